/*
 * Contract for turning an object into a field-name to string map, deleting its related objects,
 * and rebuilding it from such a map.
 */
package com.eltavex.cbean.serializer;

import java.util.Hashtable;

public interface ClassHasher {
	/**
	 * serialize
	 */
	Hashtable<String, String> classToHash(Object object) throws SerializerException;

	/**
	 * delete any related objects
	 */
	void delete(Object object) throws SerializerException;

	/**
	 * deserialize
	 */
	Object hashToClass(Hashtable<String, String> hashtable) throws SerializerException;
}
