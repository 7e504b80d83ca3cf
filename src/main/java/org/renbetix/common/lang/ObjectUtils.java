/*
 * Collects static helpers for converting, comparing, copying and inspecting arbitrary objects. The
 * main path is toObject, which calls toObject0 to choose a branch by target type and then replaces
 * a null result with the primitive default from DEFAULTS. toObject0 handles arrays element by
 * element and sends scalar and container types to the sibling Utils converters. Other classes go
 * through a Map-returning method, a one-argument constructor or bean population from a Map.
 * getStructs records an object's runtime class tree as nested maps, and fromSturct rebuilds typed
 * objects from plain maps and lists using that tree.
 */
package org.renbetix.common.lang;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renbetix.common.bean.BeanUtils;
import org.renbetix.common.exception.AmbiguousException;
import org.renbetix.common.exception.ConvertException;
import org.renbetix.common.exception.InvokeException;
import org.renbetix.common.exception.NoFoundException;
import org.renbetix.common.js.JSONArray;
import org.renbetix.common.js.JSONObject;

/**
 * object函数库
 * toObject:返回一个对象,该对象至少是T型或T的子类型,如果不能转换,则抛出异常<br>
 * 构造函数：新建一个对象,并接受一个参数
 * 
 * @Title: ObjectUtils.java
 */
public class ObjectUtils {

	/**
	 * 缺省值
	 */
	private final static Map<Class<?>, Object> DEFAULTS;

	static {
		// Only the eight primitive classes are keys, so wrapper classes such as Integer.class have
		// no default here; the map is wrapped unmodifiable before being published so defaultValue
		// callers cannot alter it.
		Map<Class<?>, Object> map = new HashMap<Class<?>, Object>();
		put(map, boolean.class, false);
		put(map, char.class, (char) 0);
		put(map, byte.class, (byte) 0);
		put(map, short.class, (short) 0);
		put(map, int.class, 0);
		put(map, long.class, 0L);
		put(map, float.class, 0F);
		put(map, double.class, 0D);
		DEFAULTS = Collections.unmodifiableMap(map);
	}

