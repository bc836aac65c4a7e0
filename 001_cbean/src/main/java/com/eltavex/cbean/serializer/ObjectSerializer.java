package com.eltavex.cbean.serializer;

/**
 * Converts a whole object to and from one string, and failures come out as SerializerException.
 */
public interface ObjectSerializer {
	/**
	 * deserialize an object from a string
	 */
	Object deserialize(String str) throws SerializerException;

	/**
	 * serialize an object to a string
	 */
	String serialize(Object object) throws SerializerException;
}
