/*
 * Implements Serializer for one entity class by pairing a DefaultClassHasher with a
 * JSONObjectSerializer built on that same hasher. serialize and deserialize pass through JSON to
 * the field map and back, while delete goes straight to the hasher's cascade deletion.
 */
package com.eltavex.cbean.serializer.impl;

import com.eltavex.cbean.serializer.ClassHasher;
import com.eltavex.cbean.serializer.Serializer;
import com.eltavex.cbean.serializer.SerializerException;
import com.eltavex.cbean.serializer.impl.json.JSONObjectSerializer;

public class DefaultSerializer implements Serializer {
	private final JSONObjectSerializer objectSerializer;

	private final ClassHasher classHasher;

	public DefaultSerializer(Class<?> clazz) {
		this.classHasher = new DefaultClassHasher(clazz);
		// The shared hasher means JSON conversion and delete work from one field setup.
		objectSerializer = new JSONObjectSerializer(classHasher);
	}

	@Override
	public void delete(Object object) throws SerializerException {
		classHasher.delete(object);
	}

	/**
	 * deserialize
	 */
	@Override
	public Object deserialize(String str) throws SerializerException {
		return objectSerializer.deserialize(str);
	}

	/**
	 * serialize
	 */
	@Override
	public String serialize(Object object) throws SerializerException {
		return objectSerializer.serialize(object);
	}
}
