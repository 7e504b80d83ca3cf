/*
 * Runs ClassUtils reflection helpers against the nested Base and Item classes, and its classpath
 * scanning against the JUnit jar, the compiled classes folder and temporary directories. Tests
 * that put a temporary directory on a URLClassLoader set it as the thread context loader and
 * restore the old one in finally. Other tests check modifier filters and that repeated getFields
 * and getMethods calls return the same array.
 */
package org.renbetix.common.lang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.junit.Test;
import org.renbetix.common.js.JSONArray;
import org.renbetix.common.lang.handler.FindResourceHandler;

public class ClassUtilsTest {

	/**
	 * The private id lives in the superclass, so setFields and getFieldValue must reach inherited
	 * private fields.
	 */
	public static class Base {
		private int id;
	}

	/**
	 * One public static field, one private field, one private method and one public method, used
	 * by the modifier-filter tests below.
	 */
	public static class Item extends Base {
		public static int count;
		private String name;

		private void hide() {
		}

		public int add(int a, Integer b) {
			return a + b;
		}
	}

	/**
	 * A classpath pattern matching the class files of the org.junit.rules package, which sit
	 * inside the JUnit jar.
	 */
	static final String RULES = "/org/junit/rules/*.class";

	// L8：字段、方法、构造函数、调用与类型判断
	@Test
	public void l8_reflection() throws Exception {
		Item it = new Item();
		// The int 5 put into the String field reads back as "5", the string "7" reads back as int
		// 7 and "2" as 2. The setters convert values to the field's type.
		ClassUtils.setField(it, "name", 5);
		ClassUtils.setFields(it, MapUtils.toMap(new Object[][] { { "id", "7" } }));
		ClassUtils.setStaticField(Item.class, "count", "2");
		assertEquals("5", ClassUtils.getFieldValue(it, "name"));
		assertEquals(7, ClassUtils.getFieldValue(it, "id"));
		assertEquals(2, ClassUtils.getStaticFieldValue(Item.class, "count"));
		assertEquals(String.class, ClassUtils.getFieldClass(Item.class, "name"));

		// The method is named as "class#name(types)" with fully qualified parameter types, and it
		// is then invoked as 2 + 3 = 5.
		Method add = ClassUtils.getMethod(Item.class.getName() + "#add(int,java.lang.Integer)");
		assertEquals(5, ClassUtils.invoke(it, add, new Object[] { 2, 3 }));
		// "ad*" is a wildcard name, and 2 is the parameter count.
		assertEquals(add, ClassUtils.getMethod(Item.class, "ad*", 2));
		assertNotNull(ClassUtils.getConstructor(StringBuilder.class, new Class[] { String.class }));
		assertTrue(ClassUtils.isEqual(int.class, Integer.class));
		assertTrue(ClassUtils.isNumber(java.math.BigDecimal.class));
		assertEquals(Integer.class, ClassUtils.getEncapClass(int.class));
	}

	// L8：空括号"()"为无参方法
	@Test
	public void l8_getMethodEmptyParens() throws Exception {
		assertEquals(Item.class.getDeclaredMethod("hide"), ClassUtils.getMethod(Item.class.getName() + "#hide()"));
	}

	// L8：JDK 17上getFieldForce需要--add-opens java.base/java.lang（surefire的argLine）
	@Test
	public void l8_getFieldForce() {
		assertEquals("name", ClassUtils.getFieldForce(Item.class, "name").getName());
	}

