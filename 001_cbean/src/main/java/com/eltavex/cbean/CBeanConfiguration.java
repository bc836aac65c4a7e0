package com.eltavex.cbean;

/**
 * Settings handed to a KVService; each store reads the implementation made for it.
 */
public interface CBeanConfiguration {
}
