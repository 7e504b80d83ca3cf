/*
 * Exercises the SQL string helpers: quoting and joining IN-list values, splitting long IN lists,
 * building placeholder lists, checking and filtering dirty input, and building qualified SELECT
 * column lists. It also covers SqlParser splitting a statement into its select and from parts.
 */
package org.renbetix.common.db;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.renbetix.common.db.member.SqlSelect;

public class SQLUtilsTest {

	// D1：IN 列表、引号转义、脏数据检查
	@Test
	public void d1_inListsQuotingDirty() {
		// A single quote inside a value is doubled, and a null element comes out as the quoted
		// text null.
		assertEquals("'a','b''c','null'", SQLUtils.getIn(new String[] { "a", "b'c", null }));
		// Numbers stay unquoted while strings are quoted.
		assertEquals("1,'x'", SQLUtils.getIn(Arrays.asList(1, "x")));
		assertEquals("?,?,?", SQLUtils.getInQM(3));
		assertTrue(SQLUtils.isDirty("1' or 1=1"));
		assertFalse(SQLUtils.isDirtyOrBlank("abc", "d"));
		// filterDirty drops the dot, the spaces, the equals sign and the quotes, leaving only abc.
		assertEquals("abc", SQLUtils.filterDirty("a.b = 'c'"));
		assertEquals("t.id,t.name", SQLUtils.getSqlSelect(new String[] { "id", "name" }, "t"));
	}

	// 每1000个值一个 IN 子句，以 OR 连接
	@Test
	public void getInSplitsPerThousand() {
		String[] vs = new String[1001];
		Arrays.fill(vs, "v");
		String sql = SQLUtils.getIn("c", vs);
		// 1001 values split into one clause of 1000 and a second clause of 1, joined with OR.
		// Splitting on " IN " yields one piece more than the number of clauses, so subtracting 1
		// gives 2.
		assertTrue(sql.endsWith("'v') OR c IN ('v')"));
		assertEquals(2, sql.split(" IN ").length - 1);
		assertEquals("", SQLUtils.getIn("c", new String[0]));
	}

	@Test
	public void dirtyAndBlank() {
		assertTrue(SQLUtils.isDirtyOrBlank("ok", ""));
		assertTrue(SQLUtils.isDirtyOrBlank((String[]) null));
		assertFalse(SQLUtils.isDirty(null));
		assertTrue(SQLUtils.isDirty("50%"));
		assertEquals("*", SQLUtils.getSqlSelect(null));
	}

	// D2：SELECT 字段列表与解析
	@Test
	public void d2_selectAndParse() {
		SqlSelect s = new SqlSelect(new String[][] { { "t", "id" }, { "u", "name" } });
		s.setAlias("name", "n");
		assertEquals("t.id,u.name AS n", s.getSql());
		assertEquals("x.id,x.name AS n", s.getSql("x"));
		assertEquals("y.id,code", new SqlSelect(new String[] { "id", "code" }).getSql(Collections.singletonMap("id", "y")));

		Map p = SqlParser.parse("select a , b.c FROM T1 , T2", null);
		assertEquals("a,b.c", p.get("sql_select"));
		assertEquals("T1,T2", p.get("sql_from"));
		// When a WHERE follows, sql_from keeps the raw text with its surrounding spaces, unlike
		// the trimmed comma list above.
		assertEquals(" T1 t ", SqlParser.parse("SELECT * FROM T1 t WHERE t.a=1", null).get("sql_from"));
	}

}
