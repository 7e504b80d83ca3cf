/*
 * Evaluates a JavaScript expression against a Java object by serialising the object to JSON,
 * binding it to a script variable and running the combined script through the JDK scripting
 * engine.
 */
package org.renbetix.common.code.script;

import javax.script.Compilable;
import javax.script.ScriptEngineManager;

import org.renbetix.common.js.JSONUtils;
import org.renbetix.common.lang.MapUtils;

public class JavascriptUtils {
	public static Object execute(String javascript,Object data) throws Exception{
		return execute(javascript, data, "$");
	}
	/** Binds data as JSON to a script variable named preName, then evaluates the script */
	public static Object execute(String javascript,Object data,String preName) throws Exception{
		Compilable com = (Compilable)new ScriptEngineManager().getEngineByName("ECMAScript");
		return com.compile("var "+preName+"="+JSONUtils.toString(data)+";"+javascript).eval();
	}
	
	/**
	 * Sample run: contractFee 100000 exceeds 15000, so the script yields parseInt(100000), which
	 * is printed.
	 */
	public static void main(String[] args) throws Exception{
		Object obj=execute("parseInt($.contractFee)>15000?parseInt($.contractFee):($.contractFee-10000)",
				MapUtils.toMap(new Object[][]{
				{"contractFee",100000}
		}));
		System.out.println(obj);
	}
}
