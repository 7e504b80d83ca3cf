package org.renbetix.common.lang;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * Static helpers for strings; "empty" throughout means null, zero-length or whitespace-only.
 */
public class StringUtils {
	/**
	 * 判断某字符串是否以集合中任意一个元素开头，如果是则返回真，否则假。
	 * 
	 * @param str
	 *            : 字符串
	 * @param strArray
	 *            ：字符串集合
	 * @return 布尔值
	 */
	public static boolean startWiths(String str, String[] strArray) {
		// An empty string in strArray matches every str, so the result is then true.
		for (String s : strArray) {
			if (str.startsWith(s))
				return true;
		}
		return false;
	}

	/**
	 * 取出某个字符串的前 length个字符件
	 * 
	 * @param str
	 *            源字符串
	 * @param length
	 *            要取的长度值
	 * @return 处理后的结果
	 */
	public static String substr(String str, int length) {
		// A length equal to or above the string's length returns str itself; a negative length
		// throws.
		return str.length() >= length ? str.substring(0, length) : str;
	}

	/**
	 * 取出某个字符串的前 length个字符件, 超过长度部份使用 suffix 进行拼接
	 * 
	 * @param str
	 *            源字符串
	 * @param length
	 *            要取的长度值
	 * @param suffix
	 *            拼接字符串
	 * @return 返回结果
	 */
	public static String substr(String str, int length, String suffix) {
		// The suffix is appended only when characters are actually cut: "abcdef", 3, "..." gives
		// "abc...", while "abc", 3 gives "abc".
		return str.length() > length ? (str.substring(0, length) + suffix) : str;
	}

	/**
	 * 截止某个字符串范围内的子字符串
	 * 
	 * @param str
	 *            源字符串
	 * @param startIndex
	 *            开始的索引值
	 * @return 处理结果
	 */
	public static String substrM2E(String str, int startIndex) {
		// A startIndex past the end returns the whole string rather than ""; a startIndex equal to
		// the length gives "", and a negative one throws.
		return startIndex <= str.length() ? str.substring(startIndex, str
				.length()) : str;
	}

	/**
	 * 知道某个字符串按固定次数重复，以make一个重复字符串。
	 * 
	 * @param str
	 *            源字符串
	 * @param cnt
	 *            重复次数
	 * @return 返回重复次数后的结果
	 */
	public static String getRepeatStrs(String str, int cnt) {
		// Zero or negative counts yield "" without touching str.
		if (cnt <= 0) {
			return "";
		}
		StringBuffer rStr = new StringBuffer();
		for (int x = 0; x < cnt; x++) {
			rStr.append(str);
		}
		return rStr.toString();
	}