	/**
	 * 
	 * 描述:判断值是否在已定义的值列表中
	 * 
	 * @param value
	 * @param values
	 * @return
	 */
	public static boolean in(Object value, Object[] values) {
		// A null array yields false; otherwise each element is checked by identity first and then
		// by value.equals.
		if (values == null) {
			return false;
		}
		for (int i = 0; i < values.length; i++) {
			if (value == values[i]) {
				return true;
			} else if (value.equals(values[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 描述:判断int值是否在值列表中
	 * 
	 * @param value
	 * @param values
	 * @return
	 */
	public static boolean in(int value, int... values) {
		// An empty value list yields false.
		for (int i = 0; i < values.length; i++) {
			if (value == values[i]) {
				return true;
			} else if (value == values[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 描述:判断long值是否在值列表中
	 * 
	 * @param value
	 * @param values
	 * @return
	 */
	public static boolean in(long value, long[] values) {
		// values must be non-null; an empty array yields false.
		for (int i = 0; i < values.length; i++) {
			if (value == values[i]) {
				return true;
			} else if (value == values[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 深度克隆,操作的对象必须实现了序列化接口
	 */
	public static Object deepClone(Object o) {
		// Writes o to an in-memory byte stream and reads it back, so the whole reachable object
		// graph is duplicated; every object in that graph must be Serializable.
		try {
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			ObjectOutputStream objOut = new ObjectOutputStream(byteOut);
			objOut.writeObject(o);
			ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
			ObjectInputStream objIn = new ObjectInputStream(byteIn);
			return objIn.readObject();
		} catch (IOException e) {
			// An IOException, which includes a non-serializable member, or an unknown class prints
			// the stack trace and falls through to return null, so callers must treat null as
			// failure.
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 强制对象转换, 类型不匹配则抛出异常
	 */
	@SuppressWarnings("unchecked")
	public static Object toObject(Object o, String className) throws ConvertException, ClassNotFoundException {
		// The class name is resolved through ClassUtils.getClassByNicktype and then converted by
		// the Class overload.
		return toObject(o, ClassUtils.getClassByNicktype(className));
	}

	/**
	 * 强制对象转换, 类型不匹配则抛出异常
	 */
	public static <T> T toObject(Object o, Class<T> targetType) throws ConvertException {
		return toObject(o, targetType, true);
	}

	/**
	 * 强制对象转换, 类型不匹配则抛出异常
	 */
	public static <T> T toObject(Object o, Class<T> targetType, boolean userDefault) throws ConvertException {
		// toObject0 returns null for null input and may return null from a scalar converter; for a
		// primitive target that null becomes zero or false, e.g. toObject(null, int.class) gives 0
		// while toObject(null, Integer.class) stays null.
		T result = toObject0(o, targetType);
		if (result == null && targetType.isPrimitive()) {
			result = defaultValue(targetType);
		}
		return result;
	}

	/**
	 * 描述:强制对象转换, 类型不匹配则抛出异常
	 * 
	 * @param o
	 * @param targetType
	 * @return
	 * @throws ConvertException
	 */
	@SuppressWarnings("unchecked")
	public static <T> T toObject0(Object o, Class<T> targetType) throws ConvertException {
		// Null input returns null here; primitive defaults are applied only by toObject.
		if (o == null) {
			return null;
		}
		// 目标类型为对象类型的父类或本身，父类是指接口、类或是Object
		if (targetType.isAssignableFrom(o.getClass())) {
			return (T) o;
		}

		// 目标类型是数组
		if (targetType.isArray()) {
			// For array targets the source must be an array or a Collection; each element goes
			// through toObject, so null elements of a primitive target become defaults, e.g.
			// Integer[]{1, null} to int[] gives {1, 0}.
			Class<?> objType = targetType.getComponentType();
			// 数组 || Collection
			if (o.getClass().isArray()) {
				// 类型相同可以强转
				if (ClassUtils.isEqual(o.getClass().getComponentType(), targetType.getComponentType())) {
					// When the component types are equal the source array itself is returned, not
					// a copy.
					return (T) o;
				} else if (targetType.isPrimitive()) {
					ClassUtils.getEncapClass(targetType);
				}

				int length = Array.getLength(o);
				Object outputs = Array.newInstance(objType, length);
				Object r;
				for (int i = 0; i < length; i++) {
					r = Array.get(o, i);
					Array.set(outputs, i, toObject(r, objType));
				}
				return (T) outputs;
			} else if (ClassUtils.isCollection(o.getClass())) {
				Collection<?> c = (Collection<?>) o;
				// Elements are placed in the collection's iteration order.
				Object outputs = Array.newInstance(objType, c.size());
				int i = 0;
				for (Object r : c) {
					Array.set(outputs, i, toObject(r, objType));
					i++;
				}
				return (T) outputs;
			} else {
				throw new ConvertException("不支持" + objType.getName() + "[]类型由" + o.getClass().getName() + "的转换");
			}
		}
		// 目标类型为对象类型，返回
		if (ClassUtils.isEqual(o.getClass(), targetType)) {
			return (T) o;
		}
		T result = null;
		// 基础类型的转换
		if (ClassUtils.isString(targetType)) {
			result = (T) StringUtils.toString0(o);
		} else if (ClassUtils.isNumber(targetType)) {
			result = (T) NumberUtils.toNumber(o, targetType);
		} else if (ClassUtils.isBoolean(targetType)) {
			result = (T) (Object) BooleanUtils.toBoolean0(o);
		} else if (ClassUtils.isDate(targetType)) {
			result = (T) DateUtils.toDate0(o);
		} else if (ClassUtils.isChar(targetType)) {
			result = (T) (Object) CharUtils.toChar0(o);
		} else if (ClassUtils.isMap(targetType)) {
			result = (T) MapUtils.toMap0(o);
		} else if (ClassUtils.isSet(targetType)) {
			result = (T) SetUtils.toSet0(o);
		} else if (ClassUtils.isCollection(targetType)) {
			result = (T) CollectionUtils.toCollection0(o);
		} else {
			// 判断目标数据是否有转换为Map的方法
			Method toMethod = ClassUtils.getToMethod(o.getClass(), Map.class);
			if (toMethod != null) {
				try {
					o = toMethod.invoke(o);
				} catch (Exception e) {
					throw new ConvertException(e);
				}
			}
			// 判断是否存在匹配的构造函数
			Constructor<?> constructor = ClassUtils.getConstructor(targetType, new Class[] { o.getClass() });
			if (constructor != null) {
				try {
					return (T) constructor.newInstance(o);
				} catch (Exception e) {
					throw new ConvertException("构造函数初始化异常:" + targetType.getName() + "(" + o.getClass().getName() + ")." + e.getMessage());
				}
			}
			// 从Map到其它类型的转换
			if (ClassUtils.isMap(o.getClass())) {
				try {
					return (T) BeanUtils.setBean(targetType.newInstance(), (Map<?, ?>) o);
				} catch (Exception e) {
					throw new ConvertException("不支持Map到该类型的转化" + targetType.getName() + "." + e.getMessage());
				}
			}
			// Reaching this line means no conversion path applied.
			throw new ConvertException("不支持到" + o.getClass().getName() + "到" + targetType.getName() + "的转换");
		}
		return result;
	}

	/**
	 * 描述:放进map
	 * 
	 * @param <T>
	 * @param map
	 * @param cls
	 * @param value
	 */
	private static <T> void put(Map<Class<?>, Object> map, Class<T> cls, T value) {
		// The generic signature makes the compiler check that each value's type matches its class
		// key.
		map.put(cls, value);
	}

	/**
	 * 获取type的默认值,该函数对非基础类不起作用
	 */
	@SuppressWarnings("unchecked")
	public static <T> T defaultValue(Class<T> type) {
		// Returns null for any non-primitive class, including wrappers.
		return (T) DEFAULTS.get(type);
	}

	/**
	 * 强制对象转换, 类型不匹配则抛出异常
	 */
	public static Object[] toObjects(Object[] o, Class type) throws ConvertException {
		// Converts in place: each slot of o is overwritten and the same array is returned, so the
		// caller's array changes.
		for (int i = 0; i < o.length; i++) {
			o[i] = toObject(o[i], type);
		}
		return o;
	}

	/**
	 * 强制对象转换, 类型不匹配则抛出异常
	 */
	public static Object[] toObjects(Object[] o, Class types[]) throws ConvertException {
		// types is matched to o by position and needs at least o.length entries.
		for (int i = 0; i < o.length; i++) {
			o[i] = toObject(o[i], types[i]);
		}
		return o;
	}

	public static Object[] toObjects(Collection c) {
		return c.toArray();
	}

	public static Object[] toObjects(Collection c, Class type) throws ConvertException {
		// Collection.toArray gives a fresh array, so the in-place conversion leaves the collection
		// untouched.
		return toObjects(c.toArray(), type);
	}

	/**
	 * 描述: 获取一个数据中指定路径的值 例如le.get("lan").get(0) == fetch(le,"lan.0")
	 * 
	 * @param o
	 * @param path
	 * @return
	 * @throws NoFoundException
	 * @throws InvokeException
	 * @throws AmbiguousException
	 */
	@SuppressWarnings("unchecked")
	public static Object fetch(Object o, String path) throws NoFoundException,
			AmbiguousException, InvokeException {
		// Each dot-separated segment is applied to the current value: a Map lookup by the segment
		// string, a Collection lookup by the segment as an int index, otherwise a bean property.
		// For example "lan.0" reads get("lan") and then element 0. Every intermediate value must
		// be non-null, and a non-numeric segment on a collection throws NumberFormatException.
		String keys[] = path.split("\\.");
		Object obj = o;
		Class type;
		for (String key : keys) {
			type = obj.getClass();
			if (ClassUtils.isMap(type)) {
				obj = ((Map) obj).get(key);
			} else if (ClassUtils.isCollection(type)) {
				obj = CollectionUtils.get((Collection) obj, Integer.valueOf(key));
			} else {
				obj = BeanUtils.getProperty(obj, key);
			}
		}
		return obj;
	}

	public static boolean equal(Object a, Object b) {
		// Two nulls are equal, a null a never equals a non-null b, otherwise a.equals(b) decides.
		if (a == b) {
			return true;
		} else if (a != null) {
			return a.equals(b);
		}
		return false;
	}

	/**
	 * 比较两个对象是否一致(相同为true)比equal智能,在比较时按基础类型的实际类型进行
	 * 如byte,short,int,long直接比较string的值相同为true,否则为false
	 */
	public static boolean same(Object a, Object b) {
		// Both arguments must be non-null; two numbers are compared by their StringUtils.toString0
		// forms, so values of different wrapper classes count as the same when their strings
		// match, where plain equals would reject them.
		Class ta = a.getClass();
		Class tb = b.getClass();
		if (ClassUtils.isNumber(ta) && ClassUtils.isNumber(tb)) {
			String sa = StringUtils.toString0(a);
			String sb = StringUtils.toString0(b);
			return sa.equals(sb);
		}
		return a.equals(b);
	}

	public static boolean isEpmty(Object o) {
		// Only null and strings StringUtils.isEmpty accepts count as empty here; isEmpty below
		// also covers arrays, maps and collections.
		if (o == null) {
			return true;
		} else if (o instanceof String) {
			return StringUtils.isEmpty((String) o);
		}
		return false;
	}

	public static Object unnull(Object... objs) {
		// Returns the first non-null argument in order, or null when all are null or none are
		// given.
		for (Object o : objs) {
			if (o != null) {
				return o;
			}
		}
		return null;
	}

	/**
	 * 描述:判断一个对象是否为空
	 * 
	 * @param o
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static boolean isEmpty(Object o) {
		if (o == null) {
			return true;
		}
		// Arrays, strings, maps and collections use their own emptiness test; any other non-null
		// object is reported as not empty.
		Class type = o.getClass();
		if (type.isArray()) {
			return ArrayUtils.isEmpty0(o);
		}
		if (ClassUtils.isString(type)) {
			return StringUtils.isEmpty((String) o);
		}
		if (ClassUtils.isMap(type)) {
			return MapUtils.isEmpty((Map) o);
		}
		if (ClassUtils.isCollection(type)) {
			return CollectionUtils.isEmpty((Collection) o);
		}
		return o == null;
	}

	/**
	 * 比较两个对象的大小
	 */

	@SuppressWarnings("unchecked")
	public static int compare(Object source, Object target) {
		// 源数据等于接收目标的情况
		if (source == null && target != null) {
			return -1;
		} else if (source != null && target == null) {
			return 1;
		}
		if (source == null && target == null) {
			return 0;
		} else if (source.equals(target)) {
			return 0;
		}
		// The branch follows the class of source; target must be the same class or the cast throws
		// ClassCastException.
		Class type = source.getClass();
		if (ClassUtils.isString(type)) {
			return ((String) source).compareTo((String) target);
		} else if (ClassUtils.isNumber(type)) {
			if (ClassUtils.isInt(type))// 因为是数字，这里必须先判断int
			{
				// Subtracting in long avoids int overflow; a difference that fits int is returned
				// as is, otherwise only its sign, e.g. Integer.MAX_VALUE against -1 gives d =
				// 2147483648, which does not fit, so 1 is returned.
				long d = (long) (Integer) source - (Integer) target;// 必须返回相减值，超出int范围时只返回符号
				return (d == (int) d) ? (int) d : (d > 0) ? 1 : -1;
			} else if (ClassUtils.isLong(type)) {
				// This branch and the double, float and short branches return only the sign of the
				// difference.
				long d = ((Long) source) - ((Long) target);
				return (d == 0) ? 0 : (d > 0) ? 1 : -1;
			} else if (ClassUtils.isDouble(type)) {
				double d = ((Double) source) - ((Double) target);
				return (d == 0) ? 0 : (d > 0) ? 1 : -1;
			} else if (ClassUtils.isFloat(type)) {
				float d = ((Float) source) - ((Float) target);
				return (d == 0) ? 0 : (d > 0) ? 1 : -1;
			} else if (ClassUtils.isShort(type)) {
				int d = ((Short) source) - ((Short) target);
				return (d == 0) ? 0 : (d > 0) ? 1 : -1;
			} else {
				// 其它的数字类型转为int后比较
				int a;
				int b;
				try {
					// Remaining Number types are narrowed to int with NumberUtils.toInt and then
					// subtracted; a conversion failure is rethrown unchecked.
					a = NumberUtils.toInt(source);
					b = NumberUtils.toInt(target);

				} catch (Exception e1) {
					throw new RuntimeException(e1);
				}
				return a - b;
			}
		} else if (ClassUtils.isChar(type)) {
			// Char and byte return the raw difference of their values, e.g. 'c' against 'a' gives
			// 2.
			return (Character) source - (Character) target;
		} else if (ClassUtils.isByte(type)) {
			return (Byte) source - (Byte) target;
		} else {
			// Any other type, such as Boolean, cannot be ordered here and throws.
			throw new RuntimeException("无法比较" + type.getName());
		}
	}

	/**
	 * 描述:复制source中与match匹配的属性到target
	 * 
	 * @param source
	 * @param target
	 * @param match
	 */
	@SuppressWarnings("unchecked")
	public static void copyByIncludes(Object source, Object target, String[] match) {
		// Only properties the target also has are copied; each match entry is a regular expression
		// that the property name must match.
		Map props = BeanUtils.bean2Map(source);
		for (Object k : props.keySet()) {
			String key = (String) k;
			// 判断是否有存在的属性
			if (!BeanUtils.hasProperty(target, key)) {
				continue;
			}
			// String.matches needs the whole name to match, e.g. "na.*" accepts "name" but "am"
			// does not; a key matching several patterns is written once per matching pattern with
			// the same value.
			for (String pat : match) {
				if (key.matches(pat)) {
					try {
						BeanUtils.setProperty(target, key, props.get(key));
					} catch (Exception e) {
						// A setter failure stops the copy with earlier properties already written
						// to target.
						throw new RuntimeException(e);
					}
				}
			}
		}
	}

	/**
	 * 描述:复制source中与match不匹配的属性到target
	 * 
	 * @param source
	 * @param target
	 * @param match
	 */
	@SuppressWarnings("unchecked")
	public static void copyByExcludes(Object source, Object target, String[] match) {
		// Same traversal as copyByIncludes, but a property is copied only when no pattern matches
		// its whole name, so an empty match array copies every property the target has.
		Map props = BeanUtils.bean2Map(source);
		boolean accept;
		for (Object k : props.keySet()) {
			String key = (String) k;
			// 判断是否有存在的属性
			if (!BeanUtils.hasProperty(target, key)) {
				continue;
			}
			accept = true;
			for (String pat : match) {
				if (key.matches(pat)) {
					accept = false;
					break;
				}
			}
			if (accept) {
				try {
					BeanUtils.setProperty(target, key, props.get(key));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	/**
	 * 描述:获取javabean或Map的结构信息
	 * 
	 * @param value
	 * @return
	 */
	public static Map getStructs(Object value) {
		// Allocates the root map and lets the recursive overload fill it.
		Map structs = new HashMap();
		getStructs(value, structs);
		return structs;
	}

	/**
	 *输出{'class':'java.util.List','subs':[{'class':'java.util.List'},{'class':'java.util.List','subs':[{'class':'java.lang.Integer'},{'class':'java.lang.Integer'},{'class':'java.lang.Integer'}]}]}
	 * 
	 * @param value
	 * @param structs
	 */
	@SuppressWarnings("unchecked")
	public static void getStructs(Object value, Map structs) {
		// Puts value's class name under "class" and child descriptions under "subs". Arrays and
		// collections key children by Integer index, maps and JSON objects by key string, beans by
		// field name. Strings, chars, numbers, booleans and dates are leaves, e.g. an ArrayList
		// holding one Integer yields {class=java.util.ArrayList,
		// subs={0={class=java.lang.Integer}}}.
		if (value == null) {
			return;
		}
		Map subs = new HashMap();
		// A null structs map records nothing at this level, though children still get their own
		// maps.
		if (structs != null) {
			structs.put("class", value.getClass().getName());
		}
		Class clsthis = value.getClass();
		// 描述:数组
		if (clsthis.isArray()) {
			Object obj;
			Map sub;
			int len = Array.getLength(value);
			for (int i = 0; i < len; i++) {
				obj = Array.get(value, i);
				sub = new HashMap();
				// A null element still gets an empty description map, since the recursive call
				// returns at once.
				subs.put(i, sub);
				getStructs(obj, sub);
			}
		}
		// 描述:Map|JSONObject
		else if (ClassUtils.isMap(clsthis) || JSONObject.class.isAssignableFrom(clsthis)) {
			Map m;
			if (ClassUtils.isMap(clsthis)) {
				m = (Map) value;
			} else {
				m = ((JSONObject) value).toMap();
			}
			String key;
			Object v;
			Map sub;
			for (Object k : m.keySet()) {
				key = StringUtils.toString0(k);
				v = m.get(k);
				sub = new HashMap();
				subs.put(key, sub);
				getStructs(v, sub);
			}
		}
		// 描述:Collection|JSONArray
		else if (ClassUtils.isCollection(clsthis) || JSONArray.class.isAssignableFrom(clsthis)) {
			Collection c;
			if (ClassUtils.isCollection(clsthis)) {
				c = (Collection) value;
			} else {
				c = ((JSONArray) value).toList();
			}
			Map sub;
			int i = 0;
			for (Object o : c) {
				sub = new HashMap();
				subs.put(i, sub);
				getStructs(o, sub);
				i++;
			}
		}
		// 描述:基本类型
		else if (ClassUtils.isString(clsthis) || ClassUtils.isChar(clsthis)
				|| ClassUtils.isNumber(clsthis) || ClassUtils.isBoolean(clsthis)
				|| ClassUtils.isDate(clsthis)) {

		} else {
			// 类遍历
			String name;
			Object fieldValue;
			Method met;
			Map sub;
			// Fields from ClassUtils.getExtendFields are read through the getter BeanUtils finds;
			// without one, only a field already marked accessible is read, and the rest are
			// skipped.
			for (Field f : ClassUtils.getExtendFields(clsthis)) {
				name = f.getName();
				try {
					met = BeanUtils.getGetMethod(value.getClass(), name);
					if (met != null) {
						fieldValue = met.invoke(value);
					} else {
						if (f.isAccessible()) {
							fieldValue = f.get(value);
						} else {
							continue;
						}
					}
					sub = new HashMap();
					subs.put(name, sub);
					getStructs(fieldValue, sub);
				} catch (Exception e) {
					// Reflection failures are rethrown as RuntimeException carrying only the
					// message.
					throw new RuntimeException("不该发生的异常:" + e.getMessage());
				}
			}
		}
		// subs is attached only when something was recorded, so leaves and empty containers carry
		// just "class".
		if (structs != null && !subs.isEmpty()) {
			structs.put("subs", subs);
		}
	}

	/**
	 * 描述:根据结构信息获取对象
	 * 
	 * @param struct
	 * @param meta
	 * @return
	 * @throws ConvertException
	 */
	@SuppressWarnings("unchecked")
	public static Object fromSturct(Object struct, Map meta) throws ConvertException {
		// Rebuilds a typed object from plain data such as Lists and Maps, guided by a description
		// shaped like getStructs output; its "class" entry picks the branch, and each child uses
		// the sub-description at the same index or key.
		if (struct == null) {
			return null;
		}
		try {
			Class type = ClassUtils.forName((String) meta.get("class"));
			// subs may be null for leaves and empty containers; the loops below read it only when
			// there are children.
			Map subs = (Map) meta.get("subs");
			// 描述:数组
			if (type.isArray()) {
				// Array data must arrive as a List; the new array uses the recorded component
				// type.
				List list = (List) struct;
				int len = list.size();
				Object array = Array.newInstance(type.getComponentType(), len);
				for (int i = 0; i < len; i++) {
					Array.set(array, i,
							fromSturct(list.get(i), (Map) subs.get(Integer.valueOf(i))));
				}
				struct = array;
			}
			// 描述：Map|JSONObject
			else if (ClassUtils.isMap(type) || JSONObject.class.isAssignableFrom(type)) {
				Object obj;
				// JSONObject types collect into a HashMap that is wrapped at the end; other Map
				// classes need a no-argument constructor.
				if (JSONObject.class.isAssignableFrom(type)) {
					obj = new HashMap();
				} else {
					obj = type.newInstance();
				}
				Map jso = (Map) struct;
				String key;
				Object v;
				for (Object k : jso.keySet()) {
					key = StringUtils.toString0(k);
					v = jso.get(k);
					((Map) obj).put(key, fromSturct(v, (Map) subs.get(key)));
				}
				if (JSONObject.class.isAssignableFrom(type)) {
					struct = new JSONObject((Map) obj);
				} else {
					struct = obj;
				}
			}
			// 描述:Collection|JSONArray
			else if (ClassUtils.isCollection(type) || JSONArray.class.isAssignableFrom(type)) {
				Object obj;
				int i = 0;
				List jsa = (List) struct;
				// JSONArray types collect into a LinkedList that is wrapped afterwards; other
				// recorded classes must be concrete with a no-argument constructor.
				boolean cast = JSONArray.class.isAssignableFrom(type);
				if (cast) {
					obj = new LinkedList();
				} else {
					obj = type.newInstance();
				}
				for (Object o : jsa) {
					((Collection) obj).add(fromSturct(o, (Map) subs.get(Integer.valueOf(i))));
					i++;
				}
				if (cast) {
					struct = new JSONArray((List) obj);
				} else {
					struct = obj;
				}
			}
			// 描述:基本类型
			else if (ClassUtils.isString(type) || ClassUtils.isChar(type)
					|| ClassUtils.isNumber(type) || ClassUtils.isBoolean(type)
					|| ClassUtils.isDate(type)) {

			} else {
				Object value;
				String name;
				Object v;
				Map jso = (Map) struct;
				// Bean data is a Map keyed by field name; a field missing from the data rebuilds
				// to null and is still passed to the setter.
				Object obj = type.newInstance();
				Method met;
				for (Field f : ClassUtils.getExtendFields(type)) {
					name = f.getName();
					v = jso.get(name);
					value = fromSturct(v, (Map) subs.get(name));
					try {
						met = BeanUtils.getSetMethod(type, name);
						if (met != null) {
							met.invoke(obj, value);
						} else if (f.isAccessible()) {
							f.set(obj, value);
						}
					} catch (Exception e) {
						throw new RuntimeException("不该发生的异常:" + e.getMessage());
					}
				}
				struct = obj;
			}
		} catch (Exception e) {
			// Every failure inside, including the RuntimeExceptions thrown for setters, is wrapped
			// in ConvertException.
			throw new ConvertException(e);
		}
		// Leaf types fall through with struct unchanged; every other branch replaces struct with
		// the rebuilt object.
		return struct;
	}

	public static Object n2d(Object o, Object d) {
		// The default d is returned only when o is null; unlike isEmpty, an empty string is kept.
		return o == null ? d : o;
	}

}
