/*
 * Reflection-based helpers over Object arrays and arbitrary array objects: order-independent
 * comparison, appending and concatenating, slicing with an inferred element type, turning
 * collections into typed arrays or rows of field values, and joining into strings. Most methods
 * take null input and return null or the other operand instead of throwing. Element conversion and
 * property reads go to ListUtils, ObjectUtils, StringUtils, BeanUtils and CollectionUtils.
 */
package org.renbetix.common.lang;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renbetix.common.bean.BeanUtils;
import org.renbetix.common.exception.ConvertException;

public class ArrayUtils {
	public static List[] getCross(Object[] v0, Object[] v1) {
		return getCross0(v0, v1);
	}
	/**
	 * Splits two arrays into [common, only in value0, only in value1] by equals. Walks list0 from
	 * the end and removes every equal element from list1; on a match the element is prepended to
	 * the common list and dropped from list0, so common keeps value0's order. Example: [a,b,a] and
	 * [a,c] give [[a],[a,b],[c]], because the last a consumes list1's only a and the first a then
	 * finds none.
	 */
	public static List[] getCross0(Object value0,Object value1){
		List<Object> listCross = new LinkedList<Object>();
		value0 = value0 == null ? new Object[0] : value0;
		value1 = value1 == null ? new Object[0] :value1;
		List<Object> list0 = ListUtils.toList0(value0);
		List<Object> list1 = ListUtils.toList0(value1);
		for(int i = list0.size()-1;i>=0;i--){
			Object obj0 = list0.get(i);
			boolean hasCross = false;
			for(int j = list1.size()-1;j>=0;j--){
				if(list1.get(j).equals(obj0)){
					list1.remove(j);
					hasCross = true;
				}
			}
			if(hasCross){
				listCross.add(0,obj0);
				list0.remove(i);
			}
		}
		return new List[]{listCross,list0,list1};
	}
	/**
	 * A null element is never added: append(null, null) is null and append(arr, null) returns arr
	 * itself; otherwise a new array one slot longer is built.
	 */
	public static Object[] append(Object[] oArray, Object o) {
		if (oArray == null) {
			return o == null ? null :new Object[] { o };
		} else {
			if(o==null)return oArray;
			Object[] oNew = new Object[oArray.length + 1];
			System.arraycopy(oArray, 0, oNew, 0, oArray.length);
			oNew[oArray.length] = o;
			return oNew;
		}
	}

	/**
	 * A null or empty second array returns the first unchanged, even when it is null; a null first
	 * array counts as empty.
	 */
	public static Object[] concat(Object[] oArray, Object[] aArray) {
		if(aArray==null||aArray.length == 0)return oArray;
		if(oArray == null) oArray = new Object[0];
		Object[] oNew = new Object[oArray.length + aArray.length];
		System.arraycopy(oArray, 0, oNew, 0, oArray.length);
		System.arraycopy(aArray, 0, oNew, oArray.length, aArray.length);
		return oNew;
	}

	public static Object[] concat(Object[] oArray, List lValue) {
		return concat(oArray, ArrayUtils.toArray(lValue));
	}

	public static boolean isEmpty(Object[] aValue) {

		return aValue == null ? true : aValue.length == 0;
	}

	public static boolean isEmpty0(Object value) {
		return value == null ? true : Array.getLength(value) == 0;
	}

	public static boolean hasEmpty(Object[] aValue) {

		if (isEmpty(aValue))
			return true;
		for (Object o : aValue)
			if (o == null)
				return true;
		return false;
	}

	/**
	 * c is clamped to the array end, so length 5, s=3, c=4 copies two elements; an empty array or
	 * s past the end gives null.
	 */
	public static Object subArray(Object[] o, int s, int c) {
		if (o.length == 0 || o.length < s) {
			return null;
		}
		// 结果的元素类型取第一个元素的类；它为null或放不下要复制的元素时取原数组的元素类型
		Class clazz = o[0] == null ? o.getClass().getComponentType() : o[0].getClass();
		if (o.length < s+c){
			c = o.length -s;
		}
		for (int i = s; i < s + c; i++) {
			if (o[i] != null && !clazz.isInstance(o[i]))
				clazz = o.getClass().getComponentType();
		}
		Object result = Array.newInstance(clazz,c);
		System.arraycopy(o, s, result, 0, c);
		return result;
	}

