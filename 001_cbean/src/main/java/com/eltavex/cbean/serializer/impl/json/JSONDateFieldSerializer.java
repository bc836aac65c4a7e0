/*
 * Stores a java.util.Date field as its milliseconds since the epoch in decimal; for example, a
 * date 1500 ms after the epoch becomes "1500" and is parsed back with Long.parseLong.
 */
package com.eltavex.cbean.serializer.impl.json;

import com.eltavex.cbean.serializer.FieldSerializer;
import com.eltavex.cbean.serializer.SerializerException;

import java.lang.reflect.Field;
import java.util.Date;

import org.apache.commons.beanutils.PropertyUtils;

public class JSONDateFieldSerializer implements FieldSerializer {
	@Override
	public boolean applies(Field field) {
		Class<?> type = field.getType();
		return type == Date.class;
	}

	/**
	 * A date has nothing to cascade.
	 */
	@Override
	public void delete(Object object, Field field) throws SerializerException {
	}

	@Override
	public void deserialize(Object object, Field field, String value) throws SerializerException {
		try {
			final Date date = new Date(Long.parseLong(value));
			PropertyUtils.setProperty(object, field.getName(), date);
		} catch (Exception e) {
			throw new SerializerException(e);
		}
	}

	@Override
	public String serialize(Object object, Field field) throws SerializerException {
		try {
			// A null date makes getTime throw, and that is rethrown as SerializerException, so
			// this method never returns null.
			Date date = (Date) PropertyUtils.getProperty(object, field.getName());
			return Long.toString(date.getTime());
		} catch (Exception e) {
			throw new SerializerException(e);
		}
	}
}
