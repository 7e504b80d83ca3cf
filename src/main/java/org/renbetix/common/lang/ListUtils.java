/*
 * Helpers for lists whose elements are Maps or beans. A field is read by key from a Map, or
 * through BeanUtils.getProperty from a bean. On this basis the code sorts, filters, projects one
 * field into a list, array or map, and groups or merges related rows. Several methods mutate the
 * list passed in (sort, add, overlay, moveUp/moveDown), while the extract, fetch and toList
 * families build new LinkedLists or LinkedHashMaps.
 */
package org.renbetix.common.lang;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renbetix.common.bean.BeanUtils;
import org.renbetix.common.js.JSONUtils;

public class ListUtils {
	public static List sub(List list,final int start,final int len) {
		if(list == null) return null;
		// Returns a view backed by the original list, clamped to its end. For example, size 10,
		// start 8 and len 5 gives subList(8, 10).
		return list.subList(start, Math.min(list.size(), start+len));
	}
	
	
	public static void sort(List list,final String name,final boolean asc) {
		Collections.sort(list, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				// Only o1 decides whether both elements are read as Maps or as beans, so the list
				// must not mix the two. Descending order is produced by swapping the arguments to
				// ObjectUtils.compare.
				boolean ismap = o1 instanceof Map;
				Object v1 = ismap?((Map)o1).get(name):BeanUtils.getProperty(o1, name);
				Object v2 = ismap?((Map)o2).get(name):BeanUtils.getProperty(o2, name);
				if(asc) {
					return ObjectUtils.compare(v1, v2);
				}
				return ObjectUtils.compare(v2, v1);
			}
			
		});
	}
	
	
	public static List add(List list,Object arr[]) {
		for(Object obj : arr) {
			list.add(obj);
		}
		return list;
	}
	
	public static List add(List list,Object arr[],int index) {
		for(Object obj : arr) {
			// index is incremented after each insert, so the array keeps its order starting at the
			// given position.
			list.add(index++, obj);
		}
		return list;
	}
	
	
	public static List extract(List list,String key) {
		return extract(list, key, false, false);
	}
	
	@SuppressWarnings("unchecked")
	public static List extract(List list,String key,boolean unempty,boolean unrepeat) {
		List result = new LinkedList();
		for(int i=0;i<list.size();i++) {
			Object obj = list.get(i);
			Object value = null;
			if(obj instanceof Map) {
				value = ((Map)obj).get(key);
			} else {
				try {
					value = BeanUtils.getProperty(obj, key);
				} catch (Exception e) {
					// Beans whose property cannot be read are dropped rather than failing the
					// whole extraction.
					continue;
				}
			}
			if(unempty && ObjectUtils.isEpmty(value)) {
				continue;
			}
			// Duplicate detection scans the result built so far, so the first occurrence is kept.
			if(unrepeat && result.contains(value)) {
				continue;
			}
			result.add(value);
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	public static Map extract2Map(List list,String key,String value) {
		Map result = new LinkedHashMap();
		if(list == null) return result;
		for(int i=0,len=list.size();i<len;i++) {
			Object obj = list.get(i);
			if(obj instanceof Map) {
				Map map = (Map) obj;
				// A later element with the same key overwrites the earlier value, but
				// LinkedHashMap keeps the key at its first position. A null value name maps each
				// key to the whole element.
				result.put(map.get(key), value==null?map:map.get(value));
			} else {
				try {
					Object k = BeanUtils.getProperty(obj, key);
					Object v = value==null?obj:BeanUtils.getProperty(obj, value);
					result.put(k, v);
				} catch(Exception e) {
				}
			}
		}
		return result;
	}
	
	public static Map extract2Map(List list,String key) {
		return extract2Map(list, key,null);
	}
	
	@SuppressWarnings("unchecked")
	public static Map extract2MapList(List list,String key,String value) {
		Map result = new LinkedHashMap();
		if(list == null) return result;
		for(int i=0,len=list.size();i<len;i++) {
			Object obj = list.get(i);
			if(obj instanceof Map) {
				Map map = (Map) obj;
				Object k = map.get(key);
				if(!result.containsKey(k)) {
					result.put(k, new LinkedList());
				}
				List vlist = (List) result.get(k);
				vlist.add(value==null?map:map.get(value));
			} else {
				try {
					// The key's list is created before the value is read, so a bean whose value
					// read throws still leaves an empty list under its key.
					Object k = BeanUtils.getProperty(obj, key);
					if(!result.containsKey(k)) {
						result.put(k, new LinkedList());
					}
					Object v = value==null?obj:BeanUtils.getProperty(obj, value);
					List vlist = (List) result.get(k);
					vlist.add(v);
				} catch(Exception e) {
				}
			}
		}
		return result;
	}
	
	public static Map extract2MapList(List list,String key) {
		return extract2MapList(list, key,null);
	}
	
	
	
	public static List overlay(List<Map> list,final List<Map> relates,final String key) {
		return overlay(list, relates, key, new String[0]);
	}
	
	public static List overlay(List<Map> list,final List<Map> relates,final String key,String fields[]) {
		return overlay(list, relates, key, fields, null);
	}
	
	public static List overlay(List<Map> list,final List<Map> relates,final String key,Map alias){
		// The alias keys double as the list of fields to copy.
		return overlay(list, relates, key, (String[]) ArrayUtils.toArray0(alias.keySet(),String.class), alias);
	}
	
	/**
	 * Copies fields from the first row of relates whose key equals this row's key into the row,
	 * renamed through alias when the alias has that field. When fields is empty, it is filled from
	 * the first matched relate's keys and then reused for every later row. Unmatched rows are left
	 * as they are.
	 */
	public static List overlay(List<Map> list,final List<Map> relates,final String key,String fields[],Map alias){
		for(Map map : list) {
			Map relate = (Map) CollectionUtils.fetch(relates,key, map.get(key));
			if(relate == null) {
				continue;
			}
			if(ArrayUtils.isEmpty(fields)) {
				fields = (String[]) ArrayUtils.toArray0(relate.keySet(),String.class);
			}
			for(int i=0,len=fields.length;i<len;i++) {
				String field = fields[i];
				map.put(alias==null||!alias.containsKey(field)?field:alias.get(field), relate.get(field));
			}
		}
		return list;
	}
	
	
	public static Object[] extract2Array(List list,String key) {
		return extract2Array(list, key, Object.class);
	}
	
	public static Object[] extract2Array(List list,String key,Class clazz) {
		return ArrayUtils.toArray(extract(list, key), clazz);
	}
	
	public static Object extract2Array0(List list,String key,Class clazz) {
		return ArrayUtils.toArray0(extract(list, key), clazz);
	}
	
	public static Object[] extract2Array(List list,String key,boolean unempty,boolean unrepeat,Class clazz) {
		return ArrayUtils.toArray(extract(list, key, unempty, unrepeat), clazz);
	}
	
	
	
	public static void moveUp(List list,int index) {
		swap(list, index, index-1);
	}
	
	public static void moveDown(List list,int index) {
		swap(list, index, index+1);
	}
	
	/**
	 * Out-of-range indexes make this a no-op, so moveUp(list, 0) tries index -1 and changes
	 * nothing.
	 */
	private static void swap(List list,int index1,int index2) {
		if(list == null) return;
		int maxindex = list.size()-1;
		if(index1 > maxindex || index2 > maxindex || index1 < 0 || index2 < 0) {
			return;
		}
		Object tmp = list.get(index1);
		list.set(index1, list.get(index2));
		list.set(index2, tmp);
	}
	
	public static List toList(Object arr[]) {
		return toList0(arr);
	}
	
	@SuppressWarnings("unchecked")
	public static List toList0(Object obj) {
		if(obj == null) {
			return null;
		}
		if(obj instanceof Collection) {
			return toList((Collection)obj);
		}
		if(obj instanceof String) {
			return JSONUtils.toList((String)obj);
		}
		Class clazz = obj.getClass();
		if(!clazz.isArray()) {
			throw new RuntimeException("无法转换");
		}
		List list = new LinkedList();
		int len = Array.getLength(obj);
		for(int i=0;i<len;i++) {
			list.add(Array.get(obj, i));
		}
		return list;
	}
	
	
	public static List toList(Collection collection) {
		List list = new LinkedList();
		for(Object obj : collection) {
			list.add(obj);
		}
		return list;
	}
	
	public static List toList(String str,String split) {
		// split is a regular expression as in String.split, so trailing empty strings are dropped.
		return toList(str.split(split));
	}
	
	@SuppressWarnings("unchecked")
	public static List format(List list,Class clazz) {
		List result = new LinkedList();
		try {
			for(int i=0;i<list.size();i++) {
				// Each element is converted with ObjectUtils.toObject, and the first failure
				// aborts the whole conversion.
				Object obj = ObjectUtils.toObject(list.get(i), clazz);
				result.add(obj);
			}
		} catch(Exception e) {
			throw new RuntimeException(e);
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	public static List fetchs(List list,Object name,Object value) {
		return fetchs(list, new Object[]{name}, new Object[]{value});
	}

	@SuppressWarnings("unchecked")
	public static List fetchs(List list,Object names[],Object values[]) {
		List result = new LinkedList();
		for(Object obj : list) {
			if(obj == null) continue;
			boolean flag = true;
			for(int i=0;i<names.length;i++) {
				Object name = names[i];
				Object value = values[i];
				if(obj instanceof Map) {
					if(!ObjectUtils.equal(((Map)obj).get(name), value)) {
						flag = false;
						break;
					}
				} else {
					if(!ObjectUtils.equal(BeanUtils.getProperty(obj, name.toString()), value)) {
						flag = false;
						break;
					}
				}
			}
			if(flag) {
				result.add(obj);
			}
		}
		return result;
	}
	
	public static Object fetch(List list,Object name,Object value) {
		return fetch0(list, new Object[]{name}	, new Object[]{value});
	}
	
	/**
	 * Same matching as fetchs but stops at the first match. null means no element matched.
	 */
	public static Object fetch0(List list,Object names[],Object values[]) {
		for(Object obj : list) {
			if(obj == null) continue;
			boolean flag = true;
			for(int i=0;i<names.length;i++) {
				Object name = names[i];
				Object value = values[i];
				if(obj instanceof Map) {
					if(!ObjectUtils.equal(((Map)obj).get(name), value)) {
						flag = false;
						break;
					}
				} else {
					if(!ObjectUtils.equal(BeanUtils.getProperty(obj, name.toString()), value)) {
						flag = false;
						break;
					}
				}
			}
			if(flag) {
				return obj;
			}
		}
		return null;
	}
	
	
}
