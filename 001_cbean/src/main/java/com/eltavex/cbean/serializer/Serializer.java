package com.eltavex.cbean.serializer;

/**
 * This is the entity-level entry point, giving the string form and cleanup of related objects on
 * delete.
 */
public interface Serializer {
	/**
	 * delete any related objects
	 */
	void delete(Object o) throws SerializerException;

	/**
	 * deserialize
	 */
	Object deserialize(String s) throws SerializerException;

	/**
	 * serialize
	 */
	String serialize(Object o) throws SerializerException;
}
