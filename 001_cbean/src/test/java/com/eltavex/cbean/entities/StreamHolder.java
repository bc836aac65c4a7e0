/*
 * An entity whose InputStream property has no serializer, so saving it fails and the error names
 * the type.
 */
package com.eltavex.cbean.entities;

import com.eltavex.cbean.annotation.Entity;
import com.eltavex.cbean.annotation.Id;
import com.eltavex.cbean.annotation.Property;

import java.io.InputStream;

@Entity
public class StreamHolder {
	@Id
	@Property
	private String id;

	/**
	 * Set to nothing in the test; the type alone makes the save fail.
	 */
	@Property
	private InputStream stream;

	public String getId() {
		return id;
	}

	public InputStream getStream() {
		return stream;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStream(InputStream stream) {
		this.stream = stream;
	}
}
