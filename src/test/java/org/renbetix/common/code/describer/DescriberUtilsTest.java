/*
 * Exercises DescriberUtils on the annotated reg and get methods declared here: filterParams
 * validates and trims a call's argument list in place and throws ValidateFaildException whose
 * cause message names the failing item, and toMap turns the annotations into nested maps.
 * ParamDescriber is also tested directly.
 */
package org.renbetix.common.code.describer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.renbetix.common.exception.ParamException;
import org.renbetix.common.exception.ValidateFaildException;

public class DescriberUtilsTest {

	@ClassDesc(comment = "用户")
	public static class User {
		@FieldDesc(comment = "手机", validate = "1\\d{10}", length = 11)
		public String mobile;
	}

	/**
	 * Only its annotations matter; these tests never run the body.
	 */
	@MethodDesc(comment = "注册", params = {
			@ParamDesc(comment = "姓名", unnull = true),
			@ParamDesc(comment = "资料", subs = { @Param2Desc(key = "age", comment = "年龄", validate = "\\d+"),
					@Param2Desc(key = "mobile", keyFrom = User.class) }),
			@ParamDesc(comment = "标签", subs = { @Param2Desc(comment = "首", length = 2), @Param2Desc(comment = "次", unnull = true) }),
			@ParamDesc(comment = "数量") },
			returns = @ReturnDesc(comment = "结果", subs = { @Return2Desc(key = "id", comment = "编号") }))
	public static Map reg(String name, Map info, List tags, Integer n) {
		return null;
	}

	@MethodDesc(comment = "查", returns = @ReturnDesc(subAllkeyFrom = true))
	public static User get() {
		return null;
	}

	private static Method method(String name) {
		// First public method with that name; reg and get are unique here and Object declares
		// neither.
		for (Method m : DescriberUtilsTest.class.getMethods())
			if (m.getName().equals(name)) return m;
		return null;
	}

	private static List args(Object... a) {
		return new ArrayList(Arrays.asList(a));
	}

	private static Map info(Object age, Object mobile) {
		Map m = new HashMap();
		m.put("age", age);
		m.put("mobile", mobile);
		m.put("extra", "x");
		return m;
	}

	/** 校验应失败，返回原因的消息 */
	private static String failure(Object... a) {
		// fail runs only when filterParams returns normally.
		try {
			DescriberUtils.filterParams(method("reg"), args(a));
		} catch (ValidateFaildException e) {
			return e.getCause().getMessage();
		}
		fail();
		return null;
	}

	// C6：按注解校验并规整参数：过滤多余键，按length截断列表项
	@Test
	public void c6_filterParams() throws Exception {
		Map info = info("20", "13800000000");
		List tags = args("abcd", "ef");
		DescriberUtils.filterParams(method("reg"), args("张", info, tags, 5));
		// extra is not declared in the subs, so filterParams removes it from the caller's map.
		assertEquals("{mobile=13800000000, age=20}", info.toString());
		// The first tag's sub has length 2, so abcd becomes ab; the second has no limit and ef
		// stays.
		assertEquals("[ab, ef]", tags.toString());
	}

	@Test
	public void filterParams_errors() {
		assertEquals("姓名不能为空", failure(null, null, null, null));
		// 2a fails the age rule \d+.
		assertEquals("年龄格式不正确", failure("张", info("2a", null), null, null));
		// mobile has no rule of its own here; 9 fails the pattern 1\d{10} taken from User.mobile
		// through keyFrom.
		assertEquals("手机格式不正确", failure("张", info("2", "9"), null, null));
		// A one-item tags list leaves the second, unnull sub empty.
		assertEquals("次不能为空", failure("张", null, args("a"), null));
		// A non-numeric string for the Integer count is reported as missing.
		assertEquals("数量不能为空", failure("张", null, null, "notnum"));
		try {
			// One argument for four parameters must raise exactly RuntimeException; the class
			// comparison below rejects any subclass.
			DescriberUtils.filterParams(method("reg"), args("张"));
			fail();
		} catch (Exception e) {
			assertEquals(RuntimeException.class, e.getClass());
		}
	}

	// 手工构造的描述默认不限长度
	@Test
	public void paramDescriber_defaultsKeepString() throws Exception {
		ParamDescriber pd = new ParamDescriber();
		assertEquals("hello", pd.valide("hello"));
		pd.length = 2;
		// Setting length to 2 then trims hello to he.
		assertEquals("he", pd.valide("hello"));
	}

	// 发现20：基本类型数组也能校验，空数组在unnull时报不能为空
	@Test
	public void paramDescriber_primitiveArray() throws Exception {
		ParamDescriber pd = new ParamDescriber();
		int[] a = { 1 };
		// Valid input comes back as the same array object.
		assertEquals(a, pd.valide(a));
		pd.comment = "数组";
		pd.unnull = true;
		try {
			pd.valide(new int[0]);
			fail();
		} catch (ParamException e) {
			assertEquals("数组不能为空", e.getMessage());
		}
	}

	// C7：方法描述转成map，keyFrom补全注释与校验，子描述转成列表
	@Test
	public void c7_toMap() {
		Map m = DescriberUtils.toMap(method("reg"));
		assertEquals("注册", m.get("comment"));
		List params = (List) m.get("params");
		// params index 1 is the 资料 parameter; its second sub gets comment, type, validate and
		// length 11 from the FieldDesc on User.mobile.
		assertEquals("{idx=-1, name=, key=mobile, keyFrom=" + User.class.getName() + ", type=java.lang.String, comment=手机, unnull=false, "
				+ "validate=1\\d{10}, length=11, message=, vfield=true, filter=true, subs=[]}", ((List) ((Map) params.get(1)).get("subs")).get(1).toString());
		// The returns annotation has one sub, id, which appears as a nested map in the subs list.
		assertEquals("{idx=-1, name=, key=, type=java.util.Map, comment=结果, unnull=false, length=-1, vfield=true, subs=[{idx=-1, name=, key=id, "
				+ "comment=编号, unnull=false, length=-1, vfield=true, subs=[], each=false, subAllkeyFrom=false}], each=false, subAllkeyFrom=false}",
				m.get("return").toString());
	}

	// 返回类型带ClassDesc时，subAllkeyFrom由其FieldDesc字段生成子项
	@Test
	public void returnToMap_subAllkeyFrom() {
		Map r = (Map) DescriberUtils.toMap(method("get")).get("return");
		assertEquals("用户", r.get("comment"));
		// The expected string pins every key, including unnull=true and subKeyFrom set to CNull,
		// so any change to toMap's output format breaks this test.
		assertEquals("[{idx=-1, key=mobile, keyFrom=" + User.class.getName() + ", comment=手机, unnull=true, validate=1\\d{10}, length=11, "
				+ "subKeyFrom=" + CNull.class.getName() + ", vfield=true, each=false, subAllkeyFrom=false}]", r.get("subs").toString());
	}

}
