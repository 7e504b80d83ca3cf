package org.renbetix.common.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.renbetix.common.exception.ConvertException;

public class JSONUtilsTest {

	// J1：写出JSON，字符串转义，字符加引号，基本类型数组
	@Test
	public void j1_toString() {
		Map m = new LinkedHashMap();
		m.put("s", "a\"b\\c\n");
		m.put("l", Arrays.asList(1, 2.5, true, null));
		m.put("c", 'q');
		m.put("a", new int[] { 1, 2 });
		// A LinkedHashMap fixes key order in the output. The char is quoted like a string, the
		// int[] is written as an array, and no spaces are added.
		assertEquals("{\"s\":\"a\\\"b\\\\c\\n\",\"l\":[1,2.5,true,null],\"c\":\"q\",\"a\":[1,2]}", JSONUtils.toString(m));
		JSONObject o = new JSONObject();
		o.put("n", 1);
		JSONArray a = new JSONArray();
		a.add("x");
		o.put("a", a);
		assertEquals("{\"n\":1,\"a\":[\"x\"]}", o.toString());
	}

	// J2：解析JSON，空白、单引号、裸键、转义、嵌套
	@Test
	public void j2_parse() {
		Map m = JSONUtils.toMap(" {\"a\":[1,-2.5,\"x\\ny\",true,false,null,{}], b : 'c'}");
		// The empty object {} compares equal to an empty HashMap, so an empty object reads back as
		// an empty Map.
		assertEquals(Arrays.asList(1, -2.5, "x\ny", true, false, null, new HashMap()), m.get("a"));
		assertEquals("c", m.get("b"));
		// 12345678901 exceeds the int range and so is read as Long.
		assertEquals(Arrays.asList(12345678901L, Arrays.asList(2)), JSONUtils.toObject("[12345678901,[2]]"));
		assertEquals(2, JSONUtils.toJSONArray("[1,2]").getInt(1));
		assertEquals(1, JSONUtils.toJSONObject("{\"a\":1}").getInt("a"));
	}

	// J3：格式化，键对齐，空对象单行
	@Test
	public void j3_format() {
		// Keys are padded to the longest key, "abc" at three characters, before " : ". An empty
		// object prints as "{ }" on one line, and each level adds the given indent.
		assertEquals("{\n  \"a\"   : 1,\n  \"abc\" : [\n    2\n  ],\n  \"e\"   : { }\n}",
				JSONUtils.format("{\"a\":1,\"abc\":[2],\"e\":{}}", "  "));
	}

	// J4：JSONObject/JSONArray 取值与放值
	@Test
	public void j4_wrappers() {
		JSONObject o = JSONUtils.toJSONObject("{\"a\":\"12\",\"b\":[1,2],\"c\":{\"d\":true}}");
		// The value is the string "12", so getInt and getLong convert text to numbers.
		assertEquals(12, o.getInt("a"));
		assertEquals(12L, o.getLong("a"));
		assertEquals(2, o.getJSONArray("b").getInt(1));
		assertTrue(o.getJSONObject("c").getBoolean("d"));
		o.put("e", 1.5);
		assertEquals(1.5, o.getDouble("e"), 0);
		JSONArray a = new JSONArray("[\"s\",true,{\"k\":1}]");
		assertEquals("s", a.getString(0));
		assertTrue(a.getBoolean(1));
		assertEquals(1, a.getJSONObject(2).getInt("k"));
	}

	// null 须完整的四个字符，以 n 开头的其它记号不是 null
	@Test
	public void nullLiteral() {
		assertNull(JSONUtils.toObject("null"));
		assertThrows(ConvertException.class, () -> JSONUtils.toObject("[nope]"));
		assertThrows(ConvertException.class, () -> JSONUtils.toObject("n"));
	}

	// 带引号的键之后可以跟裸键
	@Test
	public void bareKeyAfterQuotedKey() {
		assertEquals("{a=1, b=2}", JSONUtils.toMap("{\"a\":1,b:2}").toString());
	}

	// J2：指数形式的数字，自己写出的数字可读回
	@Test
	public void j2_exponent() {
		assertEquals(Arrays.asList(2500.0, 0.01, 7), JSONUtils.toList("[2.5E3,1e-2,7]"));
		// A double written by toString must parse back to the same value, so the writer may not
		// drop digits.
		assertEquals(12345678.5, JSONUtils.toObject(JSONUtils.toString(12345678.5)));
	}

	// J2：转义 反斜杠u加四位十六进制、b、f
	@Test
	public void j2_unicodeEscape() {
		assertEquals("杭州 café\b\f", JSONUtils.toObject("\"\\u676d\\u5dde caf\\u00e9\\b\\f\""));
	}

	// J2：带引号的键可含非ASCII字符
	@Test
	public void j2_nonAsciiKey() {
		assertEquals("杭州", JSONUtils.toMap("{\"城市\":\"杭州\"}").get("城市"));
	}

}
