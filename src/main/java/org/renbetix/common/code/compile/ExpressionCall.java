/*
 * Runs a snippet of Java method body by wrapping it in a generated class and invoking it
 * reflectively. The class's public handle method takes one Object parameter per argument, returns
 * Object and throws Exception, and the class is compiled in memory. Compiled classes can be kept
 * in a static map, so repeated calls with the same body, imports, parameter names and argument
 * count skip compilation.
 */
package org.renbetix.common.code.compile;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.renbetix.common.code.model.Constance;
import org.renbetix.common.code.model.java.ClassModel;
import org.renbetix.common.code.model.java.MethodModel;
import org.renbetix.common.code.model.java.ParamModel;

public class ExpressionCall {
	
	private static final String PACKAGE_NAME = "javaxtools.compiler.test.runtime";
	private static final String TARGET_VERSION = "1.6";
	private static int classNameSuffix = 0;
	private static final Random random = new Random();
	private static final CharSequenceCompiler compiler = new CharSequenceCompiler(ExpressionCall.class.getClassLoader(),
		Arrays.asList("-encoding",Utils.ENCODING));
	/**
	 * 按方法体、导入、参数名与参数个数缓存编译好的类
	 */
	private static Map<String,Class> cached = new HashMap<String,Class>();
	
	/**
	 * 
	 * @param body
	 * @param imports
	 * @param paramNames
	 * @param as
	 * @param cache
	 * @return
	 */
	public static Object call(String body,String[] imports,String[] paramNames,Object[] as,boolean cache) throws Exception {
		return call(compiler,body,imports,paramNames,as,cache);
	}
	
	public static Object call(CharSequenceCompiler compiler, String body,String[] imports,String[] paramNames,Object[] as,boolean cache) throws Exception {
		Class cls = null;
		// Example key: body "return $arg0;" with no imports or names and one argument gives the
		// body followed by "null", "null" and "1", so argument values never affect reuse.
		String key = body+Arrays.toString(imports)+Arrays.toString(paramNames)+as.length;
		if(cache) cls = cached.get(key);
		
		if(cls==null){
			// Package and class names carry a random hex suffix and a running counter, so each
			// compiled class gets a fresh qualified name.
			String packageName = PACKAGE_NAME+digits();
			String className = "C_"+(classNameSuffix++)+digits();
			String qualifiedClassName = packageName+'.'+className;
			
			ClassModel classModel = new ClassModel(className,packageName);
			MethodModel methodModel = new MethodModel("handle","Object",Constance.AccsessType.PUBLIC);
			methodModel.setMethodBody(body);
			methodModel.setMethodException("Exception");
			for(int i=0,len=as.length;i<len;i++){
				// Without names the parameters become $arg0, $arg1 and so on; with names,
				// paramNames needs at least as many entries as as.
				String paramName = paramNames!=null ? paramNames[i] : "$arg"+i;
				methodModel.addParam(new ParamModel(paramName,"Object"));
			}
			classModel.addMethod(methodModel);
			if(imports!=null){
				for(String i : imports)classModel.addImport(i);
			}
			
			String source = classModel.generateClassString();
			/*****************************************************************/
			/* 编译类
			/*****************************************************************/
			cls = compiler.compile(qualifiedClassName, source,null);
			if(cache) cached.put(key,cls);
		}
		/*****************************************************************/
		/* 运行类
		/*****************************************************************/
		Object o = cls.newInstance();
		// as is passed as the argument array, so its length must equal the parameter count built
		// above.
		// 按名称与参数类型取handle，getMethods的顺序不定
		Class[] types = new Class[as.length];
		Arrays.fill(types, Object.class);
		return cls.getMethod("handle",types).invoke(o,as);
	}
	
	private static String digits() {
		// Gives '_' plus the hex form of a random long, e.g. -1 becomes _ffffffffffffffff.
		return '_'+Long.toHexString(random.nextLong());
	}
	
	/**
	 * 简单的测试
	 */
	public static class Tester{
		public static void main(String[] args) throws Exception{
			long t1 = System.nanoTime();
			// The same body is used on each pass with caching on, so only the first call compiles;
			// the printed cost is in microseconds.
			for(int i=0;i<10;i++){
				Object obj = ExpressionCall.call("return \"我是第\"+$arg0+\"个\"+System.currentTimeMillis();",null,null,new Object[]{i},true);
				System.out.println(obj);
			}
			long t2 = System.nanoTime();
			System.out.printf("COST:"+(t2-t1)/1000.0);
		}
	}
	
}
