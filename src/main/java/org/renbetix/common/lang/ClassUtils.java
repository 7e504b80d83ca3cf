/*
 * Static reflection and classpath helpers. Field and method lookups walk a class and its
 * superclasses, stopping before Object, and filter by name wildcard, type, modifiers and parameter
 * count. When the cache flag is on, results are memoized in static per-class maps. Type comparison
 * treats primitives and their wrappers as equal and accepts subtypes. Resource scanning turns a
 * wildcard path into a regex, asks the context class loader and its parents for the base
 * directory, and walks jar entries or directory files to collect names or call a handler; getField
 * and getMethod funnel into getFields0 and getMethods0, which build on getExtendFields and
 * getExtendMethods.
 */
package org.renbetix.common.lang;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.renbetix.common.code.describer.CNull;
import org.renbetix.common.exception.AmbiguousException;
import org.renbetix.common.exception.HandleException;
import org.renbetix.common.exception.InvokeException;
import org.renbetix.common.exception.NoFoundException;
import org.renbetix.common.exception.UnSupportException;
import org.renbetix.common.file.FileUtils;
import org.renbetix.common.js.JSONArray;
import org.renbetix.common.js.JSONObject;
import org.renbetix.common.lang.handler.FindResourceHandler;
import org.renbetix.common.regex.RegexUtils;

public class ClassUtils {
	/**
	 * Read by getFields0, getExtendFields, getMethods0 and getExtendMethods; turning it off makes
	 * them rebuild results and stop storing them, but entries already stored stay in the maps.
	 */
	public static boolean cache = true;
	public static ClassLoader cl;

	/**
	 * Two-level map: the outer key is the class the lookup started from, the inner key is a string
	 * built from all lookup arguments, and the value is the result array; written through
	 * cache_update and read through cache_return.
	 */
	private static Map caches_getFields0 = new HashMap();
	/**
	 * Keyed directly by the starting class and holding the merged array from getExtendFields, with
	 * no second level because that method takes no filters.
	 */
	private static Map caches_getExtendFields = new HashMap();
	/**
	 * Same two-level layout as the field cache, filled by getMethods0 with a key built from all
	 * seven of its arguments.
	 */
	private static Map caches_getMethods0 = new HashMap();
	/**
	 * Keyed directly by the starting class and holding the merged method array from
	 * getExtendMethods.
	 */
	private static Map caches_getExtendMethods = new HashMap();
 
	/**
	 * Lower-case short names accepted by getClassByNicktype; lookup is an exact string match, so
	 * "String" or "Int" fall through to Class.forName.
	 */
	public static Map nicktypes = MapUtils.toMap(new Object[][] {
			{ "string", String.class }, { "int", int.class },
			{ "long", long.class }, { "boolean", boolean.class },
			{ "double", double.class }, { "float", float.class },
			{ "char", char.class }, { "byte", byte.class },
			{ "date", Date.class }, { "map", Map.class },
			{ "list", List.class }, { "object", Object.class },
			{ "jsonobject", JSONObject.class },
			{ "jsonarray", JSONArray.class } });


	/**
	 * 加载类
	 * 
	 * @param className
	 * @return
	 * @throws ClassNotFoundException
	 */
	public static Class forName(String className) throws ClassNotFoundException {
		// Resolves through the calling thread's context loader, not through this class's loader or
		// the static cl field, without running static initializers. Array names such as
		// "[Ljava.lang.Integer;" and primitive names such as "int" are accepted.
		for (Class c : new Class[] { int.class, long.class, double.class, float.class, boolean.class, byte.class, char.class, short.class }) {
			// getName of a primitive class is its keyword, e.g. "int", which Class.forName cannot
			// resolve, so these are matched by name first.
			if (c.getName().equals(className))
				return c;
		}
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		return Class.forName(className, false, cl);
	}
 

	/**
	 * Looks only at classes declared directly in clazz, compares simple names ignoring case, and
	 * returns the first in getDeclaredClasses order, or null when none matches.
	 */
	public static Class getInnerClass(Class clazz, String name) {
		Class[] inners = clazz.getDeclaredClasses();
		for (Class inner : inners) {
			if (inner.getSimpleName().equalsIgnoreCase(name))
				return inner;
		}
		return null;
	}

	public static List getInnerClasses(Class clazz, String wildcard) {
		Class[] inners = clazz.getDeclaredClasses();
		List list = new LinkedList();
		for (Class inner : inners) {
			// The wildcard becomes a regex by escaping dots and mapping * to .*, e.g. "Inner*"
			// becomes "Inner.*"; a null wildcard passes a null regex to RegexUtils.matches, whose
			// handling decides the result.
			String regex = wildcard == null ? null : wildcard.replaceAll("\\.",
					"\\\\.").replaceAll("\\*", ".*");
			if (!RegexUtils.matches(inner.getSimpleName(), regex, true))
				continue;

			list.add(inner);
		}

		return list;
	}

	/**
	 * Takes the first element of the ordered getFields0 result; because that walk goes subclass
	 * first, a field name declared at several levels resolves to the most derived declaration. A
	 * name containing * acts as a wildcard, so getField(c, "a*") returns the first field starting
	 * with a.
	 */
	public static Field getField(Class clazz, String name) {
		Field[] fields = getFields0(clazz, new String[] { name }, null, null);
		return fields != null && fields.length != 0 ? fields[0] : null;
	}

	public static Field[] getFields(Class clazz) {
		return getFields0(clazz, null, null, null);
	}

	public static Field[] getFields(Class clazz, String name) {
		return getFields0(clazz, new String[] { name }, null, null);
	}

	/**
	 * A null type or null modifiers disables that filter.
	 */
	public static Field[] getFields(Class clazz, String name, Class type,
			int[] modifiers) {
		return getFields0(clazz, new String[] { name }, type, modifiers);
	}

	/**
	 * Creates the per-class inner map on first use, then stores value under key.
	 */
	private static void cache_update(Map<Class, Map> caches, Class clazz,
			Object key, Object value) {
		if (!caches.containsKey(clazz)) {
			caches.put(clazz, new HashMap());
		}

		caches.get(clazz).put(key, value);
	}

	/**
	 * Returns CNull.class as the miss marker so a miss stays distinct from any stored result; a
	 * miss also creates the empty per-class inner map.
	 */
	private static Object cache_return(Map<Class, Map> caches, Class clazz,
			Object key) {
		if (!caches.containsKey(clazz)) {
			caches.put(clazz, new HashMap());
		}

		Map map = caches.get(clazz);
		if (map.containsKey(key)) {
			return map.get(key);
		}

		return CNull.class;
	}

