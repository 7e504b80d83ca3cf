/*
 * Tests reading and writing properties files, Java serialization, and lookup of classes and
 * entries inside jars on the classpath, using the JUnit jar itself as the sample. isOpen inspects
 * the process's open file descriptors, so a test can assert that a file was closed after reading.
 * Files are created under a TemporaryFolder that is removed after each test.
 */
package org.renbetix.common.file;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileToolsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// 本进程是否还开着文件 f（Linux 的 /proc/self/fd）
	public static boolean isOpen(File f) throws IOException {
		// Canonical paths are compared because the entries in /proc/self/fd are symbolic links to
		// the open files. listFiles returns null where that directory does not exist, so this only
		// works on Linux.
		String p = f.getCanonicalPath();
		for (File fd : new File("/proc/self/fd").listFiles())
			if (p.equals(fd.getCanonicalPath()))
				return true;
		return false;
	}

	// FL3：properties 文件读写
	@Test
	public void fl3_properties() throws Exception {
		String p = tmp.getRoot() + "/a.properties";
		PropertiesUtils.write(p, "k", "值");
		// Writing a second key keeps the first one, so write merges into the existing file.
		PropertiesUtils.write(p, "k2", "v2");
		assertEquals("值", PropertiesUtils.read(p).getProperty("k"));
		assertFalse(isOpen(new File(p))); // 发现18：读后关闭文件
		assertEquals("v2", PropertiesUtils.read(new ByteArrayInputStream("k2=v2".getBytes())).getProperty("k2"));
		try {
			// A missing file is reported as a RuntimeException.
			PropertiesUtils.read(tmp.getRoot() + "/none.properties");
			fail();
		} catch (RuntimeException expected) {
		}
	}

	// FL4：序列化
	@Test
	public void fl4_serialize() throws Exception {
		ArrayList<String> l = new ArrayList<>(Arrays.asList("a", "b"));
		byte[] bs = SerializeUtils.toBytes(l);
		assertEquals(l, new ObjectInputStream(new ByteArrayInputStream(bs)).readObject());
		File f = FileUtils.makeFile(tmp.getRoot() + "/o.ser", l);
		// makeFile given an object writes the same bytes that toBytes produced.
		assertArrayEquals(bs, FileUtils.read2Bytes(f.getPath()));
		// revert returns the very same instance it was given.
		assertSame(l, SerializeUtils.revert(l));
		assertNull(SerializeUtils.revert(null));
		try {
			// A plain Object is not Serializable, so serialization fails with a RuntimeException.
			SerializeUtils.toBytes(new ArrayList<Object>(Arrays.asList(new Object())));
			fail();
		} catch (RuntimeException expected) {
		}
	}

	// FL5：在 classpath 的 jar 中查找
	@Test
	public void fl5_jarLookup() throws Exception {
		// The path has the jar:file: URL form, with the entry name after !/.
		assertTrue(JarUtils.getJarPath(Test.class).matches("jar:file:.*\\.jar!/org/junit/Test\\.class"));
		JarFile jar = JarUtils.getJar(Test.class);
		assertNotNull(jar.getEntry("org/junit/Test.class"));
		assertNotNull(JarUtils.getJarFile(jar.getName()).getEntry("org/junit/Assert.class"));
		// The classpath:/ prefix is accepted and * matches within names; every result starts with
		// the pattern's fixed part.
		List<JarEntry> es = JarUtils.getJarEntrys(Test.class, "classpath:/org/junit/T*.class");
		assertTrue(es.stream().anyMatch(e -> e.getName().equals("org/junit/Test.class")));
		assertTrue(es.stream().allMatch(e -> e.getName().startsWith("org/junit/T")));
		List<JarEntry> bc = JarUtils.getJarEntrysByClasspath("org/junit/rules/*.class");
		assertTrue(bc.stream().anyMatch(e -> e.getName().equals("org/junit/rules/TemporaryFolder.class")));
		// An unknown class path gives null rather than throwing.
		assertNull(JarUtils.getJar("no/such/Thing.class"));
	}

	private static List<String> names(List<?> es) {
		// Converts entries to names so that the lists compare by content.
		return es.stream().map(e -> ((JarEntry) e).getName()).collect(Collectors.toList());
	}

	// FL5：无模式时给出 jar 的全部条目；点号包名、classpath:/ 前缀与斜杠写法结果相同
	@Test
	public void fl5_allEntriesDottedAndPrefixed() {
		assertTrue(names(JarUtils.getJarEntrys(Test.class)).contains("org/junit/Assert.class"));
		// Given an entry path, the whole containing jar is listed, not only that entry.
		assertTrue(names(JarUtils.getJarEntrys("org/junit/Test.class")).contains("org/junit/rules/TestRule.class"));
		List<String> slash = names(JarUtils.getJarEntrys(Test.class, "org/junit/rules/*"));
		assertTrue(slash.contains("org/junit/rules/TestRule.class"));
		// The dotted package form gives exactly the same entries, in the same order, as the slash
		// form.
		assertEquals(slash, names(JarUtils.getJarEntrys(Test.class, "org.junit.rules.*")));
		assertEquals(names(JarUtils.getJarEntrysByClasspath("org/junit/rules/*")),
				names(JarUtils.getJarEntrysByClasspath("classpath:/org/junit/rules/*")));
	}
}
