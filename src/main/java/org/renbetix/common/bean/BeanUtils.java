/*
 * Reads and writes JavaBean properties by reflection. getProperty and setProperty look up an
 * accessor through getGetMethod or getSetMethod and fall back to a public field of the same name,
 * and setProperty converts the value to the target type with ObjectUtils.toObject. bean2Map and
 * setBean build on these to copy whole objects, and setBean asks hasProperty first, so keys
 * without a setter or public field are skipped. Any reflection failure in getProperty or
 * setProperty surfaces as InvokeException.
 */
package org.renbetix.common.bean;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.renbetix.common.exception.InvokeException;
import org.renbetix.common.lang.ObjectUtils;

/**
 * JavaBean属性的读写：先找getter/setter，没有再找公共字段
 */
public class BeanUtils {

	/**
	 * 描述:获取属性值，属性不存在抛出InvokeException
	 */
	public static Object getProperty(Object bean, String name) {
		try {
			Method m = getGetMethod(bean.getClass(), name);
			if (m != null) {
				// Accessors win over fields; getField only sees public fields, inherited ones
				// included.
				return m.invoke(bean);
			}
			return bean.getClass().getField(name).get(bean);
		} catch (Exception e) {
			throw new InvokeException("无法读取属性:" + name, e);
		}
	}

	/**
	 * 描述:设置属性值，值转换为属性的类型
	 */
	public static void setProperty(Object bean, String name, Object value) {
		try {
			Method m = getSetMethod(bean.getClass(), name);
			if (m != null) {
				// The setter found is never a bridge, so the declared parameter type drives
				// conversion, e.g. Long for setId(Long) rather than Object.
				m.invoke(bean, ObjectUtils.toObject(value, m.getParameterTypes()[0]));
			} else {
				Field f = bean.getClass().getField(name);
				f.set(bean, ObjectUtils.toObject(value, f.getType()));
			}
		} catch (Exception e) {
			throw new InvokeException("无法设置属性:" + name, e);
		}
	}

	/**
	 * 描述:是否有可写的属性
	 */
	public static boolean hasProperty(Object bean, String name) {
		Class c = bean.getClass();
		if (getSetMethod(c, name) != null) {
			return true;
		}
		try {
			// Writable means a setter or a public field; a getter alone gives false, which is what
			// lets setBean skip read-only keys.
			return c.getField(name) != null;
		} catch (NoSuchFieldException e) {
			return false;
		}
	}

	/**
	 * 描述:javabean转为Map，键为可读属性名
	 */
	public static Map bean2Map(Object bean) {
		Map map = new LinkedHashMap();
		for (Method m : bean.getClass().getMethods()) {
			String n = m.getName();
			// begin is the prefix length: getAge gives 3, isVip gives 2, and any other name gives
			// 0 and is skipped.
			int begin = n.startsWith("get") ? 3 : n.startsWith("is") ? 2 : 0;
			if (begin == 0 || n.length() == begin || m.getParameterTypes().length > 0 || n.equals("getClass")) {
				continue;
			}
			String name = Character.toLowerCase(n.charAt(begin)) + n.substring(begin + 1);
			// Recheck against getGetMethod so only real getters count; an isX method not returning
			// boolean, or a getX returning void, is dropped here.
			if (m.equals(getGetMethod(bean.getClass(), name))) {
				map.put(name, getProperty(bean, name));
			}
		}
		return map;
	}

	/**
	 * 描述:用Map的键值填充javabean，没有对应属性的键忽略
	 */
	public static Object setBean(Object bean, Map map) {
		for (Object k : map.keySet()) {
			String name = String.valueOf(k);
			if (hasProperty(bean, name)) {
				setProperty(bean, name, map.get(k));
			}
		}
		return bean;
	}

	/**
	 * 描述:获取getter(getX，布尔型也可以是isX)，包括继承的，没有返回null
	 */
	public static Method getGetMethod(Class c, String field) {
		// An empty field name makes charAt throw StringIndexOutOfBoundsException.
		String name = Character.toUpperCase(field.charAt(0)) + field.substring(1);
		for (Method m : c.getMethods()) {
			// Returns the first match in getMethods order, which the JDK does not specify, so a
			// class with both getX and a boolean isX may yield either.
			if (m.getParameterTypes().length == 0 && (m.getName().equals("get" + name) && m.getReturnType() != void.class
					|| m.getName().equals("is" + name) && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class))) {
				return m;
			}
		}
		return null;
	}

	/**
	 * 描述:获取单参数的setter，包括继承的，不取编译器生成的桥方法，没有返回null
	 */
	public static Method getSetMethod(Class c, String field) {
		String name = "set" + Character.toUpperCase(field.charAt(0)) + field.substring(1);
		for (Method m : c.getMethods()) {
			if (m.getName().equals(name) && m.getParameterTypes().length == 1 && !m.isBridge()) {
				return m;
			}
		}
		return null;
	}

}
