/*
 * Converts between an object and a flat JSON object of string values, leaving the object-to-map
 * work to the given ClassHasher.
 */
package com.eltavex.cbean.serializer.impl.json;

import com.eltavex.cbean.serializer.ClassHasher;
import com.eltavex.cbean.serializer.ObjectSerializer;
import com.eltavex.cbean.serializer.SerializerException;

import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;

public class JSONObjectSerializer implements ObjectSerializer {
	private final ClassHasher classHasher;

	public JSONObjectSerializer(ClassHasher classHasher) {
		this.classHasher = classHasher;
	}

	@Override
	public Object deserialize(String str) throws SerializerException {
		try {
			final JSONObject jsonObject = new JSONObject(str);
			final Hashtable<String, String> hash = new Hashtable<String, String>();
			final Iterator<String> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// serialize writes every value as a string, so the map handed to hashToClass holds
				// the same text each field serializer produced.
				String value = jsonObject.getString(key);
				hash.put(key, value);
			}
			return classHasher.hashToClass(hash);
		} catch (final Exception e) {
			throw new SerializerException(e);
		}
	}

	@Override
	public String serialize(Object object) throws SerializerException {
		try {
			Hashtable<String, String> hash = classHasher.classToHash(object);
			// Fields left out of the map, such as null nullable ones, get no key in the JSON, and
			// hashToClass later sees null for them.
			return new JSONObject(hash).toString();
		} catch (final Exception e) {
			throw new SerializerException(e);
		}
	}
}
