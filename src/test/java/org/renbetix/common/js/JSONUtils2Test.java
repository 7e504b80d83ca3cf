/*
 * Parses and writes JSON through JSONUtils2. toList and toList2 read arrays and are held to
 * identical results, toMap reads objects and toString writes text. Cases cover string escapes,
 * quoted and bare keys, brackets inside strings, exponents, integers too large for int and the
 * null literal. Malformed tokens must raise ConvertException.
 */
package org.renbetix.common.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.renbetix.common.exception.ConvertException;

public class JSONUtils2Test {

	// J5：写出后经 toList、toList2 读回相同，toMap 读对象
	@Test
	public void j5_writeAndRead() {
		// List.equals compares element types, so 1 must come back as Integer and -2.5 as Double.
		// The "]" inside the nested list's string must not end that list.
		List l = Arrays.asList("a\"b\\c\nd\r", 1, -2.5, true, null, Arrays.asList(1, "]"), Collections.singletonMap("k", "v"));
		String s = JSONUtils2.toString(l);
		assertEquals(l, JSONUtils2.toList(s));
		assertEquals(l, JSONUtils2.toList2(s));
		Map m = JSONUtils2.toMap("{\"a\":1, b:\"s\", \"c\":[1,2], \"d\":{\"e\":null}, \"f\":false}");
		// The expected text keeps the keys in source order and accepts the bare key b beside
		// quoted ones.
		assertEquals("{a=1, b=s, c=[1, 2], d={e=null}, f=false}", m.toString());
		assertEquals(2, JSONUtils2.toJSONArray("[1,2]").getInt(1));
	}

	// null 须完整的四个字符
	@Test
	public void nullLiteral() {
		assertEquals(Arrays.asList((Object) null), JSONUtils2.toList("[null]"));
		assertEquals(Arrays.asList(1, null), JSONUtils2.toList2("[1,null]"));
		assertThrows(ConvertException.class, () -> JSONUtils2.toList("[nope]"));
		// A lone "n" and a word like "nope" are both rejected, not read as null.
		assertThrows(ConvertException.class, () -> JSONUtils2.toList("[n]"));
		assertThrows(ConvertException.class, () -> JSONUtils2.toList2("[nope]"));
		assertThrows(ConvertException.class, () -> JSONUtils2.toList2("[n]"));
		assertThrows(ConvertException.class, () -> JSONUtils2.toMap("{a:nope}"));
	}

	// readArray：内层数组不结束外层，空数组
	@Test
	public void readArrayNestedAndEmpty() {
		assertEquals(Arrays.asList(Arrays.asList(1), 2), JSONUtils2.toList2("[[1],2]"));
		assertEquals(Arrays.asList(), JSONUtils2.toList2("[]"));
		// Whitespace around brackets and commas is skipped, and an empty inner array is followed
		// by the next element.
		assertEquals(Arrays.asList(Arrays.asList(), 3), JSONUtils2.toList2("[ [ ] , 3 ]"));
	}

	// readObject：读完全部键值对，之后继续读数组，裸键可直接跟冒号
	@Test
	public void readObjectAllPairs() {
		assertEquals("[{a=1, b=2}, 3]", JSONUtils2.toList2("[{\"a\":1,\"b\":2},3]").toString());
		// A bare key may have a space before its colon, as in "b :2".
		assertEquals("[{a=1, b=2}]", JSONUtils2.toList2("[{\"a\":1,b :2}]").toString());
		assertEquals("[{a=1, b=2}]", JSONUtils2.toList2("[{a:1,b:2}]").toString());
	}

	// 转义字符还原：\n \r \t
	@Test
	public void escapes() {
		assertEquals("a\nb\tc\rd", JSONUtils2.toList2("[\"a\\nb\\tc\\rd\"]").get(0));
		assertEquals("a\nb\tc", JSONUtils2.toList("[\"a\\nb\\tc\"]").get(0));
		assertEquals("a\nb", JSONUtils2.toMap(JSONUtils2.toString(Collections.singletonMap("k", "a\nb"))).get("k"));
	}

	// 嵌套数组、对象中引号内的括号不计层数
	@Test
	public void bracketsInQuotes() {
		// The "]" and "}" inside the quoted strings do not close the enclosing array or object,
		// and they show up unchanged in the map's toString.
		assertEquals("{a=[x], 1], b=2}", JSONUtils2.toMap("{\"a\":[\"x]\",1],\"b\":2}").toString());
		assertEquals("{o={k=}}, b=2}", JSONUtils2.toMap("{\"o\":{\"k\":\"}\"},\"b\":2}").toString());
		assertEquals("[[x], 1], 2]", JSONUtils2.toList("[[\"x]\",1],2]").toString());
		// A single quote inside a double-quoted string does not start a new string.
		assertEquals("[{a={'}, 2]", JSONUtils2.toList("[{\"a\":\"{'\"},2]").toString());
	}

	// 日期、字符写成带引号的字符串，基本类型数组可写
	@Test
	public void toStringDateCharPrimitiveArray() {
		// A Date is written as its toString in quotes, and the char '"' is escaped to \".
		assertEquals("\"" + new Date(0) + "\"", JSONUtils2.toString(new Date(0)));
		assertEquals("\"\\\"\"", JSONUtils2.toString('"'));
		assertEquals("[1,2]", JSONUtils2.toString(new int[] { 1, 2 }));
	}

	// J5：指数形式的数字
	@Test
	public void j5_exponent() {
		// Values with an exponent or a fraction become Double (2.5E3 → 2500.0, 1e-2 → 0.01), while
		// 7 stays Integer.
		List l = Arrays.asList(2500.0, 1.5E7, 0.01, 7, -1.5E-3);
		String s = "[2.5E3,1.5E7,1e-2,7,-1.5E-3]";
		assertEquals(l, JSONUtils2.toList(s));
		assertEquals(l, JSONUtils2.toList2(s));
		assertEquals(1.5E7, JSONUtils2.toMap("{a:1.5E7}").get("a"));
	}

	// J5：转义 反斜杠u加四位十六进制、b、f
	@Test
	public void j5_unicodeEscape() {
		String s = "[\"\\u676d\\u5dde caf\\u00e9\\b\\f\"]";
		assertEquals("杭州 café\b\f", JSONUtils2.toList(s).get(0));
		assertEquals("杭州 café\b\f", JSONUtils2.toList2(s).get(0));
		assertEquals("杭州", JSONUtils2.toMap("{a:\"\\u676d\\u5dde\"}").get("a"));
	}

	// J5：超出int的整数读为Long
	@Test
	public void j5_longNumber() {
		// 1700000000000 exceeds Integer.MAX_VALUE (2147483647), so it must come back as Long,
		// while 7 stays Integer.
		List l = Arrays.asList(1700000000000L, 7);
		assertEquals(l, JSONUtils2.toList("[1700000000000,7]"));
		assertEquals(l, JSONUtils2.toList2("[1700000000000,7]"));
		assertEquals(1700000000000L, JSONUtils2.toMap("{a:1700000000000}").get("a"));
	}

	// J5：带引号的键可含任意字符
	@Test
	public void j5_quotedKey() {
		// Quoted keys may hold a hyphen or a space, in either double or single quotes.
		assertEquals("{first-name=Li, a b=1}", JSONUtils2.toMap("{\"first-name\":\"Li\", 'a b':1}").toString());
		assertEquals("[{first-name=Li}]", JSONUtils2.toList2("[{\"first-name\":\"Li\"}]").toString());
	}

}
