/*
 * Covers building ORDER BY and GROUP BY. SqlOrder.create checks each requested direction against
 * the allowed SqlOE options. Both builders prefix columns either with one table alias or through a
 * per-column alias map, leaving columns absent from the map bare.
 */
package org.renbetix.common.db.member;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.renbetix.common.db.member.SqlOE.Option;
import org.renbetix.common.exception.CreateException;

public class SqlOrderTest {

	/**
	 * Column a may sort either way, while b is limited to ascending.
	 */
	private static final SqlOE[] OES = { new SqlOE("a", Option.both), new SqlOE("b", Option.asc) };

	// D4：ORDER BY 与 GROUP BY
	@Test
	public void d4_orderAndGroup() throws Exception {
		Map<String, String> m = new LinkedHashMap<>();
		m.put("a", "desc");
		m.put("b", null);
		// b has a null direction, so it falls back to its allowed ascending order. Output follows
		// the map's insertion order, which is why a LinkedHashMap is used.
		assertEquals("t.a DESC ,t.b ASC ", SqlOrder.create(OES, m).getSql("t"));
		assertEquals("u.a ASC ,b DESC ", new SqlOrder().addAsc("a").addDesc("b").getSql(Collections.singletonMap("a", "u")));
		assertEquals("t.a,t.b", new SqlGroup(new String[] { "a", "b" }).getSql("t"));
		assertEquals("a,u.b", new SqlGroup().add("a").add("b").getSql(Collections.singletonMap("b", "u")));
		assertTrue(SqlOrder.create(OES, null).empty());
	}

	@Test
	public void createErrors() {
		// Each pair fails for a different reason: z is an unknown column, up is an unrecognised
		// direction, and b is asked to sort descending although it only allows ascending.
		for (String[] kv : new String[][] { { "z", "asc" }, { "a", "up" }, { "b", "DESC" } }) {
			try {
				SqlOrder.create(OES, Collections.singletonMap(kv[0], kv[1]));
				fail(kv[0] + kv[1]);
			} catch (CreateException expected) {
			}
		}
	}

	// 排序元素写成“列 方向”
	@Test
	public void orderElementSql() {
		assertEquals("t.a asc", new SqlOE("t", "a", Option.asc).getSql());
		assertEquals("b desc", new SqlOE("b", Option.desc).getSql());
	}
}
