package com.eltavex.cbean;

/**
 * The key of one record in a KVService.
 */
public class CBeanKey {
	private final String key;

	public CBeanKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
