/*
 * Unit tests for BeanUtils using small nested beans: a plain bean with one public field, a
 * subclass with a read-only property, and a generic base whose setter a subclass overrides.
 */
package org.renbetix.common.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class BeanUtilsTest {

	public static class Person {
		private String name;
		private int age;
		private boolean vip;
		public String nick;

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public int getAge() { return age; }
		public void setAge(int age) { this.age = age; }
		public boolean isVip() { return vip; }
		public void setVip(boolean vip) { this.vip = vip; }
	}

	// L2：读写Bean属性、转为Map、从Map填充
	@Test
	public void l2_beanProperties() {
		Person p = new Person();
		BeanUtils.setProperty(p, "name", "张三");
		BeanUtils.setProperty(p, "age", "30");
		// nick has no accessors, so this goes through the public field.
		BeanUtils.setProperty(p, "nick", "zs");
		assertEquals("张三", BeanUtils.getProperty(p, "name"));
		// The string 30 was converted to int on the way in and comes back boxed as Integer 30.
		assertEquals(30, BeanUtils.getProperty(p, "age"));
		assertEquals("zs", BeanUtils.getProperty(p, "nick"));
		assertEquals(Boolean.FALSE, BeanUtils.getProperty(p, "vip"));
		assertTrue(BeanUtils.hasProperty(p, "vip"));
		assertFalse(BeanUtils.hasProperty(p, "none"));

		Map m = BeanUtils.bean2Map(p);
		// Three entries, name, age and vip; nick is left out because bean2Map reads getters only,
		// and getClass is skipped.
		assertEquals(3, m.size());
		assertEquals(30, m.get("age"));

		Map src = new HashMap();
		src.put("name", "李四");
		// 5L must be converted to int and the string true to boolean; unknown has no property and
		// is ignored.
		src.put("age", 5L);
		src.put("vip", "true");
		src.put("unknown", 1);
		Person q = (Person) BeanUtils.setBean(new Person(), src);
		assertEquals("李四", q.getName());
		assertEquals(5, q.getAge());
		assertTrue(q.isVip());

		assertEquals("isVip", BeanUtils.getGetMethod(Person.class, "vip").getName());
		assertEquals("setAge", BeanUtils.getSetMethod(Person.class, "age").getName());
		assertNull(BeanUtils.getGetMethod(Person.class, "nick"));
	}

	public static class Named extends Person {
		public String getTitle() { return "t" + getName(); }
	}

	// L2、L7：只有getter的属性不可设置，Bean→Map→Bean时跳过
	@Test
	public void l2_setBeanSkipsReadOnly() {
		Named n = new Named();
		n.setName("a");
		// bean2Map of n includes title=ta; setBean skips it because hasProperty needs a setter or
		// public field, and the new bean's getTitle rebuilds ta from the copied name a.
		assertEquals("ta", ((Named) BeanUtils.setBean(new Named(), BeanUtils.bean2Map(n))).getTitle());
	}

	public static class Entity<ID> {
		protected ID id;
		public ID getId() { return id; }
		public void setId(ID id) { this.id = id; }
	}

	public static class User extends Entity<Long> {
		@Override public Long getId() { return id; }
		/**
		 * Overriding a generic setter adds a bridge setId(Object) beside setId(Long); only
		 * setId(Long) gives conversion to Long.
		 */
		@Override public void setId(Long id) { this.id = id; }
	}

	// L2：泛型父类的setter被子类重写时，按子类的参数类型转换，不取编译器的桥方法
	@Test
	public void l2_overriddenGenericSetter() {
		User u = new User();
		BeanUtils.setProperty(u, "id", "5");
		assertEquals(Long.valueOf(5), u.getId());
		Map src = new HashMap();
		src.put("id", 7);
		assertEquals(Long.valueOf(7), ((User) BeanUtils.setBean(new User(), src)).getId());
		src.put("id", "8");
		assertEquals(Long.valueOf(8), ((User) org.renbetix.common.lang.ObjectUtils.toObject(src, User.class)).getId());
	}

	@Test
	public void missingPropertyThrowsUnchecked() {
		try {
			BeanUtils.getProperty(new Person(), "none");
			// fail throws AssertionError, an Error, so the RuntimeException catch cannot hide a
			// missing exception.
			fail();
		} catch (RuntimeException e) {
		}
	}

}
