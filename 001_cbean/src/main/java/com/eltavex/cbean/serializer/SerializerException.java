/*
 * Checked failure of any serializer, wrapping a cause or carrying a message.
 */
package com.eltavex.cbean.serializer;

public class SerializerException extends Exception {
	private static final long serialVersionUID = 1L;

	public SerializerException(Exception e) {
		super(e);
	}

	public SerializerException(String message) {
		super(message);
	}
}
