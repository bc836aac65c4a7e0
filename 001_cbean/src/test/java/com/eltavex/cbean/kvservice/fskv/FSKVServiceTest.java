/*
 * Runs the shared KVService tests against an FSKVService that keeps its files in a temporary
 * folder made for each test.
 */
package com.eltavex.cbean.kvservice.fskv;

import com.eltavex.cbean.kvservice.KVService;
import com.eltavex.cbean.kvservice.test.AbstractTestKVService;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

public class FSKVServiceTest extends AbstractTestKVService {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Override
	public KVService getKVService() {
		return new FSKVService(new FSKVCBeanConfiguration(folder.getRoot().getPath()));
	}
}
