/*
 * Runs CBean against an FSKVService in a fresh temporary folder for each test, covering plain
 * values, dates and UUIDs, lists and arrays, cascades, lazy proxies, versions and the messages of
 * rule errors. Each test saves through one CBean and checks what comes back, often through another
 * CBean over the same store.
 */
package com.eltavex.cbean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.eltavex.cbean.cglib.CBeanLazyLoadInterceptor;
import com.eltavex.cbean.entities.ArrayOwner;
import com.eltavex.cbean.entities.Item;
import com.eltavex.cbean.entities.Owner;
import com.eltavex.cbean.entities.StreamHolder;
import com.eltavex.cbean.kvservice.fskv.FSKVCBeanConfiguration;
import com.eltavex.cbean.kvservice.fskv.FSKVService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

import net.sf.cglib.proxy.Enhancer;
import net.sf.cglib.proxy.Factory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.rules.TemporaryFolder;

public class CBeanTest {
	/**
	 * Failures arrive wrapped, and a CBeanException built from a cause takes that cause's text as
	 * its message, so the reason is matched with contains rather than equals.
	 */
	private static void assertFails(ThrowingRunnable runnable, String why) {
		final CBeanException e = assertThrows(CBeanException.class, runnable);
		assertTrue(e.getMessage(), e.getMessage().contains(why));
	}

	private static Item item(String id) {
		final Item item = new Item();
		item.setId(id);
		item.setName("name of " + id);
		return item;
	}

