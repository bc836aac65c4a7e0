package com.eltavex.cbean.kvservice;

import com.eltavex.cbean.CBeanKey;

import java.io.IOException;

/**
 * A store of byte records by key.
 */
public interface KVService {
	void delete(CBeanKey key) throws IOException;

	/**
	 * null when nothing is stored under the key
	 */
	byte[] load(CBeanKey key) throws IOException;

	void save(CBeanKey key, byte[] value) throws IOException;
}
