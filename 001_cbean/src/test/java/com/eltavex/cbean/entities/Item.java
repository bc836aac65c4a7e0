/*
 * The simplest entity, referenced by the other test entities; its name must be set or saving
 * fails.
 */
package com.eltavex.cbean.entities;

import com.eltavex.cbean.annotation.Entity;
import com.eltavex.cbean.annotation.Id;
import com.eltavex.cbean.annotation.Property;

@Entity
public class Item {
	@Id
	@Property
	private String id;

	/**
	 * Not nullable, so saving an Item whose name is null throws.
	 */
	@Property(nullable = false)
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
