/*
 * Stores a java.util.UUID field as its standard string form and parses it back with
 * UUID.fromString.
 */
package com.eltavex.cbean.serializer.impl.json;

import com.eltavex.cbean.serializer.FieldSerializer;
import com.eltavex.cbean.serializer.SerializerException;

import java.lang.reflect.Field;
import java.util.UUID;

import org.apache.commons.beanutils.PropertyUtils;

public class JSONUUIDFieldSerializer implements FieldSerializer {
	@Override
	public boolean applies(Field field) {
		Class<?> type = field.getType();
		return type == UUID.class;
	}

	/**
	 * A UUID has nothing to cascade.
	 */
	@Override
	public void delete(Object object, Field field) throws SerializerException {
	}

	@Override
	public void deserialize(Object object, Field field, String value) throws SerializerException {
		try {
			// A value that is null or not in UUID form throws, and that is rethrown as
			// SerializerException.
			final UUID uuid = UUID.fromString(value);
			PropertyUtils.setProperty(object, field.getName(), uuid);
		} catch (Exception e) {
			throw new SerializerException(e);
		}
	}

	@Override
	public String serialize(Object object, Field field) throws SerializerException {
		try {
			UUID uuid = (UUID) PropertyUtils.getProperty(object, field.getName());
			// A null UUID throws here, and that is rethrown as SerializerException, so this method
			// never returns null.
			return uuid.toString();
		} catch (Exception e) {
			throw new SerializerException(e);
		}
	}
}