	/**
	 * 字符串数组是否为空
	 * 
	 * @param args
	 * @return
	 */
	public static boolean isEmpty(String ...args){
		// True when the array is null or any single element is blank; an empty array gives false.
		if(args==null) return true;
		for(int i=0;i<args.length;i++){
			if(isEmpty(args[i])){
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * 字符串是否为空，包括 null,""," " 
	 * 
	 * @param str
	 *            源字符串
	 * @return 布尔结果
	 */
	public static boolean isEmpty(String str) {
		if (str == null || str.length() == 0) {
			return true;
		}
		// Blank means every char passes Character.isWhitespace, so "  \t" counts as empty.
		for (int i = 0, len = str.length(); i < len; i++) {
			//有一个字符不空的就是非空！
			if (!Character.isWhitespace(str.charAt(i))) { 
		        return false; 
		      } 
		}
		return true;
	}

	/**
	 * empty to default
	 * <p>
	 * 空字转默认字符
	 * 
	 * @param str
	 *            判定字符
	 * @param defaultStr
	 *            默认字符串
	 * @return 返回处理后的结果
	 */
	public static String e2d(String str, String defaultStr) {
		return isEmpty(str) ? defaultStr : str;
	}
	
	/**
	 * empty to default
	 * <p>
	 * 空字转默认布尔值
	 * 
	 * @param str
	 *            判定字符
	 * @param defaultValue
	 *            默认值
	 * @return 返回处理后的结果
	 */
	public static boolean e2d(String str, boolean defaultValue) {
		// Boolean.valueOf is true only for "true" in any case; other non-blank text such as "yes"
		// gives false, not defaultValue.
		return !isEmpty(str) ? Boolean.valueOf(str) : defaultValue;
	}

	/**
	 * 将字符解转为字符串
	 * 
	 * @param c
	 * @return
	 */
	public static String toString(Character c) {
		return c.toString();
	}

	/**
	 * 将数字解转为字符串
	 * 
	 * @param n
	 * @return
	 */
	public static String toString(Number n) {
		return n.toString();
	}

	/**
	 * 将布尔转为字符串
	 * 
	 * @param b
	 * @return
	 */
	public static String toString(Boolean b) {
		return b.toString();
	}

	/**
	 * 将时间转换成字符串
	 * 
	 * @param date
	 * @return
	 */
	public static String toString(Date date) {
		return date.toString();
	}

	/**
	 * 将 clazz转为字符串
	 * 
	 * @param clazz
	 * @return
	 */
	public static String toString(Class clazz) {
		// Only one array level is unwrapped: String[] gives "java.lang.String[]".
		if (clazz.isArray()) {
			return clazz.getComponentType().getName() + "[]";
		}
		return clazz.getName();
	}

	/**
	 * 将集合转为字符串
	 * 
	 * @param list
	 * @return
	 */
	public static String toString(Collection list) {
		StringBuffer sb = new StringBuffer();
		sb.append("[");

		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			Object o = iterator.next();
			// Null elements still get their separating comma, so [a, null, b] prints "[a,,b]".
			if (o != null) { // 如果为空不添加到拼接字符串中
				sb.append(toString0(o));
			}
			if (iterator.hasNext()) {
				sb.append(",");
			}
		}

		return sb.append("]").toString();
	}

	/**
	 * 将map 转为字符串
	 * 
	 * @param map
	 * @return
	 */
	public static String toString(Map map) {
		StringBuffer sb = new StringBuffer();
		// A null map returns null, while null keys and values print as "".
		if (map == null) {
			return null;
		}
		for (Iterator iterator = map.keySet().iterator(); iterator.hasNext();) {
			Object k = iterator.next();
			Object v = map.get(k);
			String ks = null2Empty(toString0(k));
			String vs = null2Empty(toString0(v));
			sb.append(ks);
			sb.append(":");
			sb.append(vs);
			if (iterator.hasNext()) {
				sb.append(",");
			}
		}
		return "{" + sb.toString() + "}";
	}

	/**
	 * 将 Object[] 转为字符串
	 * 
	 * @param obj
	 * @return
	 */
	public static String toString(Object[] obj) {
		return toStringByArray(obj);
	}

	/**
	 * 将byte[] 转为字符串
	 * 
	 * @param array
	 * @return
	 */
	public static String toString(byte[] array) {
		return toStringByArray(array);
	}

	/**
	 * 将 int[] 转为字符串
	 * 
	 * @param array
	 * @return
	 */
	public static String toString(int[] array) {
		return toStringByArray(array);
	}

	/**
	 * 将 short[] 转为字符串
	 * 
	 * @param array
	 * @return
	 */
	public static String toString(short[] array) {
		return toStringByArray(array);
	}

	/**
	 * 将 long[] 转为字符串
	 * 
	 * @param array
	 * @return
	 */
	public static String toString(long[] array) {
		return toStringByArray(array);
	}

	/**
	 * 将 float[] 转为字符串
	 * 
	 * @param array
	 * @return
	 */
	public static String toString(float[] array) {
		return toStringByArray(array);
	}

	/**
	 * 将 double[] 转为字符串
	 * 
	 * @param array
	 * @return
	 */
	public static String toString(double[] array) {
		return toStringByArray(array);
	}

	/**
	 * 将char[] 转为字符串
	 * 
	 * @param array
	 * @return
	 */
	public static String toString(char[] array) {
		return toStringByArray(array);
	}

	/**
	 * 将boolean[] 转为字符串
	 * 
	 * @param array
	 * @return
	 */
	public static String toString(boolean[] array) {
		return toStringByArray(array);
	}

	/**
	 * 将数组转换成字符串
	 * 
	 * @param array
	 * @return
	 */
	private static String toStringByArray(Object array) {
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		// Array.get boxes primitive elements, so every array type shares this loop, and nested
		// arrays recurse through toString0.
		for (int i = 0, len = Array.getLength(array); i < len; i++) {
			if (i != 0) {
				sb.append(",");
			}
			sb.append(toString0(Array.get(array, i)));
		}
		return sb.append("]").toString();
	}

	/**
	 * 将某个对象转换成字符串
	 * 
	 * @param obj
	 * @return
	 */
	public static String toString0(Object obj) {
		if (obj == null) {
			return "";
		}
		Class clazz = obj.getClass();
		// Arrays are tested first; otherwise they would fall through to Object.toString and print
		// a type-and-hash form.
		if (clazz.isArray()) {
			return toStringByArray(obj);
		} else if (ClassUtils.isString(clazz)) {
			return (String) obj;
		} else if (ClassUtils.isChar(clazz)) {
			return toString((Character) obj);
		} else if (ClassUtils.isNumber(clazz)) {
			return toString((Number) obj);
		} else if (ClassUtils.isBoolean(clazz)) {
			return toString((Boolean) obj);
		} else if (ClassUtils.isDate(clazz)) {
			return toString((Date) obj);
		} else if (ClassUtils.isCollection(clazz)) {
			return toString((Collection) obj);
		} else if (ClassUtils.isMap(clazz)) {
			return toString((Map) obj);
		} else if (ClassUtils.isClass(clazz)) {
			return toString((Class) obj);
		}
		return obj.toString();
	}

	public static String[] toStrings(Object[] in) {
		String[] out = new String[in.length];
		for (int x = 0; x < in.length; x++) {
			out[x] = toString0(in[x]);
		}
		return out;
	}

	/**
	 * 转换所有为字符串
	 * 
	 * @param col
	 * @return
	 */
	public static String[] toStrings(Collection col) {
		// The array is sized from size() before iterating, so the collection must not change while
		// this runs.
		String[] out = new String[col.size()];
		int co = 0;

		for (Iterator iterator = col.iterator(); iterator.hasNext();) {
			Object o = iterator.next();
			out[co++] = toString0(o);
		}
		return out;
	}

	/**
	 * 在 in 左侧用 append 填充，并取末尾 no 位，如 in=1、no=3、append="0" 返回： "001"
	 * 
	 * @param in
	 * @param no
	 * @param append
	 * @return
	 */
	public static String fillEmptyWithStr(int in, int no, String append) {
		return fillEmptyWithStr(Long.valueOf(in), no, append);
	}
	
	public static String fillEmptyWithStr(long in, int no, String append) {
		//拼接 no 个填充字符后再取末尾 no 位
		String padded = "" + getRepeatStrs(append, no) + in;
		return padded.substring(padded.length() - no, padded.length());
	}
	
	/**
	 * 取出第一个非空值
	 * 
	 * @param in
	 * @return
	 */
	public static String notEmpty(String ...in){
		// Whitespace-only entries are skipped like null ones; null comes back when none qualifies.
		for(String s : in){
			if(!isEmpty(s)){
				return s;
			}
		}
		return null;
	}
	
	public static String getNotEmpty(String ...in){
		for(String s : in){
			if(!isEmpty(s)){
				return s;
			}
		}
		return null;
	}
	
	/**
	 * 空格转换成其它字符串
	 * @param in
	 * @param s
	 */
	public static String blank2Str(String in,String s){
		return isEmpty(in)?s:in;
	}
	
	/**
	 * 超过部分的字符使用新字符串进行替换
	 * @param in
	 * @param len
	 * @param over
	 * @return
	 */
	public static String overAppend(String in, int len, String over) {
		// Blank input becomes "", not null or the original whitespace.
		if (isEmpty(in)) {
			return "";
		}
		if (in.length() <= len) {
			return in;
		}
		return in.substring(0, len) + over;
	}
	
	/**
	 * 移除末尾字符串
	 * @param str
	 * @param remove
	 */
	public static String removeEnd(String str , String remove){
		int find = str.lastIndexOf(remove);
		// The position check makes sure the match sits at the very end; an earlier occurrence
		// leaves str unchanged.
		if(find>=0 && find == (str.length() - remove.length())){
			return str.substring(0, find);
		}
	    return str;
	}
	
	/**
	 * 移除开头字符串
	 * @param str
	 * @param remove
	 * @return
	 */
	public static String removeStart(String str , String remove){
		if(str.indexOf(remove) == 0){
  	      return str.substring(remove.length());
		}
	    return str;
	}
	
	/**
	 * 移除开头和末尾字符串
	 * @param str
	 * @param removeStart
	 * @param removeEnd
	 * @return
	 */
	public static String removeStartEnd(String str,String removeStart,String removeEnd){
		return removeEnd(removeStart(str, removeStart), removeEnd);
	}
	
	/**
	 * 忽略大小写结束字字符串
	 * @param in
	 * @param str
	 * @return
	 */
	public static boolean endWithIgnoreCase(String in,String str){
		// This guard keeps the substring start from going negative.
		if(in.length()<str.length()){
			return false;
		}
		String end = in.substring(in.length()-str.length());
		return end.equalsIgnoreCase(str);
	}
	
	public static boolean startWithIgnoreCase(String in,String str){
		if(in.length()<str.length()){
			return false;
		}
		String start = in.substring(0,str.length());
		return start.equalsIgnoreCase(str);
	}
	
	public static boolean contain(String[] in , String value,boolean ignore){
		// Null elements in the array never match, since value is non-null past this check.
		if(value == null || in==null){
			return false;
		}
		for(String s :in){
			if(ignore){
				if(value.equalsIgnoreCase(s)){
					return true;
				}
			}else{
				if(value.equals(s)){
					return true;
				}
			}
		}
		return false;
	}
	
	public static boolean contain(String[] in,String value){
		return contain(in, value, false);
	}
	
	/**
	 * 将空值转成""<p>
	 * null - ""
	 * @param in
	 * @return
	 */
	public static String null2Empty(String in){
		return in==null?"":in;
	}
}
