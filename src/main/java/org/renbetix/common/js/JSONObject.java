/*
 * Wraps a Map of named values. The no-argument form uses a LinkedHashMap, which keeps keys in
 * insertion order. Numeric and boolean getters convert through NumberUtils or BooleanUtils and
 * rethrow ConvertException unchecked, so callers need no throws clause. getList and getMap cast
 * the stored value. Nested Map and List values come back in wrappers sharing the same collection.
 * Puts write into the held map, which toMap returns directly.
 */
package org.renbetix.common.js;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.renbetix.common.exception.ConvertException;
import org.renbetix.common.lang.BooleanUtils;
import org.renbetix.common.lang.ClassUtils;
import org.renbetix.common.lang.MapUtils;
import org.renbetix.common.lang.NumberUtils;
import org.renbetix.common.lang.ObjectUtils;
import org.renbetix.common.lang.StringUtils;

public class JSONObject {

	/**
	 * The Map constructor adopts the caller's map without copying it, so changes made through
	 * either reference are shared.
	 */
	private Map map;

	public JSONObject(String s) throws ConvertException {
		this(JSONUtils.toMap(s));
	}

	public JSONObject(Map map) {
		this.map = map;

	}

	public JSONObject(Object[][] os) {
		map = MapUtils.toMap(os);
	}

	public JSONObject() {

		this.map = new LinkedHashMap();
	}

	/**
	 * An absent key or a null value yields null rather than converted text.
	 */
	public String getString(String name) {
		Object o = map.get(name);
		return o == null ? null : StringUtils.toString0(o);
	}

	/**
	 * The value is converted rather than cast, so it need not be stored as an Integer. A
	 * ConvertException is rethrown as a RuntimeException with the original as its cause.
	 */
	public int getInt(String name) {
		try {
			return NumberUtils.toInt(map.get(name));
		} catch (ConvertException e) {
			throw new RuntimeException(e);
		}
	}

	public double getDouble(String name) {
		try {
			return NumberUtils.toDouble(map.get(name));
		} catch (ConvertException e) {
			throw new RuntimeException(e);
		}
	}

	public long getLong(String name) {
		try {
			return NumberUtils.toLong(map.get(name));
		} catch (ConvertException e) {
			throw new RuntimeException(e);
		}
	}

	public boolean getBoolean(String name) {
		try {
			return BooleanUtils.toBoolean0(map.get(name));
		} catch (ConvertException e) {
			throw new RuntimeException(e);
		}
	}

	public List getList(String name) {
		return (List) map.get(name);
	}

	public Map getMap(String name) {
		return (Map) map.get(name);
	}

	public JSONArray getJSONArray(String name) {
		Object o = map.get(name);
		if (o instanceof List) {
			return new JSONArray((List) o);
		} else {
			return (JSONArray) o;
		}
	}

	/**
	 * A raw Map is wrapped over the same map, so edits through the result reach this entry. A
	 * stored JSONObject, or null, is returned as is.
	 */
	public JSONObject getJSONObject(String name) {
		Object o = map.get(name);
		if (o instanceof Map) {
			return new JSONObject((Map) o);
		} else {
			return (JSONObject) o;
		}
	}

	public Object getObject(String name) {
		return map.get(name);
	}

	public String toString() {
		return JSONUtils.toString(this.map);
	}

	public Map toMap() {
		return this.map;
	}

	public Object toOject(Class c) throws ConvertException {
		return ObjectUtils.toObject(map, c);
	}

	public void put(String name, List list) {
		this.map.put(name, list);
	}

	public void put(String name, Map m) {
		this.map.put(name, m);
	}

	public void put(String name, JSONObject json) {
		this.map.put(name, json);
	}

	public void put(String name, JSONArray json) {
		this.map.put(name, json);
	}

	public void put(String name, String str) {
		this.map.put(name, str);
	}

	public void put(String name, Number o) {
		this.map.put(name, o);
	}

	/**
	 * The boolean is autoboxed to a Boolean before it is stored.
	 */
	public void put(String name, boolean a) {
		this.map.put(name, a);
	}

	public void _put(String name, Object o) {
		this.map.put(name, o);
	}

	public void remove(String name) {
		this.map.remove(name);
	}

	public void removeObject(Object o) {
		this.map.remove(o);
	}

	public int size() {
		return this.map.size();
	}

	public boolean containsKey(String key) {
		return this.map.containsKey(key);
	}

	public Set keySet() {
		return this.map.keySet();
	}

	/**
	 * A String is parsed and a Map is adopted. Anything else is handed to MapUtils.toMap0. Unlike
	 * JSONArray.toJSONArray, there is no null check, so getClass throws NullPointerException on
	 * null.
	 */
	public static JSONObject toJSONObject(Object o) throws ConvertException {
		Class c = o.getClass();
		if (ClassUtils.isString(c)) {
			return new JSONObject((String) o);
		} else if (ClassUtils.isMap(c)) {
			return new JSONObject((Map) o);
		} else {
			return new JSONObject(MapUtils.toMap0(o));
		}

	}

}