	/**
	 * The result is cast to Object[], so clazz must be a reference type; toArray0 also handles
	 * primitive component types.
	 */
	public static Object[] toArray(Collection value, Class clazz) {
		return (Object[]) toArray0(value, clazz);
	}

	public static Object toArray0(Collection value, Class clazz) {
		if (value == null) {
			return null;
		} else {
			Object array = Array.newInstance(clazz, value.size());
			int i = 0;
			Iterator iterator = value.iterator();
			while (iterator.hasNext()) {
				try {
					// Each element is converted to clazz by ObjectUtils.toObject0, and any failure
					// is rethrown as RuntimeException.
					Array.set(array, i, ObjectUtils.toObject0(iterator.next(), clazz));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				i++;
			}
			return array;
		}
	}

	/**
	 * Builds one Object[] row per object, holding in aField order the map value or bean property
	 * for each field; a property that cannot be read leaves its slot null.
	 */
	public static Object toArrays(Collection lObj, Object[] aField) {
		Collection lObject = new LinkedList();
		for (Object o : lObj) {
			Object aObj = Array.newInstance(Object.class, aField.length);
			for (int i = 0; i < aField.length; i++) {
				Object oField = aField[i];
				Object oItem = null;
				if (o instanceof Map) {
					oItem = ((Map) o).get(oField);
				} else
					try {
						oItem = BeanUtils.getProperty(o, oField.toString());
					} catch (Exception e) {
						continue;
					}
				Array.set(aObj, i, oItem);
			}
			lObject.add(aObj);
		}
		return lObject.toArray();
	}

	public static Object[] toArray(Collection value) {
		return toArray(value, Object.class);
	}

	/**
	 * A null or empty array gives null rather than an empty string; a null separator joins with
	 * nothing.
	 */
	public static String join(String[] array, String sep) {
		if (array == null || array.length == 0)
			return null;
		if (sep == null)
			sep = "";
		StringBuffer str = new StringBuffer();
		for (int i = 0; i < array.length; i++) {
			if (i != 0) {
				str.append(sep);
			}
			str.append(StringUtils.null2Empty(array[i]));
		}
		return str.toString();
	}

	/**
	 * Like join, but reads any array, primitive ones included, by reflection and renders each
	 * element with StringUtils.toString0.
	 */
	public static String join0(Object array, String sep) {
		if (array == null)
			return null;
		int len = Array.getLength(array);
		if (len == 0)
			return null;
		if (sep == null)
			sep = "";
		StringBuffer str = new StringBuffer();
		for (int i = 0; i < len; i++) {
			if (i != 0) {
				str.append(sep);
			}
			str.append(StringUtils.toString0(Array.get(array, i)));
		}
		return str.toString();
	}
	public static int getIdx(Object[] array,Object key){
		for(int i = 0;i<array.length;i++){
			if(array[i].equals(key))return i;
		}
		return -1;
	}
	/**
	 * Compares as multisets: each element of o1 removes one equal element from a fresh list copy
	 * of o2, so ["1","3",true] equals ["1",true,"3"] but [a,a,b] does not equal [a,b,b].
	 */
	public static boolean equals(Object[] o1,Object[] o2){
		if(o1 == null && o2 == null)return true;
		if(o1 == null || o2 == null)return false;
		if(o1.length != o2.length)return false;
		try {
			Collection c2 = CollectionUtils.toCollection(o2);
			for(Object o : o1){
				if(c2.contains(o)){
					c2.remove(o);
				}else return false;
			}
			return c2.size() == 0;
		} catch (ConvertException e) {
			throw new RuntimeException(e);
		}
		
	}
	public static void main(String[] args) {
		System.out.println(equals(new Object[]{"1","3",true},new Object[]{"1",true,"3"}));
	}
}
