/*
 * An entity for the array tests: a primitive int array and an Item array that cascades deletes but
 * not saves, keyed by a String id.
 */
package com.eltavex.cbean.entities;

import com.eltavex.cbean.annotation.Entity;
import com.eltavex.cbean.annotation.Id;
import com.eltavex.cbean.annotation.Property;

@Entity
public class ArrayOwner {
	@Id
	@Property
	private String id;

	@Property
	private int[] numbers;

	@Property(cascadeDelete = true)
	private Item[] items;

	public String getId() {
		return id;
	}

	public Item[] getItems() {
		return items;
	}

	public int[] getNumbers() {
		return numbers;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItems(Item[] items) {
		this.items = items;
	}

	public void setNumbers(int[] numbers) {
		this.numbers = numbers;
	}
}
