/*
 * Picks the serializer for a field by asking each registered FieldSerializer in turn whether it
 * applies.
 */
package com.eltavex.cbean.serializer.impl.json;

import com.eltavex.cbean.serializer.FieldSerializer;
import com.eltavex.cbean.serializer.FieldSerializerFactory;
import com.eltavex.cbean.serializer.impl.SimpleFieldSerializer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class JSONFieldSerializerFactory implements FieldSerializerFactory {
	private final List<FieldSerializer> serializers = new ArrayList<FieldSerializer>();

	/**
	 * Order matters: the first serializer whose applies returns true wins, so
	 * SimpleFieldSerializer is asked before the array, List, Date and UUID ones.
	 */
	public JSONFieldSerializerFactory() {
		serializers.add(new SimpleFieldSerializer());
		serializers.add(new JSONArrayFieldSerializer());
		serializers.add(new JSONListFieldSerializer());
		serializers.add(new JSONDateFieldSerializer());
		serializers.add(new JSONUUIDFieldSerializer());
	}

	@Override
	public FieldSerializer getFieldSerializer(Field field) {
		for (int i = 0; i < serializers.size(); i++) {
			if (serializers.get(i).applies(field)) {
				return serializers.get(i);
			}
		}
		// Null means no match; DefaultClassHasher then treats the field as an embedded entity or
		// rejects it.
		return null;
	}
}
