/*
 * Tests for HTMLUtils, which converts between HTML and plain text and builds a select element, and
 * for ServletUtils, which reads a web.xml stream to find the URL pattern mapped to a servlet class
 * and splits query strings into maps. A web.xml lookup takes two steps: from class to servlet name
 * in a servlet element, then from that name to url-pattern in a servlet-mapping element.
 */
package org.renbetix.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class WebTest {

	// W1：HTML 与文本互转、下拉框、逐字转义
	@Test
	public void w1_html() {
		// Tags are dropped, <br> becomes a newline and &nbsp; becomes a space.
		assertEquals("a\nb c", HTMLUtils.html2Text("<p>a<br>b&nbsp;c</p>"));
		assertEquals("a&nbsp;b<br>c", HTMLUtils.text2HTML("a b\nc"));
		// Each char is written as a decimal reference without a trailing semicolon, 'A' as 65 and
		// '中' as 20013, while the newline becomes <br> instead of a reference.
		assertEquals("&#65<br>&#20013", HTMLUtils.escape("A\n中"));
		Map o = new HashMap();
		o.put("v", "1");
		o.put("d", "<x>");
		// The rows are maps: "d" names the key for the shown text and "v" the key for the option
		// value. A blank option comes before the rows, and the shown text is HTML-escaped. The
		// expected string keeps the two spaces after "select" exactly.
		assertEquals("<select  id=\"i\" ><option value=\"\">请选择</option><option value=\"1\">&lt;x&gt;</option></select>",
				HTMLUtils.genHTMLSelect(Collections.singletonList(o), "d", "v", "i", null, null));
	}

	/**
	 * Two servlets each have their own mapping, so a lookup must pair the right name with the
	 * right pattern instead of taking the first one.
	 */
	private static final String WEB_XML = "<?xml version=\"1.0\"?><web-app>"
			+ "<servlet><servlet-name>s1</servlet-name><servlet-class>a.S1</servlet-class></servlet>"
			+ "<servlet><servlet-name>s2</servlet-name><servlet-class>a.S2</servlet-class></servlet>"
			+ "<servlet-mapping><servlet-name>s1</servlet-name><url-pattern>/one</url-pattern></servlet-mapping>"
			+ "<servlet-mapping><servlet-name>s2</servlet-name><url-pattern>/two/*</url-pattern></servlet-mapping></web-app>";

	// W2：按 servlet 类查 web.xml 映射；解析查询串
	@Test
	public void w2_mappingAndQuery() {
		assertEquals("/two/*", ServletUtils.getMappingUrl(new ByteArrayInputStream(WEB_XML.getBytes(StandardCharsets.UTF_8)), "a.S2"));
		// A class that no servlet declares gives null.
		assertNull(ServletUtils.getMappingUrl(new ByteArrayInputStream(WEB_XML.getBytes(StandardCharsets.UTF_8)), "a.S3"));
		// "flag" has no '=' and maps to its own name, while "=z" has an empty key and is dropped.
		assertEquals("{a=1, flag=flag}", new java.util.TreeMap(ServletUtils.parseQueryString("a=1&flag&=z")).toString());
	}

	// W2：带命名空间的 web.xml；用 jsp-file 的 servlet 不报错
	@Test
	public void w2_namespacedAndJspFile() {
		// The added servlet has a jsp-file and no servlet-class, so the lookup has to pass over
		// it.
		String xml = WEB_XML.replace("<web-app>", "<web-app><servlet><servlet-name>j</servlet-name><jsp-file>/j.jsp</jsp-file></servlet>");
		assertEquals("/two/*", ServletUtils.getMappingUrl(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), "a.S2"));
		// A default namespace on the root element must not stop the element lookup.
		xml = xml.replace("<web-app>", "<web-app xmlns=\"http://xmlns.jcp.org/xml/ns/javaee\" version=\"3.1\">");
		assertEquals("/two/*", ServletUtils.getMappingUrl(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), "a.S2"));
	}

}
