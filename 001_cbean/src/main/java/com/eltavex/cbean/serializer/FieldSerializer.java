package com.eltavex.cbean.serializer;

import java.lang.reflect.Field;

/**
 * Handles one kind of field: serialize returns the field's stored string, and deserialize writes
 * it back into the object.
 */
public interface FieldSerializer {
	/**
	 * will this serializer handle this field?
	 */
	boolean applies(Field field);

	/**
	 * delete anything we need to
	 */
	void delete(Object object, Field field) throws SerializerException;

	/**
	 * deserialize the field
	 */
	void deserialize(Object object, Field field, String value) throws SerializerException;

	/**
	 * serialize the field
	 */
	String serialize(Object object, Field field) throws SerializerException;
}
