package com.eltavex.cbean;

import com.eltavex.cbean.annotation.Entity;
import com.eltavex.cbean.annotation.Id;
import com.eltavex.cbean.kvservice.KVService;
import com.eltavex.cbean.serializer.Serializer;
import com.eltavex.cbean.serializer.impl.DefaultSerializer;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Saves, loads and deletes the entities of one class. Each is stored as one string under its class
 * name and id, so entities of two classes with the same id stay apart.
 */
public class CBean<T> {
	public static boolean isEntity(Class<?> clazz) {
		return clazz.isAnnotationPresent(Entity.class);
	}

	private final Class<T> clazz;

	private final KVService kvService;

	private final Serializer serializer;

	public CBean(Class<T> clazz, KVService kvService) {
		this.clazz = clazz;
		this.kvService = kvService;
		serializer = new DefaultSerializer(clazz);
	}

	/**
	 * deletes the related objects that the fields cascade to, then the record
	 */
	public void delete(CBeanKey key) throws CBeanException {
		try {
			final T object = load(key);
			if (null != object) {
				serializer.delete(object);
			}
			kvService.delete(getStoreKey(key));
		} catch (final Exception e) {
			throw new CBeanException(e);
		}
	}

	/**
	 * the Id value as a string, read through its getter so that a lazy proxy answers too
	 */
	public String getId(Object object) throws CBeanException {
		try {
			for (final Field field : CBeanType.getCBeanType(clazz).getPersistableFields()) {
				if (null != field.getAnnotation(Id.class)) {
					final Object id = PropertyUtils.getProperty(object, field.getName());
					return (null == id) ? null : id.toString();
				}
			}
			throw new CBeanException("Class '" + clazz.getName() + "' has no Id property");
		} catch (final Exception e) {
			throw new CBeanException(e);
		}
	}

	private CBeanKey getStoreKey(CBeanKey key) {
		return new CBeanKey(clazz.getName() + "/" + key.getKey());
	}

	/**
	 * null when nothing is stored under the key
	 */
	public T load(CBeanKey key) throws CBeanException {
		try {
			final byte[] bytes = kvService.load(getStoreKey(key));
			if (null == bytes) {
				return null;
			}
			return clazz.cast(serializer.deserialize(new String(bytes, StandardCharsets.UTF_8)));
		} catch (final Exception e) {
			throw new CBeanException(e);
		}
	}

	public void save(Object object) throws CBeanException {
		try {
			final String value = serializer.serialize(object);
			kvService.save(getStoreKey(new CBeanKey(getId(object))), value.getBytes(StandardCharsets.UTF_8));
		} catch (final Exception e) {
			throw new CBeanException(e);
		}
	}
}
