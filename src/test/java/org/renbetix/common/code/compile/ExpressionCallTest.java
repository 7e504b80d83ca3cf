/*
 * Runs code snippets through ExpressionCall.call, whose arguments are the method body, imports,
 * parameter names, argument values and a cache flag.
 */
package org.renbetix.common.code.compile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ExpressionCallTest {

	// C2：片段作为方法体运行，参数默认名$arg0…
	@Test
	public void c2_callSnippet() throws Exception {
		// Without parameter names the first argument is $arg0, so 3 gives 我是第3个.
		assertEquals("我是第3个", ExpressionCall.call("return \"我是第\"+$arg0+\"个\";", null, null, new Object[] { 3 }, false));
	}

	@Test
	public void importsAndParamNames() throws Exception {
		Object r = ExpressionCall.call("return new ArrayList(Arrays.asList(a, b));",
				new String[] { "java.util.ArrayList", "java.util.Arrays" }, new String[] { "a", "b" }, new Object[] { "x", "y" }, false);
		assertEquals("[x, y]", r.toString());
	}

	// 开启缓存时同一方法体只编译一次
	@Test
	public void cache_reusesCompiledClass() throws Exception {
		// The anonymous class's enclosing class is the generated class, so the same result twice
		// means the body was compiled once.
		String body = "return new Object(){}.getClass().getEnclosingClass();";
		Object c1 = ExpressionCall.call(body, null, null, new Object[0], true);
		assertSame(c1, ExpressionCall.call(body, null, null, new Object[0], true));
	}

	// 缓存也按参数名区分：同一方法体换了参数名不取先前编译的类
	@Test
	public void cache_keyedByParamNames() throws Exception {
		String body = "return a+\"-\"+b;";
		assertEquals("1-2", ExpressionCall.call(body, null, new String[] { "a", "b" }, new Object[] { 1, 2 }, true));
		// With names b, a the values bind as b=1 and a=2, giving 2-1; reusing the class compiled
		// for a, b would give 1-2 again.
		assertEquals("2-1", ExpressionCall.call(body, null, new String[] { "b", "a" }, new Object[] { 1, 2 }, true));
	}

}
