/*
 * Tests for TagUtils, which finds tags in plain strings. findCouples and findCouple return the
 * text of whole paired elements, nested pairs included. analyze returns a map of start offset, end
 * offset and attribute map for one named tag, and replace swaps that span for new text. Offsets
 * are zero-based, and the end offset points at the closing '>' itself.
 */
package org.renbetix.common.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class TagUtilsTest {

	/**
	 * Flattens an analyze result into "start..end attributes" so that one string assertion checks
	 * all three parts; a null map, meaning no tag was found, gives null.
	 */
	private static String span(String text, String node) {
		Map m = TagUtils.analyze(text, node, null, false);
		return m == null ? null : m.get(TagUtils.ANALYZE_STARTPOINT) + ".." + m.get(TagUtils.ANALYZE_ENDPOINT) + " "
				+ m.get(TagUtils.ANALYZE_ATTRIBUTES);
	}

	// T2：成对标签、开始标签到结束标签的区间及属性、替换区间
	@Test
	public void t2_tagSpans() {
		assertEquals(Arrays.asList("<a><a></a></a>", "<a b=1></a>"), TagUtils.findCouples("x<a><a></a></a>y<a b=1></a>", "<a", "a"));
		assertEquals("<div>q</div>", TagUtils.findCouple("x<div>q</div>", "<div", "div"));
		// In "x <bb k="v">y</bb> z" the '<' of the opening tag is at index 2 and the final '>' of
		// "</bb>" is at 17, and the quotes around v are dropped from the attribute value.
		assertEquals("2..17 {k=v}", span("x <bb k=\"v\">y</bb> z", "bb"));
		assertEquals("xZz", new TagUtils().replace("x<bb k=\"v\">y</bb>z", "bb", null, "Z"));
	}

	// 自闭合标签、多个属性、等号两侧空白
	@Test
	public void analyzeSelfClosingAttributes() {
		Map m = TagUtils.analyze("<bb a=\"1\" c = \"2\"/>", "bb", null, false);
		assertEquals(18, m.get(TagUtils.ANALYZE_ENDPOINT));
		// Copying into a TreeMap sorts the keys, so the check does not depend on the order of the
		// returned map.
		assertEquals("{a=1, c=2}", new java.util.TreeMap((Map) m.get(TagUtils.ANALYZE_ATTRIBUTES)).toString());
	}

	// 单字符标签名；名字更长的标签不算；只有结束标签时取结束标签
	@Test
	public void analyzeNames() {
		assertEquals("0..7 {}", span("<b>x</b>", "b"));
		assertNull(span("<bbc>x</bbc", "bb"));
		// With no opening tag, the span is just "</b >" from index 1 to 5, and the space before
		// '>' is allowed.
		assertEquals("1..5 {}", span("x</b >", "b"));
	}

	// 未完成的标签的属性不带入后面找到的标签
	@Test
	public void analyzeDropsAttributesOfBrokenTag() {
		// The '!' breaks the first tag, so the span starts at the second "<bb" at 12 and ends at
		// 21, with no attributes carried over from the broken tag.
		assertEquals("12..21 {}", span("<bb a=\"1\" !><bb>z</bb>", "bb"));
	}

	// T2：元素内有其他标签时仍取整个元素
	@Test
	public void t2_otherTagInside() {
		assertEquals("3..33 {}", span("<p><em>very <b>bold</b> claim</em>!</p>", "em"));
		assertEquals("<p>X!</p>", new TagUtils().replace("<p><em>very <b>bold</b> claim</em>!</p>", "em", null, "X"));
	}

	// 找不到区间时原样返回
	@Test
	public void replaceWithoutSpan() {
		assertEquals("abc", new TagUtils().replace("abc", "bb", null, "Z"));
	}

}
