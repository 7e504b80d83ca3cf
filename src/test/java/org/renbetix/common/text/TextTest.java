/*
 * Tests for Tag, which builds markup trees, and for the string helpers WordUtils, DecodeUtils and
 * CharsetUtils. Each check compares a fixed input with its exact expected output: a built tree
 * with its XML, word splits with arrays, and escapes with known code points.
 */
package org.renbetix.common.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextTest {

	// T1：生成标签，子标签优先于正文，属性按设置顺序
	@Test
	public void t1_buildMarkup() {
		Tag html = new Tag("html");
		// Passing the parent to the constructor attaches the child, so nothing else adds head or
		// body to html, and getXml writes the children in creation order.
		new Tag(html, "head", "T");
		// setAttribute returns the tag, which allows the chain, and the number 3 comes out quoted
		// like a string.
		new Tag(html, "body").setAttribute("bg", "w").setAttribute("n", 3);
		assertEquals("<html><head>T</head><body bg=\"w\" n=\"3\"></body></html>", html.getXml());
	}

	// T3：前缀、驼峰拆分与合并、首字母大小写
	@Test
	public void t3_words() {
		assertEquals("get", WordUtils.getPrefix("getName"));
		assertArrayEquals(new String[] { "get", "User", "Name" }, WordUtils.splitByCamel("getUserName"));
		// The double underscore yields no empty word, so "USER__NAME" becomes "User" plus "Name".
		assertEquals("UserName", WordUtils.split2Camel("USER__NAME"));
		assertEquals("Abc", WordUtils.firstToUpperCase("abc"));
		assertEquals("aBC", WordUtils.firstToLowerCase("ABC"));
	}

	// 重复的单词不丢
	@Test
	public void splitByCamelKeepsRepeats() {
		assertArrayEquals(new String[] { "a", "Bc", "Bc" }, WordUtils.splitByCamel("aBcBc"));
	}

	// T4：Unicode 转义与字符集
	@Test
	public void t4_escapesAndCharsets() {
		assertEquals("09情人", DecodeUtils.UnicodeToString("09\\u60C5\\u4EBA"));
		// Each char becomes a lowercase four-digit escape, ASCII included: 'A' is U+0041.
		assertEquals("\\u0041\\u4e2d", CharsetUtils.toUnicode("A中"));
		assertEquals("A\nā中", DecodeUtils.UnicodeToString(CharsetUtils.toUnicode("A\nā中")));
		// The result is URL-encoded UTF-8: '中' is the three bytes E4 B8 AD, and the space becomes
		// '+'.
		assertEquals("%E4%B8%AD+a", CharsetUtils.gb2312ToUtf8("中 a"));
		assertEquals("中", CharsetUtils.gbk2Utf8("中"));
	}

	// T4：0x800 以下的字符按一、二字节打包，代理对按四字节
	@Test
	public void t4_gbk2Utf8ShortForms() {
		assertEquals("Tea 龙井é", CharsetUtils.gbk2Utf8("Tea 龙井é"));
		// The emoji is a surrogate pair, so the text only comes back unchanged if the pair is
		// combined into one code point and written as four bytes.
		assertEquals("Tea 🍵", CharsetUtils.gbk2Utf8("Tea 🍵"));
	}

	// T4：反斜杠 u 后不是四位十六进制数时原样保留
	@Test
	public void t4_unicodeToStringSkipsNonHex() {
		assertEquals("C:\\users\\data", DecodeUtils.UnicodeToString("C:\\users\\data"));
	}

}
