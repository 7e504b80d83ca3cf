/*
 * Builds JavaScript source through the code-model classes, then runs it with the JDK script engine
 * to check that generated variables, functions and blocks actually work. Each test hands the
 * generated string to run and asserts on the value of the last expression evaluated.
 */
package org.renbetix.common.code.model.javascript;

import static org.junit.Assert.assertEquals;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import org.junit.Test;
import org.renbetix.common.code.model.java.ParamModel;

public class JsModelTest {

	private Object run(String js) throws Exception {
		// The engine is looked up by the name ECMAScript. getEngineByName returns null when no
		// engine is registered under that name, so on such a runtime eval fails with an exception
		// rather than an assertion.
		ScriptEngine engine = new ScriptEngineManager().getEngineByName("ECMAScript");
		return engine.eval(js);
	}

	// C4：变量、函数、代码块生成的JavaScript可以运行
	@Test
	public void c4_generatedScriptRuns() throws Exception {
		JsModel js = new JsModel();
		js.setJsComment("测试");
		js.addVariable(new VariableModel("base", "10", "基数"));
		FunctionModel f = new FunctionModel("add", "加法");
		f.addParam(new ParamModel("a", "Number"));
		f.addParam(new ParamModel("b", "Number"));
		f.addNewVariableLine("r", "a+b+base", "和");
		f.addBlockLine("return r;");
		js.addFunction(f);
		BlockModel b = new BlockModel();
		b.setBlockComment("调用");
		b.append("add(1,2);");
		js.addBlock(b);
		// The expected 13 is add(1,2) plus the global base of 10. It holds only if the variable is
		// emitted before the function is called and the block's call is the last expression in the
		// script.
		assertEquals(13, ((Number) run(js.generateJsString())).intValue());
	}

	// addNewVariableLine声明局部变量，addVariableLine只赋值
	@Test
	public void newVariableLine_isLocal() throws Exception {
		FunctionModel f = new FunctionModel("f");
		f.addNewVariableLine("r", "1", null);
		f.addVariableLine("g", null, null);
		// After f() runs, r was declared with var and so stays local, and typeof reports undefined
		// outside. g was assigned without a declaration, so it became a global, and its null value
		// makes typeof report object.
		assertEquals("undefined,object", run(f.generateFunctionString() + "f(); typeof r + ',' + typeof g;"));
	}

}