	// L9：类路径目录名含空格与中文
	@Test
	public void l9_scanDirWithSpaceAndChinese() throws Exception {
		// The directory names hold a space and Chinese characters, which are percent-encoded in
		// the loader's URL. The scanner has to decode them to find the files.
		File dir = new File(Files.createTempDirectory("l9").toFile(), "类 路径/l9pkg");
		dir.mkdirs();
		// An empty file is enough, because the expected class name comes from the file path alone.
		new File(dir, "A.class").createNewFile();
		ClassLoader old = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { dir.getParentFile().toPath().toUri().toURL() }, old));
		final Set found = new HashSet();
		try {
			// The temporary root is visible only through the swapped context class loader, so the
			// scan must run inside this try.
			assertEquals("[l9pkg.A]", ClassUtils.getClassNamesByPackageName("l9pkg").toString());
			ClassUtils.findResource("/l9pkg/*.class", new FindResourceHandler() {
				public void handleFile(String filepath, String filename) {
					found.add(filepath);
				}

				public void handleJar(String jarPath, JarFile jarfile, JarEntry jarentry) {
				}
			});
		} finally {
			Thread.currentThread().setContextClassLoader(old);
		}
		assertEquals("[/l9pkg/A.class]", found.toString());
	}

	// L9：类路径资源转为文件路径，目录名含空格与中文
	@Test
	public void l9_classpath2FilepathDecodes() throws Exception {
		// The file is created under the folder the test classes load from, so it is reachable with
		// a classpath: path. A path to a missing file must give null.
		File f = new File(new File(ClassUtilsTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()), "my dir/类 路径/res/a b.txt");
		f.getParentFile().mkdirs();
		f.createNewFile();
		assertEquals(f.getPath(), new File(ClassUtils.classpath2Filepath("classpath:/my dir/类 路径/res/a b.txt")).getPath());
		assertNull(ClassUtils.classpath2Filepath("classpath:/my dir/none.txt"));
	}

	// L9：按类路径扫描类、读资源、IOUtils
	@Test
	public void l9_classpathScan() throws Exception {
		assertTrue(ClassUtils.getClassNamesByPackageName("org.renbetix.common.lang.handler")
				.contains(FindResourceHandler.class.getName()));
		assertTrue(ClassUtils.getClassNamesByClasspath(RULES).contains("org.junit.rules.TestName"));
		assertTrue(ClassUtils.readResouceText("org/renbetix/common/http/mime.csv").length() > 0);
		assertEquals("中文", IOUtils.getString(new java.io.ByteArrayInputStream("中文".getBytes("UTF-8"))));
		assertArrayEquals(new byte[] { 1, 2 }, IOUtils.getBytes(new java.io.ByteArrayInputStream(new byte[] { 1, 2 })));
		assertNotNull(IOUtils.getStreamBytesByPath("classpath:/org/renbetix/common/http/mime.csv"));
	}

	@Test
	public void nicktypeJsonarrayIsJSONArray() throws Exception {
		assertEquals(JSONArray.class, ClassUtils.getClassByNicktype("jsonarray"));
	}

	@Test
	public void modifierFilterLooksAtMember() throws Exception {
		// hide is private, so a PUBLIC-only filter drops it, and asking for PRIVATE finds it.
		int[] pub = { Modifier.PUBLIC };
		assertEquals(0, ClassUtils.getMethods(Item.class, "hide", null, pub).length);
		assertEquals(1, ClassUtils.getMethods(Item.class, "add", null, pub).length);
		assertNull(ClassUtils.getMethod(Item.class, "hide", new Class[0], pub));
		assertNotNull(ClassUtils.getMethod(Item.class, "hide", new Class[0], new int[] { Modifier.PRIVATE }));
		// Only count is both public and static, and it is also the only public field, so the
		// PUBLIC-only filter returns exactly one.
		assertEquals("count", ClassUtils.getFields(Item.class, "*", null,
				new int[] { Modifier.PUBLIC, Modifier.STATIC })[0].getName());
		assertEquals(1, ClassUtils.getFields(Item.class, "*", null, pub).length);
	}

	@Test
	public void fieldAndMethodCachesHit() {
		// assertSame demands the identical array object, not just equal contents, on the second
		// call.
		assertSame(ClassUtils.getFields(Item.class), ClassUtils.getFields(Item.class));
		assertSame(ClassUtils.getMethods(Item.class), ClassUtils.getMethods(Item.class));
	}

	@Test
	public void forNameTakesArrayAndPrimitiveNames() throws Exception {
		// The JVM's array name form and a primitive keyword must both resolve.
		assertEquals(Integer[].class, ClassUtils.forName("[Ljava.lang.Integer;"));
		assertEquals(short.class, ClassUtils.forName("short"));
		assertEquals(String.class.getMethod("valueOf", int.class), ClassUtils.getMethod("java.lang.String#valueOf(int)"));
	}

	@Test
	public void scanFindsEntriesInJar() throws Exception {
		String name = "org.junit.rules.TestName";
		assertTrue(ClassUtils.getClassNamesByPackageName("org.junit.rules").contains(name));
		assertTrue(ClassUtils.getResNamesByClasspath(RULES, "class").contains(name));
		// The JUnit jar is found through the code source of org.junit.Test.
		File jar = new File(org.junit.Test.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		assertTrue(ClassUtils.getClassNamesByJarFile(RULES, new JarFile(jar)).contains(name));

		final Set found = new HashSet();
		ClassUtils.findResource(RULES, new FindResourceHandler() {
			public void handleFile(String filepath, String filename) {
			}

			public void handleJar(String jarPath, JarFile jarfile, JarEntry jarentry) {
				// The test expects the dotted class name in the jarPath argument.
				found.add(jarPath);
			}
		});
		assertTrue(found.contains(name));
	}

	@Test
	public void scanRelativeFolder() throws Exception {
		File classes = new File(ClassUtils.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		// Relativizing against the working directory gives a relative path to the classes folder,
		// so the scan must resolve it against the current directory.
		String rel = new File("").getAbsoluteFile().toURI().relativize(classes.toURI()).getPath();
		assertFalse(new File(rel).isAbsolute());
		assertEquals("[" + ListUtils.class.getName() + "]", ClassUtils.getClassNamesByFilepath(
				"/org/renbetix/common/lang/ListUtils.class", rel).toString());
	}

}
