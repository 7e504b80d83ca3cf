/*
 * Exercises ObjectUtils conversions, comparisons and object-graph helpers, together with related
 * helpers in the set, collection, number, char, array and map utility classes. The tests are
 * independent of each other. P is the shared bean they use for map-to-bean conversion, deep
 * cloning, path fetching and pattern-based property copying.
 */
package org.renbetix.common.lang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.renbetix.common.js.JSONObject;

public class ObjectUtilsTest {

	/**
	 * Plain bean with name and age properties; tests create it both through the no-arg constructor
	 * and through the two-argument one.
	 */
	public static class P implements Serializable {
		private String name;
		private int age;

		public P() {
		}

		public P(String name, int age) {
			this.name = name;
			this.age = age;
		}

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public int getAge() { return age; }
		public void setAge(int age) { this.age = age; }
	}

	/**
	 * Builds a Map from an array of key/value pairs, which keeps the test data short.
	 */
	static Map map(Object[][] kv) {
		return MapUtils.toMap(kv);
	}

	// L1：值在类型之间转换，Map转Bean
	@Test
	public void l1_convertValues() throws Exception {
		assertEquals(Integer.valueOf(12), ObjectUtils.toObject("12", int.class));
		// A null converted to a primitive type yields that type's default value, 0.
		assertEquals(Integer.valueOf(0), ObjectUtils.toObject(null, int.class));
		// The target type may be given as a string such as "int[]", and each list element is
		// parsed to an int.
		assertArrayEquals(new int[] { 1, 2 }, (int[]) ObjectUtils.toObject(Arrays.asList("1", "2"), "int[]"));
		assertEquals("3", ObjectUtils.toObject(3, String.class));
		assertEquals(Boolean.TRUE, ObjectUtils.toObject("true", Boolean.class));
		// Only the first character of "ab" is kept.
		assertEquals(Character.valueOf('a'), ObjectUtils.toObject("ab", char.class));
		// The unpadded date "2020-3-4" parses to midnight of that day.
		assertEquals(DateUtils.toDate("2020-03-04 00:00:00"), ObjectUtils.toObject("2020-3-4", Date.class));
		assertEquals("{a=1}", ObjectUtils.toObject("{\"a\":1}", Map.class).toString());
		assertEquals(Long.valueOf(0), ObjectUtils.defaultValue(long.class));
		// Each element is converted on its own: the string "1" and the long 2L both become
		// Integer.
		assertArrayEquals(new Object[] { 1, 2 }, ObjectUtils.toObjects(new Object[] { "1", 2L }, Integer.class));
		// The repeated 1 appears only once in the result.
		assertEquals(new LinkedHashSet(Arrays.asList(1, 2)), SetUtils.toSet0(new int[] { 1, 2, 1 }));
		assertEquals(Arrays.asList("a"), CollectionUtils.toCollection0(new Object[] { "a" }));
		assertEquals(Long.valueOf(7), NumberUtils.toLong("7"));
		assertEquals('A', CharUtils.toChar0((byte) 65));
		// The age value is the string "4" and is converted to fill the int property.
		P p = ObjectUtils.toObject(map(new Object[][] { { "name", "n" }, { "age", "4" } }), P.class);
		assertEquals("n4", p.getName() + p.getAge());
	}

	// L1：List转Set得到去重的Set
	@Test
	public void l1_listToSet() {
		// "red" appears only once in the resulting set.
		assertEquals(new LinkedHashSet(Arrays.asList("red", "blue")), ObjectUtils.toObject(Arrays.asList("red", "blue", "red"), Set.class));
	}

	// L4：比较与判断
	@Test
	public void l4_compareValues() {
		assertTrue(ObjectUtils.equal(null, null));
		assertFalse(ObjectUtils.equal(null, "a"));
		// same treats Integer 1 and Long 1 as the same value.
		assertTrue(ObjectUtils.same(1, 1L));
		assertEquals(-1, ObjectUtils.compare(2L, 5L));
		// null compares lower than a non-null value.
		assertEquals(-1, ObjectUtils.compare(null, 1));
		assertTrue(ObjectUtils.in("b", new Object[] { "a", "b" }));
		assertFalse(ObjectUtils.in(3, 1, 2));
		assertTrue(ObjectUtils.isEmpty(new int[0]));
		// A bean whose fields are null or zero still counts as non-empty.
		assertFalse(ObjectUtils.isEmpty(new P()));
		assertEquals("x", ObjectUtils.unnull(null, "x"));
		// Element order is ignored but occurrence counts matter: two "a" and one "b" match in any
		// order, while swapping one "a" for a "b" fails.
		assertTrue(ArrayUtils.equals(new Object[] { "a", "b", "a" }, new Object[] { "a", "a", "b" }));
		assertFalse(ArrayUtils.equals(new Object[] { "a", "a", "b" }, new Object[] { "a", "b", "b" }));
	}

	// L7：对象图的克隆、取值、复制、结构与还原
	@Test
	public void l7_objectGraphs() throws Exception {
		List src = Arrays.asList(new P("q", 3));
		// The clone holds a new P, not the source element.
		List copy = (List) ObjectUtils.deepClone(src);
		assertNotSame(src.get(0), copy.get(0));
		// The path "0.name" takes list index 0 first, then its name property.
		assertEquals("q", ObjectUtils.fetch(copy, "0.name"));

		Map m = new HashMap();
		m.put("ids", new Integer[] { 1, 2 });
		m.put("p", new P("q", 3));
		// The structure of m records the types of its values, so fromSturct can rebuild them from
		// plain data: the list becomes an Integer[] again and the map becomes a P.
		Map struct = ObjectUtils.getStructs(m);
		Map data = new HashMap();
		data.put("ids", Arrays.asList(1, 2));
		data.put("p", map(new Object[][] { { "name", "r" }, { "age", 5 } }));
		Map back = (Map) ObjectUtils.fromSturct(data, struct);
		assertArrayEquals(new Integer[] { 1, 2 }, (Integer[]) back.get("ids"));
		assertEquals("r5", ((P) back.get("p")).getName() + ((P) back.get("p")).getAge());
	}

	@Test
	public void copyByPatternMatchesPropertyName() {
		P t = new P();
		// Property names are matched against the regex "na.*". Only name matches, so the include
		// copy sets name alone and the exclude copy sets everything except name.
		ObjectUtils.copyByIncludes(new P("x", 3), t, new String[] { "na.*" });
		assertEquals("x", t.getName());
		assertEquals(0, t.getAge());

		t = new P();
		ObjectUtils.copyByExcludes(new P("x", 3), t, new String[] { "na.*" });
		assertNull(t.getName());
		assertEquals(3, t.getAge());
	}

	@Test
	public void sourceWithToMapBecomesBean() {
		// A JSONObject source is turned into the bean in the same way a Map would be.
		JSONObject json = new JSONObject(map(new Object[][] { { "name", "j" }, { "age", 2 } }));
		P p = ObjectUtils.toObject(json, P.class);
		assertEquals("j2", p.getName() + p.getAge());
	}

}
