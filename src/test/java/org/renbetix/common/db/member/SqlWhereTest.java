/*
 * Drives SqlWhere and its SqlWE elements. SqlWhere.create matches query-parameter keys to a table
 * of condition definitions, converts and checks each value by its type, and writes the WHERE text;
 * other tests build trees of conditions, nested groups and raw SQL by hand. Table prefixes can
 * come from setPretab, from getSql's argument or from the element itself. contains, remove,
 * replace and getValue also search nested groups. The expected strings fix exact spacing, so any
 * whitespace change in getSql breaks them.
 */
package org.renbetix.common.db.member;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.renbetix.common.db.member.SqlWE.Compare;
import org.renbetix.common.db.member.SqlWE.Relate;
import org.renbetix.common.db.member.SqlWE.Type;
import org.renbetix.common.exception.CreateException;

public class SqlWhereTest {

	/**
	 * Shorthand for an AND-related equality condition on one column.
	 */
	private static SqlWE we(String col, Object v) {
		return new SqlWE(col, Compare.equal, Relate.AND, v);
	}

	/**
	 * Definitions are keyed by column name. name is a LIKE match, age is a number compared with
	 * >=, code is an IN list, and tag splits a comma-separated value into OR alternatives.
	 */
	private static final SqlWE[] DEFS = { new SqlWE("name", Compare.like, Relate.AND, Type.STR),
			new SqlWE("age", Compare.moreOrEqual, Relate.AND, Type.NUM),
			new SqlWE("code", Compare.in, Relate.AND, Type.STR),
			new SqlWE("tag", Compare.equal, Relate.AND, Type.STR, SqlWE.Separate.comma) };

	// D3：按定义与查询参数生成 WHERE
	@Test
	public void d3_whereBuilder() throws Exception {
		Map<String, Object> q = new LinkedHashMap<>();
		q.put("name", "bo");
		q.put("age", "18");
		q.put("code", new String[] { "a", "b" });
		q.put("tag", "x, y");
		// A key that names several defined columns, joined by a comma, becomes one parenthesised
		// group. The group matches the value against each column with LIKE, joined by OR.
		q.put("name,tag", "k");
		SqlWhere w = SqlWhere.create(DEFS, q);
		w.setPretab("t");
		assertEquals(" t.name LIKE '%bo%'  AND t.age >= 18  AND t.code IN ('a','b')  AND (t.tag = 'x' OR t.tag = 'y')"
				+ "  AND ( t.name LIKE '%k%'  OR (t.tag LIKE '%k%') ) ", w.getSql());
		// The NUM type converted the text 18 to the Integer 18 rather than keeping it as a string.
		assertEquals(18, w.getValue("age"));
	}

	// D3：DATE 条件写成库里常用格式的带引号日期
	@Test
	public void d3_dateValueQuoted() throws Exception {
		Map<String, Object> q = new LinkedHashMap<>();
		q.put("joined", "2024-03-01");
		SqlWE[] defs = { new SqlWE("joined", Compare.moreOrEqual, Relate.AND, Type.DATE) };
		// A date-only value gets a midnight time appended and is written in quotes.
		assertEquals(" joined >= '2024-03-01 00:00:00' ", SqlWhere.create(defs, q).getSql());
	}

	// D3：NOT IN 与 IN 写同样的值列表
	@Test
	public void d3_notInValueList() throws Exception {
		Map<String, Object> q = new LinkedHashMap<>();
		q.put("a", new String[] { "a", "b" });
		SqlWE[] defs = { new SqlWE("a", Compare.notIn, Relate.AND, Type.STR) };
		assertEquals(" a NOT IN ('a','b') ", SqlWhere.create(defs, q).getSql());
		assertEquals("a NOT IN ('a','b')", new SqlWE("a", Compare.notIn, Relate.AND, new String[] { "a", "b" }).getSql());
		assertEquals("a NOT IN (7,8)", new SqlWE("a", Compare.notIn, Relate.AND, Arrays.asList(7, 8)).getSql());
	}

	// D3 发现1：IN 列的文本值逐个加引号，不原样拼进 SQL
	@Test
	public void d3_inTextQuoted() throws Exception {
		Map<String, Object> q = new LinkedHashMap<>();
		q.put("code", "a, b");
		// A plain comma-separated string for an IN column is split, trimmed and quoted value by
		// value.
		assertEquals(" code IN ('a','b') ", SqlWhere.create(DEFS, q).getSql());
	}

	// D3：移除嵌套组里唯一的条件后不留空括号
	@Test
	public void d3_removeLastInGroup() {
		SqlWhere in = new SqlWhere();
		in.add(we("b", 2));
		SqlWhere w = new SqlWhere();
		w.add(we("a", 1));
		w.add(in);
		w.remove("b");
		// Once b is removed the nested group is empty, so it is dropped together with its AND.
		assertEquals(" a = 1 ", w.getSql());
	}

	@Test
	public void createErrors() {
		// Rejected inputs: an undefined key, non-numeric text for a NUM column, a value SQLUtils
		// treats as dirty, and a multi-column key that names an undefined column.
		for (String[] kv : new String[][] { { "nope", "1" }, { "age", "x" }, { "name", "a' or 1" }, { "name,nope", "k" } }) {
			Map<String, Object> q = new LinkedHashMap<>();
			q.put(kv[0], kv[1]);
			try {
				SqlWhere.create(DEFS, q);
				fail(kv[0]);
			} catch (CreateException expected) {
			}
		}
	}