	/**
	 * Two calls share a cache entry only when StringUtils.toString renders their clazz, wildcards,
	 * type and modifiers to the same key string.
	 */
	public static Field[] getFields0(Class clazz, String[] wildcards,
			Class type, int[] modifiers) {
		// clazz is reassigned while climbing superclasses, so the starting class is kept for
		// storing the cache entry.
		Class tclazz = clazz;
		String key = null;
		if (cache) {
			key = StringUtils.toString(new Object[] { clazz, wildcards,
					type, modifiers });
			Object ret = cache_return(caches_getFields0, clazz, key);

			if (ret != CNull.class) {
				return (Field[]) ret;
			}
		}

		Set set = new LinkedHashSet();
		Set names = new LinkedHashSet();

		// getExtendFields already returns inherited fields, and the loop repeats it for each
		// superclass; the names set removes the repeats so each accepted field name appears once.
		do {
			Field[] fields = getExtendFields(clazz);
			for (Field field : fields) {

				// Only accepted fields are recorded in names. When a subclass field is rejected by
				// a filter, a same-named superclass field reached in a later pass can still be
				// returned.
				if (names.contains(field.getName()))
					continue;

				if (wildcards != null && wildcards.length > 0) {
					boolean matched = false;
					for (String wildcard : wildcards) {
						// Each wildcard escapes $ and dots and maps * to .*, and String.matches
						// must cover the whole name; e.g. "val*" becomes "val.*", which matches
						// "value" but not "myValue". A null entry matches every name.
						String regex = wildcard == null ? ".*" : wildcard
								.replaceAll("\\$", "\\\\\\$").replaceAll("\\.",
										"\\\\.").replaceAll("\\*", ".*");
						if (field.getName().matches(regex)) {
							matched = true;
							break;
						}
					}
					if (!matched)
						continue;
				}

				// isEqualImpl(type, fieldType) accepts a field whose type equals type, is its
				// primitive or wrapper counterpart, or is a supertype of it; e.g. Integer.class
				// matches fields of type int, Integer, Number or Object.
				if (type != null && !isEqualImpl(type, field.getType()))
					continue;

				// matchModifiers needs every listed flag set; e.g. {Modifier.PUBLIC,
				// Modifier.STATIC} keeps only public static fields, and an empty array keeps all
				// of them.
				if (modifiers != null && !matchModifiers(field.getModifiers(), modifiers))
					continue;

				set.add(field);
				names.add(field.getName());
			}

			clazz = clazz.getSuperclass();
		} while (clazz != null && !clazz.equals(Object.class));

		// The array returned is the same instance stored in the cache, so a caller that modifies
		// it changes what later identical lookups return.
		Field[] ret = (Field[]) ArrayUtils.toArray(set, Field.class);
		if (cache) {
			cache_update(caches_getFields0, tclazz, key, ret);
		}

		return ret;
	}

	/**
	 * Collects declared fields of any access level, static ones included, from clazz and each
	 * superclass up to but excluding Object. The first field seen per name is kept, so a subclass
	 * field hides an inherited one of the same name. The result is cached under the starting
	 * class.
	 */
	public static Field[] getExtendFields(Class clazz) {
		if (cache && caches_getExtendFields.containsKey(clazz)) {
			return (Field[]) caches_getExtendFields.get(clazz);
		}

		// Saved before the walk reassigns clazz, so the cache entry is stored under the class the
		// caller passed.
		Class key = clazz;
		Set set = new LinkedHashSet();

		while (clazz != null && clazz != Object.class) {
			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields) {
				boolean overrided = false;

				Iterator iterator = set.iterator();
				while (iterator.hasNext()) {
					Field temp = (Field) iterator.next();

					if (field.getName().equals(temp.getName())) {
						overrided = true;
						break;
					}
				}

				if (!overrided)
					set.add(field);
			}

			clazz = clazz.getSuperclass();
		}

		Field[] ret = (Field[]) ArrayUtils.toArray(set, Field.class);
		if (cache) {
			caches_getExtendFields.put(key, ret);
		}

