/*
 * Reads and writes one field's value through its getter and setter, and turns the stored text back
 * into the field's type with ConvertUtils.
 */
package com.eltavex.cbean.serializer.impl;

import com.eltavex.cbean.serializer.FieldSerializer;
import com.eltavex.cbean.serializer.SerializerException;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * Stores primitives, their wrappers and String as their string form. A null value serializes to
 * null, and a missing value on load leaves the field as it is.
 */
public class SimpleFieldSerializer implements FieldSerializer {
	/**
	 * Only the wrappers and String are listed, because primitives are caught by isPrimitive, so a
	 * Date, UUID or List field does not apply here.
	 */
	private static final List<Class<?>> TYPES = Arrays.<Class<?>> asList(String.class, Boolean.class, Byte.class, Character.class, Short.class, Integer.class, Long.class, Float.class, Double.class);

	@Override
	public boolean applies(Field field) {
		Class<?> type = field.getType();
		return type.isPrimitive() || TYPES.contains(type);
	}

	/**
	 * Nothing is stored besides the value itself, so there is nothing more to remove.
	 */
	@Override
	public void delete(Object object, Field field) throws SerializerException {
	}

	@Override
	public void deserialize(Object object, Field field, String value) throws SerializerException {
		try {
			if (null != value) {
				// The text is converted to the declared field type, so "7" becomes the int 7 for
				// Owner.count; a setter for the field must exist.
				PropertyUtils.setProperty(object, field.getName(), ConvertUtils.convert(value, field.getType()));
			}
		} catch (Exception e) {
			throw new SerializerException(e);
		}
	}

	@Override
	public String serialize(Object object, Field field) throws SerializerException {
		try {
			// Going through the getter rather than the field lets a lazy proxy answer; Owner.count
			// 7 is written as "7" and a true flag as "true".
			final Object value = PropertyUtils.getProperty(object, field.getName());
			return (null == value) ? null : value.toString();
		} catch (Exception e) {
			throw new SerializerException(e);
		}
	}
}
