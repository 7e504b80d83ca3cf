/*
 * Exercises the file-search helpers: finding files with a given extension whose text contains a
 * string, copying images into a per-extension folder, printing progress, and searching a string's
 * bytes for a hex sequence. Standard output and error are redirected into buffers before each test
 * and restored afterwards. Assertions read those buffers.
 */
package org.renbetix.common.fan;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.renbetix.common.file.FileUtils;

public class FanToolsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The original streams are captured when the instance is created, so restore puts back
	 * whatever streams were installed before this test.
	 */
	private final PrintStream out0 = System.out, err0 = System.err;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();

	@Before
	public void capture() {
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(err, true));
	}

	@After
	public void restore() {
		System.setOut(out0);
		System.setErr(err0);
	}

	// F6：查找字符串、收集图片、进度、查找字节
	@Test
	public void f6_fileSearchTools() throws Exception {
		String root = tmp.getRoot().getPath();
		FileUtils.makeFile(root + "/a/x.txt", "hello needle");
		FileUtils.makeFile(root + "/a/b/y.txt", "needle");
		FileUtils.makeFile(root + "/a/z.log", "needle");
		FileUtils.makeFile(root + "/a/w.txt", "nothing");
		List found = FindString.findString(root + "/a", "txt", "needle");
		// z.log also contains needle but is skipped because of its extension, and w.txt has no
		// match. Comparing as sets ignores search order, while the size check rules out
		// duplicates.
		assertEquals(new HashSet<>(Arrays.asList(root + "/a/x.txt", root + "/a/b/y.txt")), new HashSet<>(found));
		assertEquals(2, found.size());

		FileUtils.makeFile(root + "/img/logo.png", "1");
		FileUtils.makeFile(root + "/img/s/logo.png", "2");
		// Two files with the same name land in out/png with _0 and _1 suffixes. Which file gets
		// which suffix is not fixed, hence the set comparison.
		ImageSearch.pickupImage(root + "/img", root + "/out", "png", true);
		assertEquals(new HashSet<>(Arrays.asList("1", "2")), new HashSet<>(Arrays.asList(
				FileUtils.read2String(root + "/out/png/logo_0.png"), FileUtils.read2String(root + "/out/png/logo_1.png"))));

		ProgressUtils.showProgress("x", 3, 8);
		// 3 of 8 is 37.50% when formatted to two decimals.
		assertTrue(out.toString().contains("[x]:37.50%"));

		// The hex bytes are searched as one consecutive sequence; 61 62 matches at index 0.
		FindByte.getResults("ab", "61", "62");
		assertTrue(out.toString().contains("Find In byte[0]"));
		assertEquals("", err.toString());
	}

	// 找到时不打印 not find，找不到时打印
	@Test
	public void findByteReportsMissOnlyWhenMissing() {
		FindByte.getResults("ab", "62");
		assertTrue(out.toString().contains("Find In byte[1]"));
		assertFalse(err.toString().contains("not find"));
		FindByte.getResults("ab", "61", "63");
		assertTrue(err.toString().contains("not find"));
		// Only the first call's hit is printed. The 61 63 sequence does not occur, so it reports
		// not find and the count of Find In stays at 1.
		assertEquals(1, out.toString().split("Find In").length - 1);
	}
}
