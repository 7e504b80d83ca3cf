/*
 * Builds Java source with the code model classes, compiles it in memory with CharSequenceCompiler
 * and checks the result by reflection. Each test uses its own package name, and a later compile in
 * a test can use classes from earlier ones on the same compiler.
 */
package org.renbetix.common.code.model.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.renbetix.common.code.compile.CharSequenceCompiler;
import org.renbetix.common.code.model.Constance;

public class ClassModelTest {

	private final CharSequenceCompiler<Object> compiler = new CharSequenceCompiler<Object>(getClass().getClassLoader(), null);

	// C3：接口、类、属性(带get/set)、方法、参数、注解生成的源码可以编译运行
	@Test
	public void c3_generatedSourceCompiles() throws Exception {
		InterfaceModel im = new InterfaceModel("Named", "gen");
		// PREFIX is an interface constant with value 名:, read inside Person.title.
		im.addVariable(new VariableModel("PREFIX", "String", Constance.AccsessType.PUBLIC, false, VariableModel.GENERATE_DISABLED, "名:"));
		MethodModel title = new MethodModel("title", "String");
		title.addParam(new ParamModel("n", "int", "次数"));
		title.setMethodException("Exception");
		im.addMethod(title);

		ClassModel cm = new ClassModel("Person", "gen");
		cm.addImport("java.util.List");
		cm.addInterface(im);
		AnnotationModel dep = new AnnotationModel("SuppressWarnings");
		dep.setBody("unchecked");
		cm.addAnnnotation(dep);
		// GENERATE_ALL yields getName and setName, which the reflection calls below rely on.
		VariableModel name = new VariableModel("name", "String", Constance.AccsessType.PRIVATE, VariableModel.GENERATE_ALL, "姓名");
		AnnotationModel dp = new AnnotationModel("Deprecated");
		dp.addString("since", "1");
		name.addAnnnotation(dp);
		cm.addVariable(name);
		// COUNT holds 2; title loops n*COUNT times, so n=1 appends the name twice.
		cm.addVariable(new VariableModel("COUNT", "int", Constance.AccsessType.PUBLIC, true, VariableModel.GENERATE_DISABLED, "2"));
		MethodModel m = new MethodModel("title", "String", Constance.AccsessType.PUBLIC);
		m.addParam(new ParamModel("n", "int"));
		m.setMethodException("Exception");
		m.setMethodBody("\t\tString s=PREFIX;for(int i=0;i<n*COUNT;i++)s+=name;return s;");
		cm.addMethod(m);

		// Person implements Named, so both sources go into one map and compile in one batch.
		Map<String, CharSequence> src = new HashMap<String, CharSequence>();
		src.put("gen.Named", im.generateInterfaceString());
		src.put("gen.Person", cm.generateClassString());
		Class<Object> c = compiler.compile(src).get("gen.Person");
		Object p = c.newInstance();
		c.getMethod("setName", String.class).invoke(p, "张");
		assertEquals("张", c.getMethod("getName").invoke(p));
		// 名: plus 张 twice gives 名:张张.
		assertEquals("名:张张", c.getMethod("title", int.class).invoke(p, 1));
		// Deprecated has runtime retention, so the annotation on the generated field is visible
		// through reflection.
		assertTrue(c.getDeclaredField("name").isAnnotationPresent(Deprecated.class));
	}

	// 只生成get方法
	@Test
	public void generateMode_getOnly() throws Exception {
		ClassModel cm = new ClassModel("G", "gen2");
		cm.addVariable(new VariableModel("age", "int", Constance.AccsessType.PRIVATE, VariableModel.GENERATE_GET));
		Class<Object> c = compiler.compile("gen2.G", cm.generateClassString(), null);
		assertEquals(0, c.getMethod("getAge").invoke(c.newInstance()));
		// Only one public method beyond Object's, so no setter was generated.
		assertEquals(1, c.getMethods().length - Object.class.getMethods().length);
	}

	// 发现6：自写的setter参数名与属性不同，与生成的setter是同一方法，只保留一个
	@Test
	public void ownSetterOtherParamName() throws Exception {
		ClassModel cm = new ClassModel("S", "gen4");
		cm.addVariable(new VariableModel("age", "int", Constance.AccsessType.PRIVATE, VariableModel.GENERATE_ALL));
		MethodModel set = new MethodModel("setAge");
		set.addParam(new ParamModel("a", "int"));
		set.setMethodBody("\t\tage=a;");
		cm.addMethod(set);
		// Two setAge(int) methods would not compile, so compiling at all shows only one was
		// emitted.
		Class<Object> c = compiler.compile("gen4.S", cm.generateClassString(), null);
		Object s = c.newInstance();
		c.getMethod("setAge", int.class).invoke(s, 3);
		// 3 set through the custom setter's parameter a reads back through the generated getter.
		assertEquals(3, c.getMethod("getAge").invoke(s));
	}

	// EnumModel：按名称、static与取值生成枚举
	@Test
	public void enumModel_generatesEnum() throws Exception {
		EnumModel em = new EnumModel();
		em.enumName = "Color";
		em.isStatic = true;
		em.setValues(new String[] { "RED", "GREEN" });
		ClassModel cm = new ClassModel("Holder", "gen3");
		// The enum goes in as a nested block, so it is reached as Holder.Color.
		cm.addBlock(em.generateEnumString());
		compiler.compile("gen3.Holder", cm.generateClassString(), null);
		// Use is compiled separately yet sees Holder because the same compiler keeps earlier
		// classes; values keep declaration order.
		Class<Object> e = compiler.compile("gen3.Use", "package gen3; public class Use { public static Object[] v() { return Holder.Color.values(); } }", null);
		assertEquals("[RED, GREEN]", java.util.Arrays.toString((Object[]) e.getMethod("v").invoke(null)));
	}

}
