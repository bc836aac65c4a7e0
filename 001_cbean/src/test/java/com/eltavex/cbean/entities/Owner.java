/*
 * An entity with one field of each kind the tests use: a primitive, a wrapper, a Date, a UUID, a
 * list and two single references to Items with different cascades, and a version.
 */
package com.eltavex.cbean.entities;

import com.eltavex.cbean.annotation.Entity;
import com.eltavex.cbean.annotation.Id;
import com.eltavex.cbean.annotation.Property;
import com.eltavex.cbean.annotation.Version;

import java.util.Date;
import java.util.List;
import java.util.UUID;

@Entity
public class Owner {
	@Id
	@Property
	private String id;

	/**
	 * A primitive int, stored and loaded as its text.
	 */
	@Property
	private int count;

	@Property
	private Boolean flag;

	@Property
	private Date date;

	@Property
	private UUID uuid;

	/**
	 * Listed items are saved and deleted with the owner but not loaded eagerly.
	 */
	@Property(cascadeSave = true, cascadeDelete = true)
	private List<Item> items;

	/**
	 * Saved, loaded at once and deleted with the owner.
	 */
	@Property(cascadeSave = true, cascadeLoad = true, cascadeDelete = true)
	private Item loaded;

	/**
	 * Saved with the owner, loaded through a lazy proxy, and left in place when the owner is
	 * deleted.
	 */
	@Property(cascadeSave = true)
	private Item lazy;

	/**
	 * Raised by one at each save, so it reads 1 after the first save and 2 after the second.
	 */
	@Version
	@Property
	private Integer version;

	public int getCount() {
		return count;
	}

	public Date getDate() {
		return date;
	}

	public Boolean getFlag() {
		return flag;
	}

	public String getId() {
		return id;
	}

	public List<Item> getItems() {
		return items;
	}

	public Item getLazy() {
		return lazy;
	}

	public Item getLoaded() {
		return loaded;
	}

	public UUID getUuid() {
		return uuid;
	}

	public Integer getVersion() {
		return version;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setFlag(Boolean flag) {
		this.flag = flag;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItems(List<Item> items) {
		this.items = items;
	}

	public void setLazy(Item lazy) {
		this.lazy = lazy;
	}

	public void setLoaded(Item loaded) {
		this.loaded = loaded;
	}

	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}
