/*
 * Turns arrays, Lists, other Collections and JSON array strings into Sets. New sets are
 * LinkedHashSets, so iteration keeps first-occurrence order and later duplicates are dropped.
 * toSet0 is the dispatcher ObjectUtils.toObject0 calls for Set targets, and the public overloads
 * lead into it or into the array and list helpers.
 */
package org.renbetix.common.lang;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.renbetix.common.exception.ConvertException;
import org.renbetix.common.js.JSONUtils;

/**
 * 描述:set函数库
 * 
 * @Title: SetUtils.java
 */
public class SetUtils {

	/**
	 * 
	 * 描述:将对象(数组)转化为set对象
	 * 
	 * @param obj
	 * @return
	 */
	public static Set toSetByArray(Object obj) {
		Set set = new LinkedHashSet();
		// Array.get boxes primitive elements, so int[]{3, 1, 3} becomes the set [3, 1]; a
		// non-array argument makes Array.getLength throw.
		int len = Array.getLength(obj);
		for (int i = 0; i < len; i++) {
			set.add(Array.get(obj, i));
		}
		return set;
	}

	/**
	 * list转换为set
	 * 
	 * @param list
	 * @return
	 * @throws ConvertException
	 */
	@SuppressWarnings("unchecked")
	public static Set toSet(List list) throws ConvertException {
		Set st = new LinkedHashSet();
		for (Object o : list) {
			st.add(o);
		}
		return st;
	}

	/**
	 * 将字符串转化为set
	 * 
	 * @param json
	 * @return
	 * @throws ConvertException
	 */
	public static Set toSet(String json) throws ConvertException {
		return toSet(JSONUtils.toList(json));
	}

	/**
	 * 将数组转化为set
	 * 
	 * @param arr
	 * @return
	 * @throws ConvertException
	 */
	public static Set toSet(Object[] arr) throws ConvertException {
		return toSet0(arr);
	}

	/**
	 * 将对象转化为set
	 * 
	 * @param obj
	 * @return
	 * @throws ConvertException
	 */
	@SuppressWarnings("unchecked")
	public static Set toSet0(Object obj) throws ConvertException {
		if (obj == null) {
			return null;
		}
		Class cls = obj.getClass();
		// An existing Set is returned as is, not copied, so later changes to it show through.
		if (ClassUtils.isSet(cls)) {
			return (Set) obj;
		} else if (ClassUtils.isCollection(cls)) {
			return new LinkedHashSet((Collection) obj);
		} else if (cls.isArray()) {
			return toSetByArray(obj);
		} else if (ClassUtils.isString(cls)) {
			// Strings are parsed as a JSON array by JSONUtils.toList before conversion.
			return toSet((String) obj);
		}
		throw new ConvertException("不支持到Set的转换:" + cls.getName());
	}

}