	// 嵌套组内的条件也带上表前缀
	@Test
	public void prefixInsideGroups() {
		SqlWhere in = new SqlWhere();
		in.add(new SqlWE("b", Compare.equal, Relate.OR, 2));
		in.add(new SqlWE("c", Compare.equal, Relate.OR, 3));
		SqlWhere w = new SqlWhere();
		w.add(we("a", 1));
		w.add(in);
		assertEquals(" t.a = 1  AND ( t.b = 2  OR t.c = 3 ) ", w.getSql("t"));
	}

	// getSql() 不覆盖 setPretab 与构造时给定的 pre
	@Test
	public void getSqlKeepsPre() {
		SqlWhere w = new SqlWhere(new SqlWE[] { we("a", 1), we("b", 2) });
		w.setPretab("t");
		assertEquals(" t.a = 1  AND t.b = 2 ", w.getSql());
		w.setPretab(new String[] { "b" }, "u");
		assertEquals(" t.a = 1  AND u.b = 2 ", w.getSql());
		w.setPretab(new String[] { "nope", "a" }, "v"); // 不存在的列不挡住后面的列
		assertEquals(" v.a = 1  AND u.b = 2 ", w.getSql());
		SqlWhere w2 = new SqlWhere();
		// The prefix p comes from the element's own constructor, and getSql with no argument
		// leaves it in place.
		w2.add(new SqlWE("p", "a", Compare.equal, Relate.AND, null, 1, null));
		assertEquals(" p.a = 1 ", w2.getSql());
	}

	// 分隔值的关系词只写一次，放在首位时不留前导关系词
	@Test
	public void separateRelateOnce() {
		SqlWE tag = new SqlWE("tag", Compare.equal, Relate.AND, Type.STR, ",");
		// The value is set directly on the field after construction.
		tag.value = "x,y";
		SqlWhere w = new SqlWhere();
		w.add(tag);
		w.add(we("a", 1));
		// The tag group is the first element, so its AND is not written; elements after it keep
		// their relation word.
		assertEquals(" (tag = 'x' OR tag = 'y')  AND a = 1 ", w.getSql());
	}

	// 原生SQL的关系词被识别且不重复
	@Test
	public void rawSqlRelate() {
		SqlWhere w = new SqlWhere();
		w.add("a=1");
		w.add("OR x=1");
		w.add(" and y=2");
		// A leading OR or and in raw text is taken as the relation word. It is stored once as a
		// Relate in relateSqlWEs and written in upper case; text without one defaults to AND.
		assertEquals(" a=1  OR x=1  AND y=2 ", w.getSql());
		assertEquals(Relate.OR, w.relateSqlWEs.get(1)[0]);
	}

	// 三参数构造默认 AND
	@Test
	public void threeArgConstructorRelatesAnd() {
		SqlWhere w = new SqlWhere();
		w.add(we("a", 1));
		w.add(new SqlWE("b", Compare.equal, 2));
		assertEquals(" a = 1  AND b = 2 ", w.getSql());
	}

	// contains/remove/replace 跳过原生SQL
	@Test
	public void containsRemoveWithRawSql() {
		SqlWhere in = new SqlWhere();
		in.add(we("c", 3));
		SqlWhere w = new SqlWhere();
		w.add("x=1");
		w.add(we("a", 1));
		w.add(in);
		w.add("y=2");
		assertTrue(w.contains("a"));
		assertTrue(w.contains("c"));
		assertFalse(w.contains("z"));
		w.remove("a");
		w.remove("c");
		w.replace("nope", "n");
		// Removing a, and the only element of the nested group, leaves just the two raw fragments.
		// Replacing an unknown column changes nothing.
		assertEquals(" x=1  AND y=2 ", w.getSql());
		assertNull(w.getValue("a"));
		assertTrue(w.clear().empty());
	}

	@Test
	public void comparisons() {
		// notEquals and notEqual both write !=. Text values get their quotes doubled, a single
		// string given to notIn becomes a one-element quoted list, and nvll ignores the value.
		Object[][] cases = { { Compare.notEquals, 1, "a != 1" }, { Compare.notEqual, "o'k", "a != 'o''k'" },
				{ Compare.leftLike, "x", "a LIKE 'x%'" }, { Compare.rightLike, "x", "a LIKE '%x'" },
				{ Compare.in, new int[] { 1, 2 }, "a IN (1,2)" }, { Compare.in, Arrays.asList("p"), "a IN ('p')" },
				{ Compare.notIn, "1", "a NOT IN ('1')" }, { Compare.nvll, null, "a IS NULL" } };
		for (Object[] c : cases) {
			assertEquals(c[2], new SqlWE("a", (Compare) c[0], Relate.AND, c[1]).getSql());
		}
	}

	@Test
	public void nullOrBadValuesThrow() {
		// Cases: a null value for equality, an empty string for IN, and a long array. All three
		// make getSql throw.
		for (Object[] c : new Object[][] { { Compare.equal, null }, { Compare.in, "" }, { Compare.in, new long[] { 1 } } }) {
			try {
				new SqlWE("a", (Compare) c[0], Relate.AND, c[1]).getSql();
				fail(String.valueOf(c[0]));
			} catch (RuntimeException expected) {
			}
		}
	}
}
