/*
 * Wraps a java.util.List of element values that is parsed from text by JSONUtils.toList, adopted
 * from a caller's list, or copied from an array. Typed getters cast the element at an index.
 * Nested List values are handed back in new JSONArray wrappers over the same list. Every add and
 * remove goes straight to the held list, which toList returns as is. toString serializes the list
 * through JSONUtils.
 */
package org.renbetix.common.js;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renbetix.common.exception.ConvertException;
import org.renbetix.common.lang.ClassUtils;
import org.renbetix.common.lang.ObjectUtils;
import org.renbetix.common.lang.StringUtils;

public class JSONArray {

	/**
	 * The List constructor adopts the caller's list without copying it, so a change made through
	 * either reference shows in both.
	 */
	private List list;

	public JSONArray(String s) throws ConvertException {
		this(JSONUtils.toList(s));
	}

	public JSONArray(List list) {
		this.list = list;

	}

	/**
	 * Elements are copied into a new LinkedList, so later writes to the array are not seen here.
	 */
	public JSONArray(Object[] os) {
		list = new LinkedList();
		for (int i = 0; i < os.length; i++) {
			this.list.add(os[i]);
		}
	}

	public JSONArray() {

		this.list = new LinkedList();
	}

	public String getString(int i) {
		return StringUtils.toString0(list.get(i));
	}

	/**
	 * This is a plain unboxing cast, so the element must be an Integer; a Long or Double throws
	 * ClassCastException. JSONObject.getInt instead converts through NumberUtils.
	 */
	public int getInt(int i) {
		return (Integer) list.get(i);
	}

	public double getDouble(int i) {
		return (Double) list.get(i);
	}

	public boolean getBoolean(int i) {
		return (Boolean) list.get(i);
	}

	public List getList(int i) {
		return (List) list.get(i);
	}

	public Map getMap(int i) {
		return (Map) list.get(i);
	}

	/**
	 * A raw List is wrapped over the same list, so edits through the result change this element. A
	 * stored JSONArray, or null, is returned as is, and any other type throws ClassCastException.
	 */
	public JSONArray getJSONArray(int i) {
		Object o = list.get(i);
		if (o instanceof List) {
			return new JSONArray((List) o);
		} else {
			return (JSONArray) o;
		}
	}

	public JSONObject getJSONObject(int i) {
		Object o = list.get(i);
		if (o instanceof Map) {
			return new JSONObject((Map) o);
		} else {
			return (JSONObject) o;
		}
	}

	public Object getObject(int i) {
		return list.get(i);
	}

	public String toString() {
		return JSONUtils.toString(list);
	}

	public Object[] toOjects(Class c) throws ConvertException {
		return ObjectUtils.toObjects(list.toArray(), c);
	}

	public Object[] toOjects(Class[] c) throws ConvertException {
		return ObjectUtils.toObjects(list.toArray(), c);
	}

	/**
	 * Checks run in order. The exact JSONArray class is returned unchanged. Arrays, primitive ones
	 * included, are copied through reflection, which boxes each item, so int[]{1,2} becomes
	 * Integer 1 and 2. A String is parsed, a List is adopted without copying, and any other
	 * Collection is copied in iteration order.
	 */
	public static JSONArray toJSONArray(Object o) throws ConvertException {
		if (o == null) {
			return null;
		}
		Class c = o.getClass();
		if (c.equals(JSONArray.class)) {
			return (JSONArray) o;
		}
		if (c.isArray()) {
			List list = new LinkedList();
			int length = Array.getLength(o);
			for (int i = 0; i < length; i++) {
				list.add(Array.get(o, i));
			}
			return new JSONArray(list);
		}

		if (ClassUtils.isString(c)) {
			return new JSONArray((String) o);
		}
		if (ClassUtils.isList(c)) {
			return new JSONArray((List) o);
		}
		if (ClassUtils.isCollection(c)) {
			List list = new LinkedList();
			list.addAll((Collection) o);
			return new JSONArray(list);
		}
		throw new ConvertException("不支持到JSONArray的转换:" + c.getName());

	}

	public int length() {
		return list.size();
	}

	public void add(String str) {
		list.add(str);
	}

	/**
	 * The int is autoboxed to an Integer, which is what getInt's cast expects.
	 */
	public void add(int i) {
		list.add(i);
	}

	public void add(double d) {
		list.add(d);
	}

	public void add(boolean a) {
		list.add(a);
	}

	public void add(JSONArray json) {
		list.add(json);
	}

	public void add(JSONObject json) {
		list.add(json);
	}

	/**
	 * Takes any object with no type check, unlike the typed add overloads.
	 */
	public void _add(Object o) {
		list.add(o);
	}

	public void add(int index, String str) {
		list.add(index, str);
	}

	public void add(int index, int i) {
		list.add(index, i);
	}

	public void add(int index, double d) {
		list.add(index, d);
	}

	public void add(int index, boolean a) {
		list.add(index, a);
	}

	public void add(int index, JSONArray json) {
		list.add(index, json);
	}

	public void add(int index, JSONObject json) {
		list.add(index, json);
	}

	public void remove(int i) {
		this.list.remove(i);
	}

	public void removeObject(Object o) {
		this.list.remove(o);
	}

	public List toList() {
		return list;
	}

	public int size() {
		return this.list.size();
	}
}
