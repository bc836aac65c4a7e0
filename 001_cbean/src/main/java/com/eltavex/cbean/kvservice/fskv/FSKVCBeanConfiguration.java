package com.eltavex.cbean.kvservice.fskv;

import com.eltavex.cbean.CBeanConfiguration;

/**
 * The folder that FSKVService keeps its records in.
 */
public class FSKVCBeanConfiguration implements CBeanConfiguration {
	private final String folder;

	public FSKVCBeanConfiguration(String folder) {
		this.folder = folder;
	}

	public String getFolder() {
		return folder;
	}
}
