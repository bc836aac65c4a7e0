package com.eltavex.cbean;

import com.eltavex.cbean.kvservice.KVService;

/**
 * Hands out the CBean of each entity class, all over the one KVService set here.
 */
public class CBeanServer {
	private static final CBeanServer instance = new CBeanServer();

	private static KVService kvService;

	public static CBeanServer getInstance() {
		return instance;
	}

	public static void setKvService(KVService kvService) {
		CBeanServer.kvService = kvService;
	}

	@SuppressWarnings("unchecked")
	public <T> CBean<T> getCBean(Class<?> clazz) {
		return new CBean<T>((Class<T>) clazz, kvService);
	}
}
