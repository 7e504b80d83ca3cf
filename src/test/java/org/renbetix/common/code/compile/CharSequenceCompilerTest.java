/*
 * Compiles source strings in memory and loads them with a CharSequenceCompiler built on the test's
 * class loader, so generated code can call project classes. JUnit creates a new test object for
 * each method, so each test gets its own compiler, and classes compiled earlier in a test stay
 * visible to later compiles in that test.
 */
package org.renbetix.common.code.compile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;

public class CharSequenceCompilerTest {

	private final CharSequenceCompiler<Object> compiler = new CharSequenceCompiler<Object>(getClass().getClassLoader(), null);

	// C1：编译、加载、按类型检查；项目自己的类在类路径上可见
	@Test
	public void c1_compileAndLoad() throws Exception {
		// The third argument lists types the loaded class must be assignable to; a mismatch throws
		// ClassCastException, as wrongType_throwsClassCast shows.
		Class<Object> c = compiler.compile("p.Hello", "package p; public class Hello implements java.util.concurrent.Callable<Object> {"
				+ " public Object call() { return org.renbetix.common.lang.StringUtils.substr(\"hello\", 2); } }",
				new Class[] { Callable.class });
		assertEquals("he", ((Callable) c.newInstance()).call());

		Map<String, CharSequence> src = new LinkedHashMap<String, CharSequence>();
		src.put("q.A", "package q; public class A { public static int v() { return 1; } }");
		// B refers to A, so both go in one map and are compiled together.
		src.put("q.B", "package q; public class B { public static int v() { return A.v() + 1; } }");
		Map<String, Class<Object>> m = compiler.compile(src);
		assertEquals(2, m.get("q.B").getMethod("v").invoke(null));
	}

	@Test
	public void compileError_throwsWithDiagnostics() throws Exception {
		try {
			compiler.compile("Bad", "public class Bad { int x = ; }", null);
			fail();
		} catch (CharSequenceCompilerException e) {
			assertTrue(e.getMessage().contains("Bad.java"));
			assertEquals(1, e.getDiagnostics().getDiagnostics().size());
			// The exception carries the diagnostics and the names of the classes in the failed
			// batch.
			assertTrue(e.getClassNames().contains("Bad"));
		}
	}

	@Test(expected = ClassCastException.class)
	public void wrongType_throwsClassCast() throws Exception {
		compiler.compile("NotRun", "public class NotRun {}", new Class[] { Runnable.class });
	}

	// 后编译的类可用先前编译的类；别的包里同名简单类名不应被当作本包的类
	@Test
	public void laterCompile_seesEarlierClassesByPackage() throws Exception {
		compiler.compile("m.X", "package m; public class X { public int v = 3; }", null);
		Class<Object> y = compiler.compile("m.Y", "package m; public class Y { public int v() { return new X().v; } }", null);
		assertEquals(3, y.getMethod("v").invoke(y.newInstance()));
		try {
			// W is in package w with no import, so the X compiled into package m must not resolve.
			compiler.compile("w.W", "package w; class W { X x; }", null);
			fail();
		} catch (CharSequenceCompilerException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("cannot find symbol"));
		}
	}

}
