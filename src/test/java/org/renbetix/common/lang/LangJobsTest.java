/*
 * Spot-checks small helpers in the lang package and ByteBuffer. The helpers cover text formatting,
 * array and map building, byte and int conversion, and values stored per thread. Each assertion
 * pins one exact output, so changing a helper's padding, rounding or joining shows up here.
 */
package org.renbetix.common.lang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.renbetix.common.buffer.ByteBuffer;

public class LangJobsTest {

	// L3：值转文本与字符串工具
	@Test
	public void l3_text() {
		Map m = MapUtils.toMap(new Object[][] { { "a", 1 }, { "b", Arrays.asList(1, 2) } });
		// Keys and values are written without quotes, and the nested list as [1,2].
		assertEquals("{a:1,b:[1,2]}", StringUtils.toString0(m));
		// Keeps the first 3 characters and then appends the suffix.
		assertEquals("abc...", StringUtils.substr("abcdef", 3, "..."));
		// Left-pads 7 to width 3 with "0".
		assertEquals("007", StringUtils.fillEmptyWithStr(7, 3, "0"));
		assertEquals("x", StringUtils.removeStartEnd("[x]", "[", "]"));
		assertTrue(StringUtils.isEmpty(" \t"));
		// A null element joins as an empty string between the separators.
		assertEquals("a,,b", ArrayUtils.join(new String[] { "a", null, "b" }, ","));
		// 0.456 rounds to two places as 0.46.
		assertEquals("0.46", NumberUtils.format(0.456, 2));
	}

	// L6：构造数组、Map与Set
	@Test
	public void l6_buildCollections() throws Exception {
		assertArrayEquals(new Object[] { "a", "b", "c" }, ArrayUtils.concat(ArrayUtils.append(new Object[] { "a" }, "b"),
				Arrays.asList("c")));
		// Start index 1 with length 2 gives b and c. The cast to String[] shows the result array
		// takes the elements' class.
		assertArrayEquals(new String[] { "b", "c" }, (String[]) ArrayUtils.subArray(new Object[] { "a", "b", "c", "d" }, 1, 2));
		// 发现13：首元素为null或元素类不同也能截取
		assertArrayEquals(new Object[] { null, 1 }, (Object[]) ArrayUtils.subArray(new Object[] { null, 1, 2 }, 0, 2));
		assertArrayEquals(new Object[] { 2, "c" }, (Object[]) ArrayUtils.subArray(new Object[] { 1, 2, "c" }, 1, 2));
		assertEquals("[[a], [a, b], [c]]",
				Arrays.toString(ArrayUtils.getCross0(new Object[] { "a", "b", "a" }, new Object[] { "a", "c" })));
		Map m = MapUtils.toMap(new Object[][] { { "a", 1 }, { "b", "" } });
		// The empty-string value becomes a key, shown as "=b".
		assertEquals("{1=a, =b}", MapUtils.reverseKeyValue(m).toString());
		// The empty value under "b" is treated as missing, so the default "d" is returned.
		assertEquals("d", MapUtils.get(m, "b", "d"));
		assertEquals(1, MapUtils.toArrays(m)[0][1]);
		// The text is parsed as a list and the duplicate 1 is dropped.
		assertEquals("[1, 2]", SetUtils.toSet("[1,2,1]").toString());
	}

	// L12：字节与字符，ByteBuffer
	@Test
	public void l12_bytes() throws Exception {
		// 300 = 1 × 256 + 44, big-endian.
		assertArrayEquals(new byte[] { 1, 44 }, ByteUtils.intTo2Bytes(300));
		assertEquals(300, ByteUtils.bytesToInt(new byte[] { 1, 44 }));
		// Four 0xFF bytes read unsigned give 2^32 − 1 = 4294967295.
		assertEquals(4294967295L, ByteUtils.bytes4ToLong(new byte[] { -1, -1, -1, -1 }));
		assertEquals(-5, ByteUtils.bytes4ToInt(ByteUtils.intTo4Bytes(-5)));
		assertEquals("12", new String(CharUtils.removeStartEndRepeat("**12*".toCharArray(), '*')));
		// Capacity 2 must grow to hold five bytes. Appending "xyz" from offset 1 adds only "yz"
		// although 5 is passed, and byteAt(99) is expected to return the last byte, 'z'.
		ByteBuffer b = new ByteBuffer(2).append("ab").append((byte) 'c').append("xyz".getBytes(), 1, 5);
		assertEquals("abcyz", b.toString("UTF-8"));
		assertEquals(5, b.length());
		assertEquals('z', b.byteAt(99));
	}

	// L14：按线程保存的值
	@Test
	public void l14_threadStore() throws Exception {
		ThreadUtils.put("k", 1);
		final Object[] other = { "unset" };
		Thread t = new Thread() {
			public void run() {
				// Runs on a new thread, which must not see the value put by the test thread.
				other[0] = ThreadUtils.get("k");
			}
		};
		t.start();
		t.join();
		assertEquals(1, ThreadUtils.get("k"));
		assertNull(other[0]);
		ThreadUtils.clear("k");
		assertFalse(ThreadUtils.contains("k"));
	}

}