		return ret;
	}

	// 获取所有变量，无视访问状态。
	public static Field[] getFieldsForce(Class clazz) {
		// Reflectively calls the non-public getDeclaredFields0 method of Class with false. Only
		// fields declared by clazz itself come back, not inherited ones, and the caches are not
		// used. Any failure in lookup, setAccessible or invoke is wrapped in a RuntimeException.
		try {
			Method method = Class.class.getDeclaredMethod("getDeclaredFields0",
					boolean.class);

			method.setAccessible(true);

			return (Field[]) method.invoke(clazz, false);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// 获取指定变量，无视访问状态。
	public static Field getFieldForce(Class clazz, String fieldName) {
		// Delegates with accessible true, so the returned field is already made accessible.
		return getFieldForce(clazz, fieldName, true);
	}

	// 获取指定变量，无视访问状态。
	public static Field getFieldForce(Class clazz, String fieldName,
			boolean accessible) {
		// 获取所有变量
		Field[] fields = getFieldsForce(clazz);
		// Only clazz's own declared fields are searched, so an inherited field name yields null
		// here.
		for (Field field : fields) {
			// 确定好变量名称后，就返回变量
			if (field.getName().equals(fieldName)) {
				if (accessible)
					field.setAccessible(true);
				return field;
			}
		}

		return null;
	}

	/**
	 * 为类的变量设置值。
	 * 
	 * @param target
	 * @param fieldName
	 * @param obj
	 * @throws NoFoundException
	 * @throws InvokeException
	 * @throws UnSupportException
	 */
	public static void setField(Object target, String fieldName, Object obj)
			throws NoFoundException, InvokeException, UnSupportException {
		// 获取变量
		Field field = getField(target.getClass(), fieldName);
		// The lookup starts at target's runtime class, so a null target fails with
		// NullPointerException before this check. The name goes through getFields0, where * acts
		// as a wildcard and the first match is used.
		if (field == null) {
			throw new NoFoundException("未找到成员"
					+ target.getClass().getName() + "#" + fieldName);
		}

		setField(target, field, obj);
	}

	// 为变量设置值
	public static void setField(Object target, Field field, Object obj)
			throws UnSupportException, InvokeException {
		// 变量可访问，设置变量值
		if (!field.isAccessible())
			field.setAccessible(true);

		// A static field may be set with a null target; a non-static field with a null target is
		// rejected here instead of being passed to Field.set.
		if (target == null
				&& !Modifier.isStatic(field.getModifiers())) {
			throw new UnSupportException("非静态成员"
					+ field.getDeclaringClass().getName() + "#" + field.getName()
					+ "不能静态方式设置");
		}

		try {
			// The value is passed through ObjectUtils.toObject with the field's declared type
			// before assignment; any failure in conversion or assignment becomes an
			// InvokeException carrying only the message.
			field.set(target, ObjectUtils.toObject(obj, field.getType()));
		} catch (Exception e) {
			throw new InvokeException(e.getMessage());
		}
	}
 
	/**
	 * 为变量设置值（静态）
	 * 
	 * @param clazz
	 * @param fieldName
	 * @param obj
	 * @throws UnSupportException
	 * @throws InvokeException
	 * @throws NoFoundException
	 */
	public static void setStaticField(Class clazz, String fieldName, Object obj)
			throws UnSupportException, InvokeException, NoFoundException {
		// 通过变量名获取变量
		Field field = getField(clazz, fieldName);
		if (field == null) {
			throw new NoFoundException("未找到成员" + clazz.getName() + "#"
					+ fieldName);
		}

		// A null target selects the static branch of setField; if getField finds an instance field
		// under this name, setField rejects it with UnSupportException.
		setField(null, field, obj);
	}

	// 为变量设置值
	public static void setFields(Object target, Map values)
			throws UnSupportException, InvokeException {
		setFields(target, target.getClass(), values);
	}

	public static void setStaticFields(Class clazz, Map values)
			throws InvokeException, UnSupportException {
		// With a null target only static fields succeed; the first instance field matched by a key
		// throws UnSupportException and skips the remaining keys.
		setFields(null, clazz, values);
	}

	/**
	 * Each map key is compared exactly, without wildcards, against the names from
	 * getExtendFields(clazz), so inherited fields can be set. Keys with no matching field are
	 * skipped without error. A non-String key fails with ClassCastException in the loop.
	 */
	public static void setFields(Object target, Class clazz, Map values)
			throws UnSupportException, InvokeException {
		Field[] fields = getExtendFields(clazz);
		Set names = values.keySet();

		for (String name : (Set<String>) names) {
			Object v = values.get(name);
			for (Field field : fields) {
				if (field.getName().equals(name))
					setField(target, field, v);
			}
		}

	}

	/**
	 * 获取变量值
	 * 
	 * @param target
	 * @param field
	 * @return
	 * @throws InvokeException
	 * @throws NoFoundException
	 */
	public static Object getFieldValue(Object target, Field field)
			throws InvokeException, NoFoundException {
		// Access is opened first so private fields can be read; a null target works only for
		// static fields, and any Field.get failure becomes InvokeException.
		if (!field.isAccessible()) {
			field.setAccessible(true);
		}

		try {
			return field.get(target);
		} catch (Exception e) {
			throw new InvokeException(e.getMessage());
		}
	}

	/**
	 * 获取变量值
	 * 
	 * @param target
	 * @param fieldName
	 * @return
	 * @throws InvokeException
	 * @throws NoFoundException
	 */
	public static Object getFieldValue(Object target, String fieldName)
			throws InvokeException, NoFoundException {
		// Uses getField on the runtime class, so fields inherited from superclasses are found as
		// well.
		Field field = getField(target.getClass(), fieldName);
		if (field == null) {
			throw new NoFoundException(target.getClass().getName() + " 未找到成员"
					+ fieldName);
		}

		return getFieldValue(target, field);
	}

	/**
	 * 获取静态变量值
	 * 
	 * @param type
	 * @param fieldName
	 * @return
	 * @throws InvokeException
	 * @throws NoFoundException
	 */
	public static Object getStaticFieldValue(Class type, String fieldName)
			throws InvokeException, NoFoundException {
		// Same lookup as getFieldValue but reads with a null target; an instance field found under
		// this name makes Field.get fail, reported as InvokeException.
		Field field = getField(type, fieldName);
		if (field == null) {
			throw new NoFoundException(type.getName() + " 未找到成员" + fieldName);
		}

		if (!field.isAccessible()) {
			field.setAccessible(true);
		}

		try {
			return field.get(null);
		} catch (Exception e) {
			throw new InvokeException(e.getMessage());
		}
	}

	/**
	 * 获取变量类型
	 * 
	 * @param clazz
	 * @param fieldName
	 * @return
	 * @throws NoFoundException
	 */
	public static Class getFieldClass(Class clazz, String fieldName)
			throws NoFoundException {
		// 获取变量
		Field field = getField(clazz, fieldName);
		// The result is the declared type of the field, not the runtime class of any value stored
		// in it.
		if (field == null) {
			throw new NoFoundException(clazz.getName() + " 未找到成员" + fieldName);
		}

		// 返回类型
		return field.getType();
	}

	// 获取一个方法
	// 如：com.xx.Shape#create(java.lang.String,java.lang.Object)
	public static Method getMethod(String method) throws ClassNotFoundException,
			AmbiguousException {
		// Parses "pkg.Cls#name(type1,type2)". Without parentheses the lookup ignores parameters
		// and throws AmbiguousException when overloads exist, while "()" selects only the
		// zero-argument overload; e.g. "a.B#run" matches any run, "a.B#run()" only run with no
		// parameters.
		boolean noParams = method.indexOf("(") < 0;

		if (noParams)
			method += "()";

		// A missing # makes indexOf return -1 and substring throw StringIndexOutOfBoundsException.
		String className = method.substring(0, method.indexOf("#"));
		// 方法名称
		String methodName = method.substring(method.indexOf("#") + 1, method
				.indexOf("("));
		// 方法参数
		String[] paramTypes;
		// 加载方法成员的类
		Class clazz = forName(className);
		// 存放方法参数
		Class[] ptypeClasss;

		if (noParams) {
			return getMethod(clazz, methodName);
		}
		// 获取参数化前字符串，获取参数，"()"为无参
		String params = method.substring(method.indexOf("(") + 1,
				method.length() - 1);
		// Parameter names are split on commas without trimming, so they must be written without
		// spaces. Each one resolves through forName, which also accepts primitive names such as
		// int.
		paramTypes = params.isEmpty() ? new String[0] : params.split(",");

		ptypeClasss = new Class[paramTypes.length];
		for (int index = 0; index < paramTypes.length; index++)
			ptypeClasss[index] = forName(paramTypes[index]);

		// 返回对应的方法
		return getMethod(clazz, methodName, ptypeClasss);
	}

	/**
	 * 获取指定类的指定成员方法（可无参）
	 * 
	 * @param clazz
	 * @param name
	 * @return
	 * @throws AmbiguousException
	 */
	public static Method getMethod(Class clazz, String name)
			throws AmbiguousException {
		// Null ptypes and count -1 disable parameter filtering, so every method with this name
		// matches, and more than one raises AmbiguousException.
		return getMethod0(clazz, name, null, -1, null, null, false);
	}

	public static Method getMethod(Class clazz, String name, boolean pp_matchCase)
			throws AmbiguousException {
		return getMethod0(clazz, name, null, -1, null, null, pp_matchCase);
	}

	public static Method getMethod(Class clazz, String name,
			int[] modifiers) throws AmbiguousException {
		return getMethod0(clazz, name, null, -1, null, modifiers, false);
	}

	/**
	 * 获取指定类的指定成员方法（可无参）
	 * 
	 * @param clazz
	 * @param name
	 * @param params
	 * @return
	 * @throws AmbiguousException
	 */
	public static Method getMethod(Class clazz, String name, Class[] params)
			throws AmbiguousException {
		return getMethod0(clazz, name, params, -1, null, null, false);
	}

	public static Method getMethod(Class clazz, String name, Class[] params,
			int[] modifiers) throws AmbiguousException {
		return getMethod0(clazz, name, params, -1, null, modifiers, false);
	}

	/**
	 * 获取指定类的指定成员方法（可无参）
	 * 
	 * @param clazz
	 * @param name
	 * @param count 参数数量
	 * @return
	 * @throws AmbiguousException
	 */
	public static Method getMethod(Class clazz, String name, int count)
			throws AmbiguousException {
		// count keeps only methods with exactly that many parameters; e.g. count 2 picks
		// foo(int,String) over foo(int).
		return getMethod0(clazz, name, null, count, null, null, false);
	}

	public static Method getMethod(Class clazz, String name, int count,
			boolean pp_matchCase) throws AmbiguousException {
		return getMethod0(clazz, name, null, count, null, null, pp_matchCase);
	}

	public static Method getMethod(Class clazz, String name, int count,
			int[] modifiers) throws AmbiguousException {
		return getMethod0(clazz, name, null, count, null, modifiers, false);
	}

	public static Method getMethod(Class clazz, String name, int count,
			Class retClass, int[] modifiers) throws AmbiguousException {
		return getMethod0(clazz, name, null, count, retClass, modifiers, false);
	}

	/**
	 * 获取指定类的指定成员方法（可无参）
	 * 
	 * @param clazz
	 * @param name
	 * @param params
	 * @param retClass
	 * @param modifiers
	 * @return
	 * @throws AmbiguousException
	 */
	public static Method getMethod(Class clazz, String name, Class[] params,
			Class retClass, int[] modifiers) throws AmbiguousException {
		return getMethod0(clazz, name, params, -1, retClass, modifiers, false);
	}

	/**
	 * 多方式综合获取方法， 参数count 可以忽略 < 0 的情况， 参数ptypes 可忽略
	 * 。
	 * 
	 * @param clazz       类
	 * @param name        名称类型
	 * @param ptypes      参数类型
	 * @param count       参数数量
	 * @param retClass    返回值类型
	 * @param modifiers   修饰符
	 * @return
	 * @throws AmbiguousException
	 */
	public static Method getMethod0(Class clazz, String name, Class[] ptypes,
			int count, Class retClass, int[] modifiers)
			throws AmbiguousException {
		return getMethod0(clazz, name, ptypes, count, retClass, modifiers, false);
	}

	/**
	 * Returns null when nothing matches and throws AmbiguousException when several do. An override
	 * and the method it overrides count once, because getMethods0 dedupes by name and parameter
	 * types.
	 */
	public static Method getMethod0(Class clazz, String name, Class[] ptypes,
			int count, Class retClass, int[] modifiers, boolean pp_matchCase)
			throws AmbiguousException {
		// 通过名字获取
		Method[] methods = getMethods0(clazz, new String[] { name }, ptypes,
				count, retClass, modifiers, pp_matchCase);

		// 如果有多个方法
		if (methods.length > 1)
			throw new AmbiguousException("无法识别" + clazz.getName() + "#" + name
					+ "多个方法");

		return methods != null && methods.length != 0 ? methods[0] : null;
	}

	/*
	 * 获取指定类的所有成员方法（可包含静态但不可包含构造方法）
	 */
	public static Method[] getMethods(Class clazz) {
		// Null names means no name filter, so every declared method in the class chain below
		// Object is returned, one per name and parameter list; constructors are not included.
		return getMethods0(clazz, null, null, -1, null, null);
	}

	/*
	 * 获取指定类的指定成员方法（可无参）
	 */
	public static Method[] getMethods(Class clazz, String name, Class[] params,
			Class retClazz) {
		return getMethods(clazz, name, params, -1, retClazz, null);
	}

	/*
	 * 获取指定类的指定成员方法（可无参）
	 */
	public static Method[] getMethods(Class clazz, String name, Class[] params,
			int[] modifier) {
		return getMethods(clazz, name, params, -1, null, modifier);
	}

	/*
	 * 如果 methodName 为空, 获取指定类的所有方法；如果 ptypes 为空，获取指定名称的方法；
	 */
	public static Method[] getMethods(Class clazz, String name, Class[] params,
			int count, Class retClass, int[] modifiers) {
		// A null name becomes a one-element array holding null, which differs from passing null
		// names: every method is then tested against a null regex in RegexUtils.matches.
		return getMethods0(clazz, new String[] { name }, params, count,
				retClass, modifiers);
	}

	/*
	 * 多方式综合获取方法， 参数count 可以忽略 < 0 的情况， 参数ptypes 可忽略 。
	 */
	public static Method[] getMethods0(Class clazz, String[] names,
			Class[] params, int count, Class retClass, int[] modifiers) {
		return getMethods0(clazz, names, params, count, retClass, modifiers,
				false);
	}

	/**
	 * Uses the same two-level cache as getFields0, keyed by the starting class and a string made
	 * from all seven arguments.
	 */
	public static Method[] getMethods0(Class clazz, String[] wildcards,
			Class[] ptypes, int count, Class retClazz, int[] modifiers,
			boolean pp_matchCase) {
		Class tclazz = clazz;
		String tp_key = null;

		if (cache) {
			tp_key = StringUtils.toString(new Object[] { clazz,
					wildcards, ptypes, count, retClazz, modifiers,
					pp_matchCase });
			Object ret = cache_return(caches_getMethods0, tclazz, tp_key);
			if (ret != CNull.class) {
				return (Method[]) ret;
			}
		}

		// 用于存放成员方法的set集合
		Set set = new LinkedHashSet();
		Set names = new LinkedHashSet();

		do {
			// 加载成员方法
			Method[] tmpMds = getExtendMethods(clazz);
			// 遍历成员方法
			for (Method md : tmpMds) {
				// 方法参数
				Class[] tmpPtypes = md.getParameterTypes();

				// sig is the name plus StringUtils.toString of the parameter types, so dedup
				// ignores return type. A subclass override hides the superclass method met on
				// later passes, while overloads stay separate.
				String sig = new StringBuilder().append(md.getName()).append(
						"#").append(StringUtils.toString(tmpPtypes)).toString();
				// As with fields, only accepted methods enter names, so a superclass method can
				// still be returned when the same-signature subclass method failed a filter.
				if (names.contains(sig))
					continue;

				if (wildcards != null && wildcards.length > 0) {
					boolean matched = false;

					for (String wildcard : wildcards) {
						String regex = wildcard == null ? null : wildcard
								.replaceAll("\\$", "\\\\\\$").replaceAll("\\.",
										"\\\\.").replaceAll("\\*", ".*");
						if (RegexUtils.matches(md.getName(), regex,
								pp_matchCase)) {
							matched = true;
							break;
						}
					}

					if (!matched)
						continue;
				}

				// Requires equal length and, position by position, that the requested type equals,
				// boxes or unboxes to, or is a subtype of the declared parameter type. E.g.
				// {Integer.class} finds foo(int), foo(Number) and foo(Object), so a class
				// declaring both foo(Number) and foo(Object) makes getMethod throw
				// AmbiguousException.
				if (ptypes != null && !isEqualImpl(ptypes, tmpPtypes)) {
					continue;
				}

				// A negative count disables this filter.
				if (count >= 0 & tmpPtypes.length != count) {
					continue;
				}

				if (modifiers != null && !matchModifiers(md.getModifiers(), modifiers)) {
					continue;
				}

				// Argument order is (declared return type, requested), the reverse of the
				// parameter check. A method qualifies when the requested class equals the return
				// type, is its primitive or wrapper counterpart, or is a supertype of it; e.g.
				// Object matches any non-array, non-primitive return type.
				if (retClazz != null
						&& !isEqualImpl(md.getReturnType(), retClazz)) {
					continue;
				}

				set.add(md);
				names.add(sig);
			}

			clazz = clazz.getSuperclass();
		} while (clazz != null && !clazz.equals(Object.class));

		Method[] ret = (Method[]) ArrayUtils.toArray(set, Method.class);
		if (cache) {
			cache_update(caches_getMethods0, tclazz, tp_key, ret);
		}

		return ret;
	}

	/**
	 * Gathers declared methods of every access level from clazz and each superclass up to but
	 * excluding Object, keeping the first per name and parameter list so overrides hide inherited
	 * versions. Interfaces are not walked, so default methods are absent. The result is cached
	 * under the starting class.
	 */
	public static Method[] getExtendMethods(Class clazz) {
		if (cache && caches_getExtendMethods.containsKey(clazz)) {
			return (Method[]) caches_getExtendMethods.get(clazz);
		}

		Class key = clazz;
		Set set = new LinkedHashSet();

		while (clazz != null && clazz != Object.class) {
			Method[] methods = clazz.getDeclaredMethods();

			for (Method method : methods) {
				boolean overrided = false;

				Iterator iterator = set.iterator();
				while (iterator.hasNext()) {
					Method temp = (Method) iterator.next();

					if (method.getName().equals(temp.getName())
							&& StringUtils.toString(method.getParameterTypes())
									.equals(
											StringUtils.toString(temp
													.getParameterTypes()))) {
						overrided = true;
						break;
					}
				}

				if (!overrided)
					set.add(method);
			}

			clazz = clazz.getSuperclass();
		}

		Method[] ret = (Method[]) ArrayUtils.toArray(set, Method.class);

		if (cache) {
			caches_getExtendMethods.put(key, ret);
		}

		return ret;
	}

	/**
	 * Only public constructors from getConstructors are considered, and the first whose parameters
	 * accept ptypes under isEqualImpl is returned, so with several compatible constructors the
	 * pick follows that array order. Null ptypes selects the no-argument constructor.
	 */
	public static Constructor getConstructor(Class clazz, Class[] ptypes) {
		if (ptypes == null)
			ptypes = new Class[0];

		// 获取所有构造方法
		Constructor[] constructors = clazz.getConstructors();
		// 根据参数获取构造方法
		for (Constructor constructor : constructors) {
			if (isEqualImpl(ptypes, constructor.getParameterTypes()))
				return constructor;
		}

		return null;
	}

	// 根据参数获取类型
	public static Class[] getClassesByObjs(Object... args) {
		// A null array gives null, but a null element throws NullPointerException because its
		// class cannot be read.
		if (args == null)
			return null;

		Class[] ret = new Class[args.length];

		for (int i = 0; i < ret.length; i++) {
			ret[i] = args[i].getClass();
		}

		return ret;
	}

	// 根据类型名称转换为类型
	public static Class[] getClassesByNames(String[] ptypes)
			throws ClassNotFoundException {
		Class[] ret = new Class[ptypes.length];

		for (int i = 0; i < ptypes.length; i++) {
			// Uses plain Class.forName rather than this class's forName: primitive names like
			// "int" fail here, and classes load through this class's loader with static
			// initialization.
			ret[i] = Class.forName(ptypes[i]);
		}

		return ret;
	}

	// 根据类型获取类型名称
	public static String[] getClassNames(Class[] ptypes) {
		String[] ret = new String[ptypes.length];

		for (int i = 0; i < ret.length; i++) {
			ret[i] = ptypes[i].getName();
		}

		return ret;
	}

	// 获取一个类型的转换方法
	public static Method getToMethod(Class clazz, Class ret) {
		// Looks for a public zero-argument method named "to" plus the simple name of ret whose
		// return type ret accepts, e.g. "toDate" for java.util.Date. An ambiguity is rethrown
		// unchecked.
		String retName = toSimpleName(ret.getName());

		try {
			return getMethod(clazz, "to" + retName, 0, ret,
					new int[] { Modifier.PUBLIC });
		} catch (AmbiguousException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Keeps the text after the last dot; a name without dots comes back whole because lastIndexOf
	 * gives -1.
	 */
	public static String toSimpleName(String s) {
		return s.substring(s.lastIndexOf(".") + 1);
	}

	public static Class getClassByNicktype(String nicktype)
			throws ClassNotFoundException {
		// One trailing "[]" is stripped, then re-applied by building a length-1 array and taking
		// its class; e.g. "int[]" gives int[].class and "string[]" gives String[].class. Names
		// missing from nicktypes go to Class.forName, so "int[][]" becomes forName("int[]") and
		// fails.
		boolean array = nicktype.endsWith("[]");
		if (array) {
			nicktype = nicktype.substring(0, nicktype.length() - 2);
		}

		Class ret = null;

		if (nicktypes.containsKey(nicktype)) {
			ret = (Class) nicktypes.get(nicktype);
		}

		if (ret == null) {
			ret = Class.forName(nicktype);
		}

		if (array) {
			ret = Array.newInstance(ret, 1).getClass();
		}

		return ret;
	}

	// 封装类
	private static Class[] encapClasses = new Class[] { Integer.class,
			Long.class, Double.class, Float.class, Boolean.class, Byte.class,
			Character.class, Short.class, };

	// 获取封装类
	public static Class getEncapClass(Class clazz) {
		// Matches a primitive by reading each wrapper's TYPE field, e.g. int gives Integer.
		// Non-primitive input gives null, and so does void because Void is not in the list.
		if (clazz.isPrimitive()) {
			boolean checked;
			for (Class encapClass : encapClasses) {
				try {
					checked = encapClass.getField("TYPE").get(null).equals(clazz);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}

				if (checked)
					return encapClass;
			}

			return null;
		} else
			return null;
	}

	/**
	 * Collects clazz itself when it is an interface, every interface implemented at each level of
	 * the superclass chain, and their super-interfaces recursively, in insertion order without
	 * duplicates; null input gives an empty set.
	 */
	public static Set getInterfaces(Class clazz) {
		Set set = new LinkedHashSet();

		do {
			if (clazz == null)
				break;

			if (clazz.isInterface())
				set.add(clazz);

			Class[] cls = clazz.getInterfaces();
			if (cls != null && cls.length > 0) {
				for (int idx = 0; idx < cls.length; idx++) {
					set.add(cls[idx]);

					Set cs = getInterfaces(cls[idx]);
					if (cs != null && cs.size() > 0) {
						set.addAll(cs);
					}
				}
			}

			clazz = clazz.getSuperclass();
		} while (clazz != null);

		return set;
	}

	/**
	 * Each entry's bits must all be present in mod; e.g. a public static final mod with {PUBLIC,
	 * STATIC} is true and with {PRIVATE} false. An empty list returns true, and an entry such as
	 * PUBLIC|STATIC needs both bits.
	 */
	public static boolean matchModifiers(int mod, int... modifiers) {
		for (int modifier : modifiers) {
			if ((mod & modifier) != modifier)
				return false;
		}

		return true;
	}

	/**
	 * True when the value carries at least one of the eleven tested flags, so 0, a member with no
	 * modifiers, gives false.
	 */
	public static boolean matchModifier(int modifier) {
		return Modifier.isPublic(modifier) || Modifier.isPrivate(modifier)
				|| Modifier.isStatic(modifier) || Modifier.isFinal(modifier)
				|| Modifier.isProtected(modifier)
				|| Modifier.isAbstract(modifier)
				|| Modifier.isInterface(modifier) || Modifier.isNative(modifier)
				|| Modifier.isStrict(modifier)
				|| Modifier.isTransient(modifier)
				|| Modifier.isVolatile(modifier);
	}

	/**
	 * Starts with the thread context loader and follows getParent until null, giving child-first
	 * order; a null context loader would make getParent throw NullPointerException.
	 */
	public static Set getClassLoaders() {
		Set set = new LinkedHashSet();

		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		set.add(cl);

		// 向上收集父加载器，直到 bootstrap（null）
		while (true) {
			cl = cl.getParent();
			if (cl == null)
				break;

			set.add(cl);
		}

		return set;
	}

	public static String getClasspathRegex(String classpath) {
		return classpath.replaceAll("(\\*\\*/)", "@").replaceAll("\\.", "\\\\.")
				.replaceAll("\\*", "[^/]*").replaceAll("@", ".*").replaceAll(
						"\\$", "\\\\\\$");
	}

	// 获取通配路径中的资源路径
	public static String getPackagepath(String classpath) {
		int idx = classpath.indexOf("*");
		if (idx > 0) {
			String temp = classpath.substring(0, idx);
			classpath = classpath.substring(0, temp.lastIndexOf("/"));
		} else if (idx == 0)
			classpath = "/";
		else {
			idx = classpath.lastIndexOf("/");
			if (idx > 0) {
				classpath = classpath.substring(0, idx);
			}
		}
		return classpath;
	}

	// 资源路径转换类路径
	public static String resName2ClassName(String s) {
		// Drops one leading /, turns slashes into dots and removes a trailing .class; e.g.
		// "/a/b/C.class" becomes "a.b.C". Backslashes are not converted.
		return StringUtils.removeEnd(StringUtils.removeStart(s, "/").replaceAll(
				"/", "."), ".class");
	}

	// 读取一个资源的文本
	public static String readResouceText(String classpath) throws NoFoundException {

		// Tries each loader in child-first order and returns the first resource found as text
		// through IOUtils.getString. The path goes to getResourceAsStream unchanged, so it takes
		// the loader form without a leading /.
		Set set = getClassLoaders();
		for (ClassLoader cl : (Set<ClassLoader>) set) {
			InputStream in = cl.getResourceAsStream(classpath);
			// 资源不存在则跳过
			if (in == null)
				continue;

			// 读取输入流并转为字符串
			return IOUtils.getString(in);
		}

		throw new NoFoundException("未找到资源:" + classpath);
	}
 
	/**
	 * 获取匹配的资源
	 * 
	 * @param classpath
	 * @param handler
	 * @throws HandleException
	 */
	public static void findResource(String classpath, FindResourceHandler handler)
			throws HandleException {
		String pstr = classpath == null ? null : getClasspathRegex(classpath);
		// 获取资源路径中的根包路径
		String packagepath = getPackagepath(classpath);

		String packageDir = packagepath.replaceAll("\\.", "/");

		// 移除最前的 '/'
		packageDir = StringUtils.removeStart(packageDir, "/");

		Enumeration<URL> em;
		URL url;

		// 获取 classloader 集合
		Set set = getClassLoaders();

		try {
			// ClassLoader.getResources also returns parent resources, so the same URL can come
			// from several loaders in this set, and the handler may be called more than once for
			// one entry.
			for (ClassLoader cl : (Set<ClassLoader>) set) {
				// 根据包路径获取资源
				em = cl.getResources(packageDir);
				while (em.hasMoreElements()) {
					url = em.nextElement();
					// 得到协议的名称
					String protocol = url.getProtocol();

					// Jar包中的，获取jar包中的class资源
					if ("jar".equals(protocol)) {
						// JarURLConnection Jar连接
						URLConnection urlConnection = url.openConnection();
						// Only a JarURLConnection exposes the JarFile; other connections for the
						// jar protocol are skipped.
						if (!(urlConnection instanceof JarURLConnection))
							continue;

						// 获取jar文件
						JarFile jarFile = ((JarURLConnection) urlConnection)
								.getJarFile();

						// 从此jar包 得到一个枚举类,遍历所有资源
						Enumeration<JarEntry> entryEm = jarFile.entries();
						// The whole jar is walked, not only the package directory; the regex below
						// decides which entries pass.
						while (entryEm.hasMoreElements()) {
							// 获取jar资源
							JarEntry jarEntry = entryEm.nextElement();
							// 忽略文件夹
							if (jarEntry.isDirectory())
								continue;

							// 替换路径字符，并去除文件后缀
							String classname = jarEntry.getName().replaceAll(
									"[\\\\/]", ".");
							// Both slash kinds become dots and .class is removed, e.g.
							// "org/x/A.class" gives "org.x.A"; entries of other kinds keep their
							// extension, as in "org.x.conf.xml".
							classname = StringUtils.removeEnd(classname, ".class");

							if (pstr != null && !("/" + jarEntry.getName()).matches(pstr))
								continue;

							handler.handleJar(classname, jarFile, jarEntry);
						}

					}
					// 文件资源
					else if ("file".equals(protocol)) {
						File classDir = new File(FileUtils.getPath(url));
						if (!classDir.exists())
							continue;

						// rootLength is the length of the package directory's path, so the rest of
						// each file path is its location relative to that directory.
						int rootLength = classDir.getPath().length();

						Set libs = FileUtils.getSubFilePathes(classDir
								.getAbsolutePath(), null, true);

						for (Object o : libs) {
							String libPath = (String) o;
							// Joins packagepath with the relative part using / separators; e.g.
							// "/org/x" and a file at ".../org/x/rpc/A.class" give
							// "/org/x/rpc/A.class", the shape the regex expects.
							String resPath = packagepath
									+ libPath.substring(rootLength).replaceAll(
											"\\\\", "/");

							if (pstr != null && !resPath.matches(pstr))
								continue;

							handler.handleFile(resPath, libPath);
						}

					}

				}
			}
		} catch (IOException e) {
			// IOExceptions from resource lookup or opening jars become unchecked; a
			// HandleException from the handler propagates as declared.
			throw new RuntimeException(e);
		}

	}
 

	/**
	 * 获取类文件
	 * 
	 * @param classpath
	 * @param suffix
	 * @return
	 */
	public static Set getResNamesByClasspath(String classpath, String suffix) {
		// Same scan as findResource, but names go into an ordered set, which also absorbs
		// duplicates from overlapping loaders. Jar hits are dotted names with "."+suffix removed,
		// while file hits are slash paths starting with the package path; e.g. suffix "xml" gives
		// "org.x.conf" from a jar but "/org/x/conf.xml" from a directory.
		String pstr = classpath == null ? null : getClasspathRegex(classpath);
		// 获取资源路径中的根包路径
		String packagepath = getPackagepath(classpath);

		String packageDir = packagepath.replaceAll("\\.", "/");

		// 移除最前的 '/'
		packageDir = StringUtils.removeStart(packageDir, "/");

		Enumeration<URL> em;
		URL url;

		// 获取 classloader 集合
		Set set = getClassLoaders();
		Set ret = new LinkedHashSet();

		try {
			for (ClassLoader cl : (Set<ClassLoader>) set) {
				// 根据包路径获取资源
				em = cl.getResources(packageDir);
				while (em.hasMoreElements()) {
					url = em.nextElement();
					// 得到协议的名称
					String protocol = url.getProtocol();

					// Jar包中的，获取jar包中的class资源
					if ("jar".equals(protocol)) {
						// JarURLConnection Jar连接
						URLConnection urlConnection = url.openConnection();
						if (!(urlConnection instanceof JarURLConnection))
							continue;

						// 获取jar文件
						JarFile jarFile = ((JarURLConnection) urlConnection)
								.getJarFile();

						// 从此jar包 得到一个枚举类,遍历所有资源
						Enumeration<JarEntry> entryEm = jarFile.entries();
						while (entryEm.hasMoreElements()) {
							// 获取jar资源
							JarEntry jarEntry = entryEm.nextElement();
							// 忽略文件夹
							if (jarEntry.isDirectory())
								continue;

							// 替换路径字符，并去除文件后缀
							String classname = jarEntry.getName().replaceAll(
									"[\\\\/]", ".");
							classname = StringUtils.removeEnd(classname, "."
									+ suffix);

							if (pstr != null && !("/" + jarEntry.getName()).matches(pstr))
								continue;

							ret.add(classname);
						}

					}
					// 文件资源
					else if ("file".equals(protocol)) {
						File classDir = new File(FileUtils.getPath(url));
						if (!classDir.exists())
							continue;

						int rootLength = classDir.getPath().length();

						Set libs = FileUtils.getSubFilePathes(classDir
								.getAbsolutePath(), null, true);

						for (Object o : libs) {
							String libPath = (String) o;
							String resPath = packagepath
									+ libPath.substring(rootLength).replaceAll(
											"\\\\", "/");

							if (pstr != null && !resPath.matches(pstr))
								continue;

							ret.add(resPath);
						}

					}

				}
			}
		} catch (Exception e) {
			// Any exception, including one from the pattern helpers, is printed and rethrown
			// unchecked.
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		return ret;
	}

	/**
	 * Prints the class names found for a wildcard pattern under a fixed local classes directory.
	 */
	public static void main(String[] args) {
		Set ret = getClassNamesByFilepath(
				"/org/renbetix/eos/*/rpc/*RPC.class",
				"D:/WOR_HOME/ECLIPSE_WORKSPACE/eos/trunk/WebRoot/WEB-INF/classes");

		System.out.println(ret);
	}

	public static Set<String> getClassNamesByFilepath(String pattern, String filepath) {

		File dir = new File(filepath);
		if (!dir.exists())
			return null;

		Set ret = new LinkedHashSet();
		Set libs = FileUtils.getSubFilePathes(dir.getAbsolutePath(), null, true);
		int rootLength = dir.getAbsolutePath().length();
		String regex;

		if (pattern != null) {
			regex = getClasspathRegex(pattern);
		} else {
			regex = null;
		}

		for (Object o : libs) {
			String libPath = (String) o;
			String path = libPath.substring(rootLength).replaceAll("\\\\", "/");

			if (regex != null && !path.matches(regex))
				continue;

			ret.add(resName2ClassName(path));
		}

		return ret;
	}

	/**
	 * 按路径(支持通用)获取类名
	 * 
	 * @param classpath 资源路径
	 * @param jar       jar文件
	 * @return 类名
	 */
	public static Set<String> getClassNamesByJarFile(String classpath, JarFile jar) {
		// Scans one given jar: "/" plus each entry name must match the regex, and the dotted name
		// without .class is kept; e.g. "org/x/A.class" gives "org.x.A". Non-class entries keep
		// their extension.
		Set ret = new LinkedHashSet();

		String pstr = classpath == null ? null : getClasspathRegex(classpath);

		// 从此jar包 得到一个枚举类,遍历所有资源
		Enumeration<JarEntry> entryEm = jar.entries();
		// 循环资源
		while (entryEm.hasMoreElements()) {
			// 获取jar资源
			JarEntry jarEntry = entryEm.nextElement();
			// 忽略文件夹
			if (jarEntry.isDirectory())
				continue;

			// 替换路径字符，并去除文件后缀
			String classname = jarEntry.getName().replaceAll("[\\\\/]", ".");
			classname = StringUtils.removeEnd(classname, ".class");

			if (pstr != null && !("/" + jarEntry.getName()).matches(pstr))
				continue;

			ret.add(resName2ClassName(classname));
		}

		return ret;
	}

	/**
	 * 按路径(支持通用)获取类名
	 * 
	 * @param classpath 资源路径
	 * @return 类名
	 */
	public static Set<String> getClassNamesByClasspath(String classpath) {
		// Uses only the thread context loader, whereas findResource and getResNamesByClasspath
		// iterate the whole loader chain.
		return getClassNamesByClasspath(Thread.currentThread()
				.getContextClassLoader(), classpath);
	}

	/**
	 * 按路径(支持通用)获取类名
	 * 
	 * @param cl         类加载器
	 * @param classpath 资源路径
	 * @return 类名
	 */
	public static Set<String> getClassNamesByClasspath(ClassLoader cl,
			String classpath) {
		// Single-loader scan in which jar and directory hits both pass through resName2ClassName,
		// so both give dotted names; e.g. the directory hit "/org/x/A.class" becomes "org.x.A".
		String pstr = classpath == null ? null : getClasspathRegex(classpath);

		// 获取资源路径中的根包路径
		String packagepath = getPackagepath(classpath);

		String packageDir = packagepath.replaceAll("\\.", "/");

		// 移除最前的 '/'
		packageDir = StringUtils.removeStart(packageDir, "/");

		Set ret = new LinkedHashSet();

		try {

			Enumeration<URL> em;
			URL url;

			// 根据包路径获取资源
			em = cl.getResources(packageDir);
			while (em.hasMoreElements()) {
				url = em.nextElement();
				// 得到协议的名称
				String protocol = url.getProtocol();

				// Jar包中的，获取jar包中的class资源
				if ("jar".equals(protocol)) {
					// JarURLConnection Jar连接
					URLConnection urlConnection = url.openConnection();
					if (!(urlConnection instanceof JarURLConnection))
						continue;

					// 获取jar文件
					JarFile jarFile = ((JarURLConnection) urlConnection)
							.getJarFile();

					// 从此jar包 得到一个枚举类,遍历所有资源
					Enumeration<JarEntry> entryEm = jarFile.entries();
					while (entryEm.hasMoreElements()) {
						// 获取jar资源
						JarEntry jarEntry = entryEm.nextElement();
						// 忽略文件夹
						if (jarEntry.isDirectory())
							continue;

						// 替换路径字符，并去除文件后缀
						String classname = jarEntry.getName().replaceAll(
								"[\\\\/]", ".");
						classname = StringUtils.removeEnd(classname, ".class");

						if (pstr != null && !("/" + jarEntry.getName()).matches(pstr))
							continue;

						ret.add(resName2ClassName(classname));
					}

				}
				// 文件资源
				else if ("file".equals(protocol)) {
					File classDir = new File(FileUtils.getPath(url));
					if (!classDir.exists())
						continue;

					int rootLength = classDir.getPath().length();

					Set libs = FileUtils.getSubFilePathes(classDir
							.getAbsolutePath(), null, true);
					for (Object o : libs) {
						String libPath = (String) o;
						String resPath = packagepath
								+ libPath.substring(rootLength).replaceAll("\\\\",
										"/");
						if (pstr != null && !resPath.matches(pstr))
							continue;

						ret.add(resName2ClassName(resPath));
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		return ret;
	}

	// 获取包名
	public static String getPackageNameByClassName(String className) {
		// Returns everything before the last dot, e.g. "a.b.C" gives "a.b", or null for a name
		// with no dot.
		int pos = className.lastIndexOf(".");
		if (pos >= 0) {
			return className.substring(0, pos);
		} else
			return null;
	}

	// 通过包名获取类名
	public static Set getClassNamesByPackageName(String packageName) {
		return getClassNamesByPackageName(Thread.currentThread()
				.getContextClassLoader(), packageName);
	}

	// 通过包名获取类名
	public static Set getClassNamesByPackageName(ClassLoader cl, String packageName) {
		return getClassNamesByClasspath(cl, "/"
				+ packageName.replaceAll("\\.", "/") + "/**/*.class");
	}

	// 判断类型是否相同
	public static boolean isEqual(Class clz1, Class clz2) {
		// Symmetric, and treats a primitive and its wrapper as equal, so (int, Integer) and
		// (Integer, int) are both true; subtypes are not considered.
		if (clz1.equals(clz2))
			return true;

		else if (clz1.isPrimitive() && clz2.equals(getEncapClass(clz1)))
			return true;

		else if (clz2.isPrimitive() && clz1.equals(getEncapClass(clz2)))
			return true;

		return false;
	}


	// 判断数组类型是否相同
	public static boolean isEqualImpl(Class[] ptypes1, Class[] ptypes2) {
		// Compares position by position with the single-class isEqualImpl, so order matters:
		// element i of ptypes1 must equal, box to, or be a subtype of element i of ptypes2.
		if (ptypes1.length != ptypes2.length)
			return false;

		for (int i = 0; i < ptypes1.length; i++) {
			if (!isEqualImpl(ptypes1[i], ptypes2[i]))
				return false;
		}

		return true;
	}

	// 判断类型是否相同，也可分父类与子类
	public static boolean isEqualImpl(Class clz1, Class clz2) {
		// 只有一个是数组
		if (clz1.isArray() != clz2.isArray()) {
			return false;
		}

		// 都为数组，比较元素类型
		if (clz1.isArray()) {
			// Arrays compare by component recursively, so Integer[] against Number[] is true, and
			// int[] against Integer[] is true through isEqual.
			return ClassUtils.isEqualImpl(
					clz1.getComponentType(),
					clz2.getComponentType());
		}

		return ClassUtils.isEqual(clz1, clz2) || clz2.isAssignableFrom(clz1);
	}

	public static Object invoke(Object obj, Method method)
			throws InvokeException {
		return invoke(obj, method, new Object[0]);
	}

	public static Object invoke(Object obj, Method method, Object[] args)
			throws InvokeException {
		// Every failure is wrapped in InvokeException, including an exception thrown by the
		// invoked method itself, which Method.invoke delivers as InvocationTargetException; obj
		// may be null for static methods.
		try {
			return method.invoke(obj, args);
		} catch (Exception e) {
			throw new InvokeException(e);
		}
	}

	public static boolean isClass(Class clazz) {
		return clazz.equals(Class.class);
	}

	public static boolean isString(Class clazz) {
		return clazz.equals(String.class);
	}

	public static boolean isChar(Class clazz) {
		return clazz.equals(char.class) || clazz.equals(Character.class);
	}

	public static boolean isNumber(Class clazz) {
		// Number.isAssignableFrom covers the wrappers, BigInteger and BigDecimal; the other checks
		// add the primitive types, which excludes char.
		return Number.class.isAssignableFrom(clazz) || isInt(clazz)
				|| isLong(clazz) || isDouble(clazz) || isByte(clazz)
				|| isFloat(clazz) || isShort(clazz);
	}

	public static boolean isByte(Class clazz) {
		return clazz.equals(byte.class) || clazz.equals(Byte.class);
	}

	public static boolean isShort(Class clazz) {
		return clazz.equals(short.class) || clazz.equals(Short.class);
	}

	public static boolean isInt(Class clazz) {
		return clazz.equals(int.class) || clazz.equals(Integer.class);
	}

	public static boolean isLong(Class clazz) {
		return clazz.equals(long.class) || clazz.equals(Long.class);
	}

	public static boolean isDouble(Class clazz) {
		return clazz.equals(double.class) || clazz.equals(Double.class);
	}

	public static boolean isFloat(Class clazz) {
		return clazz.equals(float.class) || clazz.equals(Float.class);
	}

	public static boolean isBigInteger(Class clazz) {
		return clazz.equals(BigInteger.class);
	}

	public static boolean isBigDecimal(Class clazz) {
		return clazz.equals(BigDecimal.class);
	}

	public static boolean isBoolean(Class clazz) {
		return clazz.equals(boolean.class) || clazz.equals(Boolean.class);
	}

	public static boolean isDate(Class clazz) {
		// Subclasses of Date count as dates too.
		return Date.class.isAssignableFrom(clazz);
	}

	public static boolean isMap(Class clazz) {
		return Map.class.isAssignableFrom(clazz);
	}

	public static boolean isCollection(Class clazz) {
		return Collection.class.isAssignableFrom(clazz);
	}

	public static boolean isList(Class clazz) {
		return List.class.isAssignableFrom(clazz);
	}

	public static boolean isSet(Class clazz) {
		return java.util.Set.class.isAssignableFrom(clazz);
	}

	public static boolean isVoid(Class clazz) {
		return clazz.equals(void.class) || clazz.equals(Void.class);
	}

	// 去除 classpath:/
	public static String removePreClasspath(String path) {
		if (path == null)
			return null;

		// Removes every "classpath:/" occurrence and trims only when one is present, e.g. "
		// classpath:/a/b.xml" gives "a/b.xml"; "classpath:x" without the slash is left unchanged.
		if (path.indexOf("classpath:/") >= 0)
			path = path.trim().replaceAll("classpath:/", "");

		return path;
	}

	// 添加 classpath:/
	public static String addPreClasspath(String path) {
		// A null path gives "classpath:/"; a path already containing the prefix anywhere is
		// returned untrimmed, otherwise e.g. "a.xml" gives "classpath:/a.xml".
		if (path == null)
			path = "";

		if (path.indexOf("classpath:/") < 0)
			path = "classpath:/" + path.trim();

		return path;
	}

	// 是否classpath
	public static boolean isClasspath(String path) {
		// Accepts "classpath:" with or without the slash, including forms that removePreClasspath
		// leaves unchanged.
		return path.trim().startsWith("classpath:");
	}

	/**
	 * 当前项目根目录下的文件路径
	 * 
	 * @param classpath
	 * @return
	 */
	public static String classpath2Filepath(String classpath) {
		// Resolves through this class's own loader, not the context loader used elsewhere; returns
		// null when the resource is absent, otherwise FileUtils.getPath of its URL.
		ClassLoader cl = ClassUtils.class.getClassLoader();

		URL url = cl.getResource(removePreClasspath(classpath));
		if (url == null)
			return null;

		return FileUtils.getPath(url);
	}

	
}
