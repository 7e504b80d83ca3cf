/*
 * Converts arrays, JSON strings and collections into Collections and finds elements by position or
 * by a field value, reading Map items by key and other items through BeanUtils.getProperty.
 * toCollection0 is the dispatcher behind the typed toCollection overloads, which ArrayUtils.equals
 * also uses.
 */
package org.renbetix.common.lang;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.renbetix.common.bean.BeanUtils;
import org.renbetix.common.exception.ConvertException;
import org.renbetix.common.js.JSONUtils;

public class CollectionUtils {
	public static void addAll(Collection c,Object[] aData){
		for(Object o : aData){
			c.add(o);
		}
	}
    /**
     * Reads any array, primitive ones included, by reflection and boxes the elements into a new
     * LinkedList, so changing the list leaves the array untouched.
     */
    public static Collection toCollectionByArray(Object value){
        List result = new LinkedList();
        final int length = Array.getLength(value);
        for(int i = 0 ; i < length;i++){
            result.add(Array.get(value,i));
        }
        return result;
    }
	public static Collection toCollection(String value) throws ConvertException {
		return JSONUtils.toList(value);
	}
	public static Collection toCollection(Object[] value)
			throws ConvertException {
		return toCollection0(value);
	}
	/**
	 * A Collection comes back as the same instance, an array is copied into a new list, a string
	 * is parsed as a JSON list, and anything else throws ConvertException.
	 */
	public static Collection toCollection0(Object value) throws ConvertException {
		if (value == null) {
			return null;
		} else {
			Class clazz = value.getClass();
			if (ClassUtils.isCollection(clazz)) {
				return ((Collection) value);
			}else if(clazz.isArray()){
                return toCollectionByArray(value);
            } else if (ClassUtils.isString(clazz)) {
				return toCollection((String) value);
			} else {
				throw new ConvertException("不支持到Collection的转换:"
						+ clazz.getName());
			}
		}
	}

	/**
	 * Counts from 0 in iteration order; a negative index or one at or past the size throws
	 * ArrayIndexOutOfBoundsException, as main shows by asking for index 9 of a four-element set.
	 */
	public static Object get(Collection list, int idx) {
		int i = -1;
		for (Object val : list) {
			i++;
			if (i == idx)
				return val;
		}
		throw new ArrayIndexOutOfBoundsException();
	}

	/**
	 * Returns the first element whose field equals value, or null. value must be non-null.
	 */
	public static Object fetch(Collection collection, String field, Object value) {
		for (Object item : collection) {
			Object oField = null;
			if (item instanceof Map) {
				oField = ((Map) item).get(field);
			} else {
				oField = BeanUtils.getProperty(item, field);
			}
			if (value.equals(oField)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Skips null items and keeps, in iteration order, each item whose field ObjectUtils.equal
	 * matches value.
	 */
	public static Collection fetchs(Collection collection, String field, String value) {
		List result = new LinkedList();
		for (Object item : collection) {
			if (item == null) {
				continue;
			}
			if (item instanceof Map) {
				if (ObjectUtils.equal(((Map) item).get(field), value)) {
					result.add(item);
				}
			} else {
				Object o = BeanUtils.getProperty(item, field);
				if (ObjectUtils.equal(o, value)) {
					result.add(item);
				}
			}
		}
		return result;
	}
    public static boolean isEmpty(Collection c){
        return c == null || c.size() == 0;
    }
    public static void main(String[] args){
        Set<String> set = new LinkedHashSet<String>();
        set.add("SS1");
        set.add("SS2");
        set.add("SS3");
        set.add("SS4");
        System.out.println(get(set,9));
    }
}
