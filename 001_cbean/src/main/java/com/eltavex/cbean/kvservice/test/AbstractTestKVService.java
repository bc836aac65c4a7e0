/*
 * Abstract round-trip tests that any KVService implementation can reuse by supplying it through
 * getKVService. Each test saves a fixed eight-byte array under a key, loads it back and compares
 * it byte by byte, then deletes the key and expects load to return null. The two tests differ only
 * in the key: a path-like key with slashes and a short plain one.
 */
package com.eltavex.cbean.kvservice.test;

import com.eltavex.cbean.CBeanKey;
import com.eltavex.cbean.kvservice.KVService;

import org.junit.Assert;
import org.junit.Test;

public abstract class AbstractTestKVService {
	/**
	 * Fails on a length difference or on the first differing byte. A null argument throws on
	 * length, and the caller's catch turns that into a failure.
	 */
	private void compareBytes(byte[] b1, byte[] b2) {
		if (b1.length != b2.length) {
			Assert.fail();
		}
		for (int i = 0; i < b1.length; i++) {
			if (b1[i] != b2[i]) {
				Assert.fail();
			}
		}
	}

	public abstract KVService getKVService();

	@Test
	public void longURLTest() {
		try {
			final CBeanKey cBeanKey = new CBeanKey("/cookies/beer/morecookies/url22");
			final KVService kvService = getKVService();
			final byte[] stuff = new byte[] { 1, 3, 5, 7, 9, 10, 12, 15 };
			kvService.save(cBeanKey, stuff);
			final byte[] b = kvService.load(cBeanKey);
			compareBytes(stuff, b);
			kvService.delete(cBeanKey);
			// After delete, load must return null rather than throw.
			final byte[] b2 = kvService.load(cBeanKey);
			Assert.assertNull(b2);
		} catch (final Exception e) {
			// Any exception from the service fails the test after printing its trace.
			e.printStackTrace();
			Assert.fail();
		}
	}

	@Test
	public void simpleTest() {
		try {
			final CBeanKey cBeanKey = new CBeanKey("url22");
			final KVService kvService = getKVService();
			final byte[] stuff = new byte[] { 1, 3, 5, 7, 9, 10, 12, 15 };
			kvService.save(cBeanKey, stuff);
			final byte[] b = kvService.load(cBeanKey);
			compareBytes(stuff, b);
			kvService.delete(cBeanKey);
			final byte[] b2 = kvService.load(cBeanKey);
			Assert.assertNull(b2);
		} catch (final Exception e) {
			e.printStackTrace();
			Assert.fail();
		}
	}
}
