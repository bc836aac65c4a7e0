package com.eltavex.cbean.serializer;

import java.lang.reflect.Field;

/**
 * Callers treat a null result as meaning no serializer for that field.
 */
public interface FieldSerializerFactory {
	/**
	 * get the field serializer for this field
	 */
	FieldSerializer getFieldSerializer(Field field);
}
