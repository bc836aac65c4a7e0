package com.eltavex.cbean.cglib;

import com.eltavex.cbean.CBeanKey;
import com.eltavex.cbean.CBeanServer;

import java.lang.reflect.Method;

import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;

/**
 * The callback of a lazy proxy for a referenced entity: the first call loads the entity by its key
 * through CBeanServer, and every call is passed on to it.
 */
public class CBeanLazyLoadInterceptor implements MethodInterceptor {
	private final Class<?> clazz;

	private final String key;

	private Object object;

	public CBeanLazyLoadInterceptor(Class<?> clazz, String key) {
		this.clazz = clazz;
		this.key = key;
	}

	@Override
	public Object intercept(Object proxy, Method method, Object[] args, MethodProxy methodProxy) throws Throwable {
		if (null == object) {
			object = CBeanServer.getInstance().getCBean(clazz).load(new CBeanKey(key));
		}
		return methodProxy.invoke(object, args);
	}
}