	/**
	 * The date is a fixed millisecond value so it can be compared after a round trip; each
	 * referenced item has its own id and therefore its own record.
	 */
	private static Owner owner(String id) {
		final Owner owner = new Owner();
		owner.setId(id);
		owner.setCount(7);
		owner.setFlag(true);
		owner.setDate(new Date(1500));
		owner.setUuid(UUID.randomUUID());
		owner.setItems(new ArrayList<Item>(Arrays.asList(item("listed1"), item("listed2"))));
		owner.setLoaded(item("loaded"));
		owner.setLazy(item("lazy"));
		return owner;
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private CBean<Item> items;

	private CBean<Owner> owners;

	@Test
	public void arraysComeBackInOrder() throws Exception {
		// Fetched after setUp, so this CBean uses the store set for this test.
		final CBean<ArrayOwner> arrayOwners = CBeanServer.getInstance().getCBean(ArrayOwner.class);
		final ArrayOwner arrayOwner = new ArrayOwner();
		arrayOwner.setId("a");
		arrayOwner.setNumbers(new int[] { 3, 1, 2 });
		arrayOwner.setItems(new Item[] { item("x"), item("y") });
		arrayOwners.save(arrayOwner);
		final ArrayOwner loaded = arrayOwners.load(new CBeanKey("a"));
		assertArrayEquals(new int[] { 3, 1, 2 }, loaded.getNumbers());
		assertEquals(2, loaded.getItems().length);
		assertEquals("name of x", loaded.getItems()[0].getName());
		assertEquals("name of y", loaded.getItems()[1].getName());
		// A null array is saved and then expected to load as an empty array rather than null.
		arrayOwner.setNumbers(null);
		arrayOwners.save(arrayOwner);
		assertEquals(0, arrayOwners.load(new CBeanKey("a")).getNumbers().length);
	}

	@Test
	public void datesAndUuidsComeBackEqual() throws Exception {
		final Owner owner = owner("1");
		owners.save(owner);
		final Owner loaded = owners.load(new CBeanKey("1"));
		assertEquals(owner.getDate(), loaded.getDate());
		assertEquals(owner.getUuid(), loaded.getUuid());
	}

	@Test
	public void listItemsAreSavedLoadedAndDeleted() throws Exception {
		owners.save(owner("1"));
		// The item record exists although only the owner was saved, because the list field has
		// cascadeSave.
		assertNotNull(items.load(new CBeanKey("listed1")));
		final Owner loaded = owners.load(new CBeanKey("1"));
		assertEquals(2, loaded.getItems().size());
		assertEquals("name of listed1", loaded.getItems().get(0).getName());
		assertEquals("name of listed2", loaded.getItems().get(1).getName());
		// Deleting the owner also removes both listed items, since the list has cascadeDelete.
		owners.delete(new CBeanKey("1"));
		assertNull(items.load(new CBeanKey("listed1")));
		assertNull(items.load(new CBeanKey("listed2")));
		final Owner listless = owner("2");
		// A null list is expected to come back as an empty list, not as null.
		listless.setItems(null);
		owners.save(listless);
		assertEquals(0, owners.load(new CBeanKey("2")).getItems().size());
	}

	@Test
	public void nullIdFailsNamingTheField() {
		assertFails(() -> owners.save(owner(null)), "Field 'id' is an Id and cannot be null");
	}

	@Test
	public void referencedEntitiesCascadeOrLoadLazily() throws Exception {
		owners.save(owner("1"));
		final Owner loaded = owners.load(new CBeanKey("1"));
		// With cascadeLoad the reference is a real Item, not a cglib class.
		assertFalse(Enhancer.isEnhanced(loaded.getLoaded().getClass()));
		assertEquals("name of loaded", loaded.getLoaded().getName());
		assertTrue(((Factory) loaded.getLazy()).getCallback(0) instanceof CBeanLazyLoadInterceptor);
		// changed after the owner was loaded: the proxy reads the store at its first call
		final Item changed = item("lazy");
		changed.setName("changed");
		items.save(changed);
		assertEquals("changed", loaded.getLazy().getName());
		owners.delete(new CBeanKey("1"));
		assertNull(items.load(new CBeanKey("loaded")));
		// The lazy reference has no cascadeDelete, so its item outlives the owner while the
		// eagerly loaded one is gone.
		assertNotNull(items.load(new CBeanKey("lazy")));
		// Null references must round trip as null for both the eager and the lazy field.
		final Owner alone = owner("2");
		alone.setLoaded(null);
		alone.setLazy(null);
		owners.save(alone);
		final Owner loadedAlone = owners.load(new CBeanKey("2"));
		assertNull(loadedAlone.getLoaded());
		assertNull(loadedAlone.getLazy());
	}

	@Test
	public void ruleErrorsSayWhy() throws Exception {
		final Item nameless = item("n");
		nameless.setName(null);
		// Item.name is declared not nullable, so the save is refused.
		assertFails(() -> items.save(nameless), "Field 'name' is not nullable");
		final StreamHolder streamHolder = new StreamHolder();
		streamHolder.setId("s");
		// InputStream has no field serializer and is not an entity.
		assertFails(() -> CBeanServer.getInstance().getCBean(StreamHolder.class).save(streamHolder), "Unsupported serialization type 'java.io.InputStream'");
		final CBean<ArrayOwner> arrayOwners = CBeanServer.getInstance().getCBean(ArrayOwner.class);
		final ArrayOwner arrayOwner = new ArrayOwner();
		arrayOwner.setId("a");
		arrayOwner.setNumbers(new int[0]);
		// Saved first because CBean.delete only cascades when load finds an object.
		arrayOwners.save(arrayOwner);
		assertFails(() -> arrayOwners.delete(new CBeanKey("a")), "Not implemented");
	}

	@Test
	public void saveLoadDeleteKeepsClassesApart() throws Exception {
		// Both records use the id "1"; the class name in the store key keeps them apart, so
		// deleting the owner leaves the item.
		owners.save(owner("1"));
		items.save(item("1"));
		final Owner loaded = owners.load(new CBeanKey("1"));
		assertEquals("1", loaded.getId());
		assertEquals(7, loaded.getCount());
		assertEquals(Boolean.TRUE, loaded.getFlag());
		assertEquals("name of 1", items.load(new CBeanKey("1")).getName());
		owners.delete(new CBeanKey("1"));
		assertNull(owners.load(new CBeanKey("1")));
		assertNotNull(items.load(new CBeanKey("1")));
	}

	@Before
	public void setUp() {
		// The server's service is static and each CBean takes it when created, so it is replaced
		// before owners and items are fetched.
		CBeanServer.setKvService(new FSKVService(new FSKVCBeanConfiguration(folder.getRoot().getPath())));
		owners = CBeanServer.getInstance().getCBean(Owner.class);
		items = CBeanServer.getInstance().getCBean(Item.class);
	}

	@Test
	public void versionRisesAtEachSave() throws Exception {
		final Owner owner = owner("1");
		// The version starts null and becomes 1 on the object passed in, and the stored record
		// holds the same value.
		owners.save(owner);
		assertEquals(Integer.valueOf(1), owner.getVersion());
		assertEquals(Integer.valueOf(1), owners.load(new CBeanKey("1")).getVersion());
		owners.save(owner);
		assertEquals(Integer.valueOf(2), owner.getVersion());
		assertEquals(Integer.valueOf(2), owners.load(new CBeanKey("1")).getVersion());
	}
}
