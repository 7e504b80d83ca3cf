/*
 * Runs FileUtils through creating, appending, reading, copying, moving, truncating, listing,
 * clearing and deleting files inside a temporary folder, then checks the path-string helpers.
 * Writes into folders that do not exist yet show that parent directories are created on demand.
 * Edge cases cover overwriting, missing paths and truncating beyond the file length.
 */
package org.renbetix.common.file;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// FL1：文件的写、追加、读、复制、移动、截取、列举、清空、删除
	@Test
	public void fl1_fileOperations() throws Exception {
		String root = tmp.getRoot().getPath();
		String a = root + "/d/a.txt";
		FileUtils.makeFile(a, "hello");
		FileUtils.append(a, " world".getBytes());
		assertEquals("hello world", FileUtils.read2String(a));
		assertTrue(FileUtils.endWithBytes(a, "world".getBytes()));
		FileUtils.copyFile(a, root + "/e/b.txt");
		FileUtils.moveFile(root + "/e/b.txt", root + "/d/s/c.txt");
		assertFalse(new File(root + "/e/b.txt").exists());
		// Cuts 6 bytes from the end of the 11-byte text, leaving hello.
		FileUtils.cuteFile(root + "/d/s/c.txt", 6);
		assertEquals("hello", FileUtils.readFile(new File(root + "/d/s/c.txt")));
		FileUtils.writeFile(new File(root + "/d/s/n.bin"), new byte[] { 1, 2 });
		assertArrayEquals(new byte[] { 1, 2 }, FileUtils.read2Bytes(root + "/d/s/n.bin"));
		// With recursion off only a.txt matches, because c.txt and n.bin sit in d/s.
		assertEquals(new LinkedHashSet<>(Arrays.asList(a)),
				FileUtils.getSubFilePathes(root + "/d", new String[] { ".*\\.txt" }, false));
		// The recursive listing counts the three files a.txt, c.txt and n.bin; the s directory
		// itself is not counted.
		assertEquals(3, FileUtils.getSubFilePathes(root + "/d", true).size());
		FileUtils.clearDir(root + "/d");
		assertEquals(0, new File(root + "/d").list().length);
		FileUtils.delete(root + "/d");
		assertFalse(new File(root + "/d").exists());
	}

	@Test
	public void fileOperationEdges() throws Exception {
		String root = tmp.getRoot().getPath();
		FileUtils.makeFile(root + "/x.txt", "old content");
		// A second makeFile replaces the content instead of appending to it.
		FileUtils.makeFile(root + "/x.txt", "new");
		assertEquals("new", FileUtils.read2String(root + "/x.txt"));
		// A suffix longer than the file cannot match.
		assertFalse(FileUtils.endWithBytes(root + "/x.txt", "longer than it".getBytes()));
		assertTrue(FileUtils.getSubFilePathes(root + "/none", true).isEmpty());
		// Deleting or moving a missing path does nothing and does not throw.
		FileUtils.delete(root + "/none");
		FileUtils.moveFile(root + "/none", root + "/y.txt");
		assertFalse(new File(root + "/y.txt").exists());
		try { // 发现26：截去的比文件长时报错，不当作已截取
			FileUtils.cuteFile(root + "/x.txt", 4);
			fail();
		} catch (RuntimeException expected) {
		}
		assertEquals("new", FileUtils.read2String(root + "/x.txt"));
		try {
			// Clearing a path that is a file throws IOException.
			FileUtils.clearDir(root + "/x.txt");
			fail();
		} catch (IOException expected) {
		}
		try {
			FileUtils.read2String(new File(root + "/none"));
			fail();
		} catch (RuntimeException expected) {
		}
	}

	// FL2：路径与文件名
	@Test
	public void fl2_pathAndNames() throws Exception {
		assertEquals("a.txt", FileUtils.getFileName("C:\\d\\a.txt"));
		// Without a separator no name is extracted, so the result is null.
		assertNull(FileUtils.getFileName("a.txt"));
		// A trailing separator also gives null.
		assertNull(FileUtils.getFileName("d/"));
		// Only the last extension is stripped.
		assertEquals("a.tar", FileUtils.getFilePureName("x/a.tar.gz"));
		assertEquals("gz", FileUtils.getFileExtension("a/b\\a.tar.gz"));
		// A leading dot on its own is not treated as an extension.
		assertNull(FileUtils.getFileExtension(".bashrc"));
		assertEquals("d/a", FileUtils.removeExtension("d/a.txt"));
		assertEquals("d/a", FileUtils.removeExtension("d/a"));
		assertEquals("a/b", FileUtils.getParentPath("a\\b\\c.txt"));
		// The trailing separator is ignored, so the parent of a/b/ is a.
		assertEquals("a", FileUtils.getParentPath("a/b/"));
		assertNull(FileUtils.getParentPath("a"));
		// Backslashes become slashes and repeated separators collapse to one.
		assertEquals("a/b/c", FileUtils.formatPath("a\\\\b//c"));
		assertEquals("a/", FileUtils.removeStartSeperator("//a/"));
		assertEquals("/a", FileUtils.removeEndSeperator("/a\\/"));
		assertTrue(FileUtils.isExt("a.txt", new String[] { "doc", "txt" }));
		// Percent escapes in the URL are decoded.
		assertEquals("/my dir/a#b", FileUtils.getPath(new URL("file:/my%20dir/a%23b")));
		assertEquals(new File("x").getAbsolutePath(), FileUtils.formatFilepath("x"));
	}
}
