/*
 * Small Map helpers for defaulted lookup, key/value inversion, copying and emptiness. They also
 * convert between maps and two-column arrays. toMap0 is the general converter and tries Map,
 * array, JSON string, a to-Map method, then bean getters, in that order.
 */
package org.renbetix.common.lang;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.renbetix.common.bean.BeanUtils;
import org.renbetix.common.exception.ConvertException;
import org.renbetix.common.js.JSONUtils;

public class MapUtils {
	/**
	 * Falls back to defalt both when the key is absent and when its value counts as empty under
	 * ObjectUtils.isEmpty.
	 */
	public static Object get(Map map,Object key,Object defalt) {
		if(map.containsKey(key)) {
			Object rs = map.get(key);
			if(!ObjectUtils.isEmpty(rs)) {
				return rs;
			}
		}
		return defalt;
	}
	
	
	public static Map reverseKeyValue(Map map) {
		try {
			// The result has the same Map class as the input, created through its no-argument
			// constructor. Duplicate values collapse, and the key visited last wins.
			Map newmap = (Map) map.getClass().newInstance();
			for(Object k : map.keySet()) {
				newmap.put(map.get(k), k);
			}
			return newmap;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public static Map toMapByArray(Object arr) {
		Map map = new LinkedHashMap();
		int size = Array.getLength(arr);
		for(int i=0;i<size;i++) {
			Object mapentry = Array.get(arr, i);
			// Each element must itself be an array whose index 0 is the key and index 1 the value;
			// later duplicates overwrite.
			Object k = Array.get(mapentry, 0);
			Object v = Array.get(mapentry, 1);
			map.put(k, v);
		}
		return map;
	}
	
	public static Map toMap(Object arrs[][]) {
		return toMapByArray(arrs);
	}
	
	public static Map toMap(String json) throws ConvertException {
		try {
			return JSONUtils.toMap(json);
		} catch(Exception e) {
			throw new ConvertException(e);
		}
	}
	
	
	@SuppressWarnings("unchecked")
	public static Map toMap0(Object obj) throws ConvertException {
		if(obj == null) return null;
		Class clazz = obj.getClass();
		if(ClassUtils.isMap(clazz)) {
			return (Map)obj;
		}
		if(clazz.isArray()) {
			return toMapByArray(obj);
		}
		if(ClassUtils.isString(clazz)) {
			return toMap((String)obj);
		}
		// A conversion method found by ClassUtils.getToMethod takes precedence over reading
		// fields.
		Method m = ClassUtils.getToMethod(obj.getClass(), Map.class);
		if(m != null) {
			try {
				return (Map) m.invoke(obj);
			} catch (Exception e) {
				throw new ConvertException(e);
			}
		}
		//按bean处理
		Field fields[] = ClassUtils.getExtendFields(clazz);
		// Bean conversion collects every inherited field that has a getter into a HashMap, so
		// field order is not kept; fields without getters are skipped.
		Map map = new HashMap();
		for(Field field : fields) {
			String name = field.getName();
			try {
				Method getm = BeanUtils.getGetMethod(obj.getClass(),name);
				if(getm == null) {
					continue;
				}
				map.put(name, getm.invoke(obj));
			} catch(Exception e){
				throw new ConvertException(e);
			}
		}
		return map;
	}
	
	
	@SuppressWarnings("unchecked")
	public static Map copy(final Map descmap,final Map srcmap,boolean force) {
		for(Object k : srcmap.keySet()) {
			// With force false, keys already in descmap keep their values; with force true, srcmap
			// overwrites them.
			if(!force && descmap.containsKey(k)) {
				continue;
			}
			descmap.put(k, srcmap.get(k));
		}
		return descmap;
	}
	
	
	
	public static Object[][] toArrays(Map map) {
		// Builds an n-by-2 array of key/value rows in the map's iteration order, the inverse of
		// toMapByArray. The sample main prints 2.
		int size[] = {map.keySet().size(),2};
		Object arr[][] = (Object[][]) Array.newInstance(Object.class, size);
		int index = 0;
		for(Object k : map.keySet()) {
			arr[index][0] = k;
			arr[index][1] = map.get(k);
			index++;
		}
		return arr;
	}
	
	public static void main(String args[]) {
		Map map = new HashMap();
		map.put("a", 1);
		map.put("b", 2);
		System.out.println(toArrays(map).length);
	}
	
	
	public static boolean isEmpty(Map map) {
		return map==null||map.keySet().size()==0;
	}
	
	
}
