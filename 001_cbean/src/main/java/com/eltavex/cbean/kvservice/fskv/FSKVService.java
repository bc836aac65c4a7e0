package com.eltavex.cbean.kvservice.fskv;

import com.eltavex.cbean.CBeanConfiguration;
import com.eltavex.cbean.CBeanKey;
import com.eltavex.cbean.kvservice.KVService;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Keeps each record as one file in the configured folder. The file name is the URL-encoded key, so
 * a key with slashes stays one file.
 */
public class FSKVService implements KVService {
	private final File folder;

	public FSKVService(CBeanConfiguration cBeanConfiguration) {
		folder = new File(((FSKVCBeanConfiguration) cBeanConfiguration).getFolder());
		folder.mkdirs();
	}

	@Override
	public void delete(CBeanKey key) throws IOException {
		Files.deleteIfExists(getPath(key));
	}

	private Path getPath(CBeanKey key) {
		return new File(folder, URLEncoder.encode(key.getKey(), StandardCharsets.UTF_8)).toPath();
	}

	@Override
	public byte[] load(CBeanKey key) throws IOException {
		final Path path = getPath(key);
		return Files.exists(path) ? Files.readAllBytes(path) : null;
	}

	@Override
	public void save(CBeanKey key, byte[] value) throws IOException {
		Files.write(getPath(key), value);
	}
}
