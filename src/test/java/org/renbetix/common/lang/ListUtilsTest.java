/*
 * Runs ListUtils and CollectionUtils queries over maps built by row and over ObjectUtilsTest.P
 * beans, reading values by key or property name. The map list is sorted, then read, overlaid and
 * reordered in place, so each assertion depends on the steps before it.
 */
package org.renbetix.common.lang;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.renbetix.common.lang.ObjectUtilsTest.P;

public class ListUtilsTest {

	/**
	 * A map with key "k" for the label and "n" for the value being tested.
	 */
	static Map row(String k, Object n) {
		return MapUtils.toMap(new Object[][] { { "k", k }, { "n", n } });
	}

	// L5：查询Map或Bean的列表
	@Test
	public void l5_queryLists() {
		List rows = new ArrayList(Arrays.asList(row("a", 3), row("b", 1), row("c", 2)));
		// Ascending by n: 1, 2, 3 gives the order b, c, a, which the later index-based checks rely
		// on.
		ListUtils.sort(rows, "n", true);
		assertEquals(Arrays.asList("b", "c", "a"), ListUtils.extract(rows, "k"));
		assertEquals(rows.get(2), ListUtils.fetch(rows, "k", "a"));
		assertEquals(1, ListUtils.fetchs(rows, "n", 2).size());
		assertEquals("{b=1, c=2, a=3}", ListUtils.extract2Map(rows, "k", "n").toString());
		// Copies field x from the overlay row whose k matches, so row "a", now at index 2, gains x
		// = 9.
		ListUtils.overlay(rows, Arrays.asList(MapUtils.toMap(new Object[][] { { "k", "a" }, { "x", 9 } })), "k",
				new String[] { "x" });
		assertEquals(9, ((Map) rows.get(2)).get("x"));
		// Moving index 1 up swaps it with index 0, so the order becomes c, b, a.
		ListUtils.moveUp(rows, 1);
		assertEquals(Arrays.asList("c", "b"), ListUtils.extract(ListUtils.sub(rows, 0, 2), "k"));
		assertEquals(rows.get(0), CollectionUtils.fetch(rows, "k", "c"));

		List beans = Arrays.asList(new P("x", 2), new P("y", 1), new P("x", 5));
		// The last flag removes the duplicate "x", so only x and y remain.
		assertEquals(Arrays.asList("x", "y"), ListUtils.extract(beans, "name", false, true));
		assertEquals(2, CollectionUtils.fetchs(beans, "name", "x").size());
	}

	@Test
	public void extractUnemptyTakesNonStringValues() {
		List rows = Arrays.asList(row("a", 1), row("b", ""), row("c", null));
		// The third flag skips empty values: the "" and null rows are dropped and only the Integer
		// 1 is kept.
		assertEquals(Arrays.asList(1), ListUtils.extract(rows, "n", true, false));
	}

}
