/*
 * Parses JSON-like text into Java Lists and Maps, and turns objects back into JSON text. toList2
 * uses a recursive static reader: read skips whitespace and hands off on the first significant
 * char to readArray, readObject, readString, readNum, readNull or readBoolean. Each of these
 * returns the value together with the index of its last consumed char, so the caller resumes right
 * after it. toList, toMap, toJSONArray and toJSONObject instead create a new instance per call,
 * whose fields drive a char-by-char state machine in _toList or _toMap. Each finished element is
 * handed to doPartSave, and nested arrays and objects are parsed again by fresh instances.
 * toString serializes arrays, maps, collections, scalars and getter-backed bean fields
 * recursively.
 */
package org.renbetix.common.js;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renbetix.common.bean.BeanUtils;
import org.renbetix.common.exception.ConvertException;
import org.renbetix.common.file.FileUtils;
import org.renbetix.common.lang.ByteUtils;
import org.renbetix.common.lang.CharUtils;
import org.renbetix.common.lang.ClassUtils;
import org.renbetix.common.lang.ListUtils;
import org.renbetix.common.lang.ObjectUtils;
import org.renbetix.common.lang.StringUtils;

public class JSONUtils2 {
	// 是否使用Map及List方式返回解析
	private boolean useMapList = false;
	// 解析结果容器
	private Map eles = null;
	private List objs = null;
	/**
	 * Kind of the value being collected, chosen from its first char. doPartSave converts pvalue
	 * according to it.
	 */
	private PTYPE ptype = PTYPE.init;
	/**
	 * Advanced per char by _toList and _toMap and never reset by doPartSave, so a fresh instance
	 * per parse is what starts it at partBegin.
	 */
	private STATUS status = STATUS.partBegin;// 初始状态
	/**
	 * pvalue gathers the current value's text. For a nested array or object it holds the raw text
	 * with escape pairs kept. pkey gathers the current map key, and doPartSave replaces both
	 * buffers.
	 */
	private StringBuffer pvalue = new StringBuffer();
	private StringBuffer pkey = new StringBuffer();
	/**
	 * False from the moment a value's first char is typed until doPartSave stores it. A comma is
	 * accepted only while it is false, and a new value may start only while it is true.
	 */
	private boolean lastPartSaved = true;
	/**
	 * isDoubleNumber chooses Double over Integer/Long. isSingedNumber records that a sign was
	 * taken and is cleared after e/E, so the exponent may carry its own sign, as in 1e-5.
	 */
	private boolean isDoubleNumber = false;
	private boolean isSingedNumber = false;
	/**
	 * beginSlashR means the previous char was the escape char. beginQuot with quotChar means a
	 * quoted run is open, and only that same quote char closes it.
	 */
	private boolean beginSlashR = false;
	private boolean beginQuot = false;
	private char quotChar = (char) ByteUtils.ASC.quot_s;
	/**
	 * Bracket or brace depth while copying a nested value; the value is complete when the depth
	 * drops back to 0.
	 */
	private int childLevel = 0;

	/**
	 * Only CR, LF, space and tab count as skippable whitespace for isEmpty.
	 */
	private static Character[] emptyChars = {
			(char) ByteUtils.ASC.cr,
			(char) ByteUtils.ASC.lf,
			(char) ByteUtils.ASC.space,
			(char) ByteUtils.ASC.tab };

	// 字符串示例:"'a'"
	private static Object[] readString(char chars[], int currPos)throws ConvertException {
		// Starts at the opening quote at currPos and returns the text with the index of the
		// matching closing quote. Escapes are resolved by unescape. Running out of chars before
		// that quote throws.
		StringBuffer readPartSb = new StringBuffer();
		char quotChar = chars[currPos];
		System.out.println("readString:" + currPos + "," + quotChar);
		boolean beginSlashR = false;
		for (int i = currPos + 1; i < chars.length; i++) {
			char c = chars[i];
			// Only an unescaped quotChar closes the string; the other quote char is kept as text.
			// For example, 'x\'y' reads as x'y.
			if (!beginSlashR && c == quotChar) {
				Object obj = readPartSb.toString();
				return new Object[] { obj, i };
			} else if (!beginSlashR && c == ByteUtils.ASC.slash_r) {
				beginSlashR = true;
				continue;
			} else {
				readPartSb.append(beginSlashR ? unescape(chars, i) : c);
				if (beginSlashR && c == 'u') i += 4;
				beginSlashR = false;
			}

		}
		throw new ConvertException("String格式化无法识别");
	}

	// 数字示例:"123"
	private static Object[] readNum(char[] chars, int currPos)throws ConvertException {
		// Returns the number with the index of its last char, so the caller's loop continues on
		// the terminator. Example: "-12.5," from index 0 gives Double -12.5 and index 4. "42]"
		// gives Integer 42 and index 1.
		StringBuffer readPartSb = new StringBuffer();
		int i = currPos;
		if (chars[i] == '+' || chars[i] == '-') {
			readPartSb.append(chars[i]);
			i++;
		}
		boolean isDouble = false;
		boolean hasNumberBeforeDot = false;
		for (; i < chars.length; i++) {
			char c = chars[i];

			// 小数
			if (!isDouble && c == ByteUtils.ASC.dot) {
				// A dot with no digit before it, as in "-.5", is rejected.
				if (!hasNumberBeforeDot) {
					throw new ConvertException("格式错误");
				} else {
					readPartSb.append(c);
					isDouble = true;
					continue;
				}
			}

			// 指数
			else if (hasNumberBeforeDot && (c == 'e' || c == 'E')) {
				// e/E is taken only after a digit and may be followed by one sign; it forces a
				// Double.
				readPartSb.append(c);
				isDouble = true;
				if (i + 1 < chars.length && (chars[i + 1] == '+' || chars[i + 1] == '-')) readPartSb.append(chars[++i]);
				continue;
			}

			// 离开数字
			else if (c < '0' || c > '9') {
				// 停留在结束位才更加优美
				Object obj = isDouble ? (Object) Double.parseDouble(readPartSb
						.toString()) : toInteger(readPartSb.toString());
				return new Object[] { obj, i - 1 };
			}

			// 小数兼容
			hasNumberBeforeDot = true;
			// 追加数字
			readPartSb.append(c);
		}
		throw new ConvertException("Num格式化无法识别");
	}

	// 转义字符 n r t b f 还原为换行、回车、制表符、退格、换页，u 取其后四位十六进制表示的字符，其它取字符本身
	private static char unescape(char[] cs, int i) {
		char c = cs[i];
		// For u, four chars must follow i and be hex digits, or Integer.parseInt throws
		// NumberFormatException.
		if (c == 'u') return (char) Integer.parseInt(new String(cs, i + 1, 4), 16);
		return c == 'n' ? '\n' : (c == 'r' ? '\r' : (c == 't' ? '\t' : (c == 'b' ? '\b' : (c == 'f' ? '\f' : c))));
	}

	// 整数在int范围内取Integer，超出取Long
	private static Number toInteger(String s) {
		// Example: "-7" survives the int cast and becomes Integer -7. "2147483648" changes when
		// cast to int, so it stays a Long. Text beyond the long range throws
		// NumberFormatException.
		long l = Long.parseLong(s);
		return (int) l == l ? (Number) (int) l : l;
	}

	private static boolean isEmpty(char ch) {
		return ObjectUtils.in(ch, emptyChars);
	}

	private static Object[] read(char chars[], int currPos)throws ConvertException {
		// The chosen reader's result is returned unchanged. A char that starts no value is passed
		// over, and only reaching the end throws.
		for (int i = currPos; i < chars.length; i++) {
			char c = chars[i];
			System.out.println("read:" + i + "," + c);
			// 空白跳过
			if (isEmpty(c)) {
				continue;
			}

			// 通用跳转
			if (c == ByteUtils.ASC.bracket_l) {
				return readArray(chars, i);
			} else if (c == ByteUtils.ASC.brace_l) {
				return readObject(chars, i);
			} else if (c == ByteUtils.ASC.quot_d
					|| c == ByteUtils.ASC.quot_s) {
				return readString(chars, i);
			} else if ('0' <= c && c <= '9' || c == '+' || c == '-') {
				return readNum(chars, i);
			} else if (c == 'n'
					&& (i + 3 < chars.length && new String(chars, i, 4)
							.equals("null"))) {
				// Before comparing, four chars must remain for null and true (i+3 < length), and
				// five for false.
				return readNull(chars, i);

			} else if ((c == 't' || c == 'f')
					&& ((i + 3 < chars.length && new String(chars, i, 4)
							.equals("true")) || (i + 4 < chars.length && new String(
							chars, i, 5).equals("false")))) {
				return readBoolean(chars, i);
			}
		}
		throw new ConvertException("格式化无法识别");
	}

	private static Object[] readNull(char chars[], int currPos) {
		// Returns the index of the final 'l'; read has already matched the literal.
		return new Object[] { null, currPos + 3 };
	}

	// 只能进入已经判定class的读取
	private static Object[] readArray(char chars[], int level)throws ConvertException {
		// Expects '[' at the given position and returns the list with the index of its closing
		// ']'. Each element's end index from read replaces i, so the loop's i++ moves to the char
		// after it. Example: "[1, 'a']" yields [1, a] with end index 7.
		List objs = new LinkedList();
		STATUS status = STATUS.begin;

		for (int i = level; i < chars.length; i++) {

			char c = chars[i];
			switch (status) {
			case begin:
				if (c == ByteUtils.ASC.bracket_l) {
					status = STATUS.partBegin;
					break;
				}
				// 落空到下方
			case partBegin:
				if (isEmpty(c)) {
					continue;
				}
				// A ']' here closes the list, so "[]" gives an empty list; it is also accepted
				// right after a comma.
				if (c == ByteUtils.ASC.bracket_r) {
					return new Object[] { objs, i };
				}
				Object[] readOne = read(chars, i);
				i = (Integer) readOne[1];
				objs.add(readOne[0]);

				// 连续追加逻辑建立成功
				status = STATUS.partEnd;
				break;
			case partEnd:

				if (isEmpty(c)) {
					continue;
				}
				if (c == ByteUtils.ASC.comma) {
					status = STATUS.partBegin;
					break;
				}
				// 落空到下方
			case end:
				// Any char after an element other than whitespace or a comma ends the list,
				// normally the closing ']', whose index is returned.
				return new Object[] { objs, i };
			default:
				continue;
			}
		}
		// Input that ends before the list is closed throws.
		throw new ConvertException("List转换格式有误");
	}

	// 只能进入已经判定class的读取
	private static Object[] readObject(char chars[], int currPos)throws ConvertException {

		// Parses pairs into a HashMap, so key order is not kept and a repeated key overwrites the
		// earlier value. A key is either quoted, with the quotes left out, or bare: a letter, '_'
		// or '$' followed by letters, digits, '_' or '$'. Values are read by read.
		Map eles = new HashMap();
		StringBuffer keyPart = new StringBuffer();

		char quotChar = (char) ByteUtils.ASC.quot_d;
		boolean quotPartMode = false;
		STATUS status = STATUS.begin;

		for (int i = currPos; i < chars.length; i++) {
			char c = chars[i];
			System.out.println("readObject:" + i + "," + c);
			switch (status) {
			case begin:
				if (c == ByteUtils.ASC.brace_l) {
					status = STATUS.partBegin;
					break;
				}
				// 落空到下方
			case partBegin:

				if (isEmpty(c)) {
					continue;
				}
				if (c == ByteUtils.ASC.brace_r) {
					status = STATUS.end;
					break;
				}

				// 如果是 ascii(a-z) 或 char(_$) 或引号,则开始键
				if ((('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z') || c == '_' || c == '$') || (c == ByteUtils.ASC.quot_d || c == ByteUtils.ASC.quot_s)) {
					// 开始
					status = STATUS.keyBegin;

					// 记录状态继续
					// 引号
					if (c == ByteUtils.ASC.quot_d || c == ByteUtils.ASC.quot_s) {
						// The quote is not stored. A quoted key then takes every char up to the
						// matching quote, spaces and ':' included.
						quotChar = c;
						quotPartMode = true;
						continue;
					}
					keyPart.append(c);
					break;
				}
			// 落空到下
			case keyBegin:
				if ((quotPartMode && c != quotChar) || ('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z')
						|| c == '_' || c == '$' || ('0' <= c && c <= '9')) {
					keyPart.append(c);
				} else {
					// 如果不为 ascii(a-z) 或 char(_$) 或 part(0-9)
					// 且没有开启引号模式
					// 则认为处于结束状态
					if (c == quotChar) {
						// This closes a quoted key. A bare key instead ends at whitespace or
						// directly at ':'.
						status = STATUS.keyEnd;
					} else if (isEmpty(c)) {
						status = STATUS.keyEnd;
					} else if (c == ByteUtils.ASC.colon) {
						status = STATUS.valueBegin;
					} else {
						throw new ConvertException("非键值可用字符:" + c);
					}
				}
				break;
			case keyEnd:
				if (isEmpty(c)) {
					continue;
				}
				if (c == ByteUtils.ASC.colon) {
					status = STATUS.valueBegin;
					continue;
				}
			// 落空到下
			case valueBegin:
				if (isEmpty(c)) {
					continue;
				}
				// The value's end index becomes i, so scanning resumes after the value. The key
				// buffer and quote mode are reset for the next pair.
				Object[] readOne = read(chars, i);
				eles.put(keyPart.toString(), readOne[0]);
				keyPart = new StringBuffer();
				quotPartMode = false;
				i = (Integer) readOne[1];

				// 连续追加逻辑建立成功
				status = STATUS.partEnd;
				break;
			case partEnd:

				if (isEmpty(c)) {
					continue;
				}
				if (c == ByteUtils.ASC.comma) {
					status = STATUS.partBegin;
					break;
				}
				if (c == ByteUtils.ASC.brace_r) {
					status = STATUS.end;
					break;
				}
			case end:
				// After '}' sets end, the next char triggers this return of i-1, the '}' index. In
				// "[{a:1}]" the '}' at index 5 sets end, and the ']' at index 6 returns 5 to
				// readArray.
				return new Object[] { eles, i - 1 };
			default:
				continue;
			}

		}
		return new Object[] { eles, currPos };
	}

	private static Object[] readBoolean(char chars[], int currPos) {
		// Returns the index of the literal's last letter: +3 for true, +4 for false.
		boolean isTrue = (chars[currPos] == 't' ? true : false);
		int skip = (isTrue ? 3 : 4);
		return new Object[] { isTrue, currPos + skip };
	}

	public static List toList2(String jsonStr)throws ConvertException {
		// Keeps only the list and drops the end index, so text after the closing ']' is not
		// examined.
		return (List) readArray(jsonStr.toCharArray(), 0)[0];
	}

	public static void main(String[] args) throws Exception {
		// Reads a text file through FileUtils, parses it with toList2, wraps the list in a
		// JSONArray and prints it.
		String toList = FileUtils.read2String("c:/a.txt");
		JSONArray array = new JSONArray(toList2(toList));
		System.out.println(array.toString());
	}

	public static String toString(java.lang.Object obj) {
		if (obj == null)
			return "null";
		// Branches are tried in order: array, Map, Collection, String, Number, Boolean, Date,
		// Character, JSONArray/JSONObject, and finally bean fields.
		StringBuffer sb = new StringBuffer();
		Class cls = obj.getClass();
		if (cls.isArray()) {
			// The array is turned into a list by ListUtils.toList0, and its elements are written
			// with ',' only between them.
			Object[] objs = ListUtils.toList0(obj).toArray();
			sb.append("[");
			for (int i = 0; i < objs.length; i++) {
				if (i != 0) {
					sb.append(",");
				}
				sb.append(toString(objs[i]));
			}
			sb.append("]");
			return sb.toString();
		} else if (ClassUtils.isMap(cls)) {
			Map map = (Map) obj;
			sb.append("{");
			Iterator it = map.keySet().iterator();
			while (it.hasNext()) {
				// Keys are cast to String, so a map with other key types throws
				// ClassCastException. Keys are written between quotes without escaping.
				java.lang.String key = (java.lang.String) it.next();
				sb.append("\"");
				sb.append(key);
				sb.append("\"");
				sb.append(":");
				sb.append(toString(map.get(key)));
				if (it.hasNext()) {
					sb.append(",");
				}
			}
			sb.append("}");
			return sb.toString();
		} else if (ClassUtils.isCollection(cls)) {
			Collection<?> list = (Collection<?>) obj;
			sb.append("[");
			Iterator<?> it = list.iterator();
			while (it.hasNext()) {
				java.lang.Object obj2 = it.next();
				sb.append(toString(obj2));
				if (it.hasNext()) {
					sb.append(",");
				}
			}
			sb.append("]");
			return sb.toString();
		} else if (ClassUtils.isString(cls)) {
			sb.append("\"");
			// Backslashes are doubled first so the backslashes added next for quotes and line
			// breaks are not doubled again. Example: a"b becomes a\"b, and a line feed becomes \n;
			// tabs are left as they are.
			String txt = (String) obj;

			// 转义反斜杠、引号及换行
			txt = txt.replaceAll("\\\\", "\\\\\\\\");
			txt = txt.replaceAll("\"", "\\\\\"");
			txt = txt.replaceAll("\r", "\\\\r");
			txt = txt.replaceAll("\n", "\\\\n");

			sb.append(txt);
			sb.append("\"");
			return sb.toString();
		} else if (ClassUtils.isNumber(cls)) {
			sb.append(StringUtils.toString((Number) obj));
			return sb.toString();
		} else if (ClassUtils.isBoolean(cls)) {
			sb.append(StringUtils.toString((Boolean) obj));
			return sb.toString();
		} else if (ClassUtils.isDate(cls)) {
			// Dates and chars become strings via StringUtils.toString and are then quoted and
			// escaped by the String branch.
			sb.append(toString(StringUtils.toString((Date) obj)));
			return sb.toString();
		} else if (ClassUtils.isChar(cls)) {
			sb.append(toString(StringUtils.toString((Character) obj)));
			return sb.toString();
		} else if (JSONArray.class.isAssignableFrom(cls)
				|| JSONObject.class.isAssignableFrom(cls)) {
			sb.append(obj.toString());
			return sb.toString();
		}
		// Any other object is written as an object over the fields from ClassUtils.getFields that
		// have a getter per BeanUtils.getGetMethod. Fields without a getter are skipped, and ok
		// records that a pair was written so commas go only between pairs.
		Field[] fs = ClassUtils.getFields(cls);
		sb.append("{");
		boolean ok = false;
		for (Field f : fs) {
			java.lang.String name = f.getName();
			java.lang.Object childObj;
			try {
				Method m = BeanUtils.getGetMethod(obj.getClass(), name);
				if (m == null) {
					continue;
				}
				if (ok) {
					sb.append(",");
				}
				sb.append("\"" + name + "\"");
				sb.append(":");
				childObj = m.invoke(obj);
				if (childObj == null) {
					sb.append("null");
				} else {
					sb.append(toString(childObj));
				}
				ok = true;
			} catch (Exception e) {
				// Any failure while reading a field surfaces as an unchecked RuntimeException
				// carrying only the original message.
				throw new RuntimeException("不该发生的异常:" + e.getMessage());
			}

		}
		sb.append("}");
		return sb.toString();
	}

	public static List toList(String txt) throws ConvertException {
		// A new instance per call is needed because all parse state lives in fields. With
		// useMapList true, nested values come back as plain Maps and Lists.
		return new JSONUtils2(true)._toList(txt);
	}

	public static Map toMap(String txt) throws ConvertException {
		// Same for object text; the result is a LinkedHashMap in input key order.
		return new JSONUtils2(true)._toMap(txt);
	}

	public static JSONObject toJSONObject(String txt) throws ConvertException {
		return new JSONObject(toMap(txt));
	}

	public static JSONArray toJSONArray(String txt) throws ConvertException {
		return new JSONArray(toList(txt));
	}

	private JSONUtils2() {

	}

	private JSONUtils2(boolean useMapList) {
		this.useMapList = useMapList;
	}

	private List _toList(String txt) throws ConvertException {
		// Outer brackets are removed once. After that, partBegin/partEnd look for a comma or a
		// value start, and partMiddle collects the value by ptype. A value is stored only by
		// doPartSave, at the comma after it or after the loop for the last one. Example: "[1,
		// 'a']" becomes "1, 'a'"; the comma saves Integer 1 and the end saves "a".
		objs = new LinkedList();
		txt = getOffBracket(txt.trim());
		// Empty content such as "[]" returns the empty list.
		if (StringUtils.isEmpty(txt)) {
			return objs;
		}
		char bs[] = CharUtils.toChars(txt);
		for (int i = 0; i < bs.length; i++) {
			System.out.println("<" + status + ">" + i + ":" + bs[i]);
			switch (status) {
			case partBegin:
			case partEnd:

				if (ObjectUtils.in(bs[i], new Character[] {
						(char) ByteUtils.ASC.cr, (char) ByteUtils.ASC.lf,
						(char) ByteUtils.ASC.space, (char) ByteUtils.ASC.tab })) {
					continue;
				}
				if (bs[i] == ByteUtils.ASC.comma) {
					// A comma with nothing pending is rejected: in partBegin, and in partEnd once
					// the value was saved. So ",1" and "1,,2" throw.
					if (status == STATUS.partBegin) {
						throw new ConvertException("JSON格式化错误:PART_BEGIN  can't start with comma");
					} else if (status == STATUS.partEnd) {
						if (lastPartSaved) {
							throw new ConvertException("JSON格式化错误:PART_END  can't save before comma");
						} else {
							// 保存上一段
							doPartSave();
						}
					}

					continue;
				}
				// A new value may start only after a comma saved the previous one, so "1 2" throws
				// here.
				if (!lastPartSaved) {
					throw new ConvertException("JSON格式化错误:PART_END  lastPartSaved hadn't been saved");
				}
				// The opening quote is consumed here. For the other kinds, i-- makes partMiddle
				// see the first char again, so a sign, '[' or '{' becomes part of the collected
				// text.
				if (bs[i] == ByteUtils.ASC.quot_s
						|| bs[i] == ByteUtils.ASC.quot_d) {
					beginQuot = true;
					quotChar = bs[i];
					ptype = PTYPE.string;
				} else if ('0' <= bs[i] && bs[i] <= '9' || bs[i] == '+'
						|| bs[i] == '-') {
					i--;
					ptype = PTYPE.num;
				} else if (bs[i] == ByteUtils.ASC.bracket_l) {
					i--;
					ptype = PTYPE.array;
				} else if (bs[i] == ByteUtils.ASC.brace_l) {
					i--;
					ptype = PTYPE.object;
				} else if (bs[i] == 'n') {
					if (i + 3 < bs.length
							&& new String(bs, i, 4).equals("null")) {
						i--;
						ptype = PTYPE.nvll;
					} else {
						throw new ConvertException("JSON格式化错误:PART_END unknow char from bs[" + i + "] to end");
					}
				} else if ((bs[i] == 't' || bs[i] == 'f')) {
					if (i + 3 < bs.length
							&& new String(bs, i, 4).equals("true")) {
						i--;
						ptype = PTYPE.bool;
					} else if (i + 4 < bs.length
							&& new String(bs, i, 5).equals("false")) {
						i--;
						ptype = PTYPE.bool;
					} else {
						throw new ConvertException("JSON格式化错误:PART_END unknow char from bs[" + i + "] to end");
					}
				} else {
					throw new ConvertException("JSON格式化错误:PART_END next char is [" + i + "]:" + bs[i]);
				}
				lastPartSaved = false;
				status = STATUS.partMiddle;
				break;

			case partMiddle:
				if (ptype == PTYPE.string) {// 状态,引号,转义引号

					if (!beginSlashR) {// 不在转义模式
						if (bs[i] == ByteUtils.ASC.slash_r) {// 转义模式
							beginSlashR = true;
						} else if (bs[i] == quotChar) {// 等待结束
							status = STATUS.partEnd;

						} else {// 其它字符
							pvalue.append(bs[i]);
						}
					} else {// 在转义模式
						// Escapes are resolved immediately. For u, the four hex digits are
						// consumed as well.
						pvalue.append(unescape(bs, i));
						if (bs[i] == 'u') i += 4;
						beginSlashR = false;

					}
				} else if (ptype == PTYPE.num) {// 状态,空格/逗号/ |],}

					// Digits, one dot, e/E and signs are collected. A space ends the number, and a
					// comma ends it while stepping i back so partEnd sees the comma and saves the
					// value.
					if (!isSingedNumber && (bs[i] == '+' || bs[i] == '-')) {// 记录符号量
						isSingedNumber = true;
						pvalue.append(bs[i]);
					} else if (isSingedNumber && (bs[i] == '+' || bs[i] == '-')) {// 当前就是一个符号量了而又来个符号量
						throw new ConvertException("JSON格式化错误:SingedNumber must has only one sign char");
					} else if (isSingedNumber && pvalue.length() == 1
							&& ('0' > bs[i] || bs[i] > '9')) {
						// Example: "-x" throws here, since the sign has no digit after it.
						throw new ConvertException("JSON格式化错误:SingerNumber can't without number ");
					} else if ('0' <= bs[i] && bs[i] <= '9') {// 0~9
						pvalue.append(bs[i]);
					} else if (bs[i] == ByteUtils.ASC.dot) {// 记录浮点格式
						if (isDoubleNumber) {
							throw new ConvertException("JSON格式化错误:FloatNumber can't has more than one dot ");
						}
						pvalue.append(bs[i]);
						isDoubleNumber = true;
					} else if (bs[i] == 'e' || bs[i] == 'E') {// 指数，其后可再带符号
						pvalue.append(bs[i]);
						isDoubleNumber = true;
						isSingedNumber = false;
					} else if (bs[i] == ByteUtils.ASC.space) {// 结束
						status = STATUS.partEnd;
					} else if (bs[i] == ByteUtils.ASC.comma) {
						i--;// 重新读取
						status = STATUS.partEnd;
					}
				} else if (ptype == PTYPE.bool) {
					// i is on the literal's first letter again because of the earlier i--. skip
					// moves it to the last letter so the loop's i++ lands after it; "true" at i=0
					// ends with i=3.
					int skip = 3;
					if (i + skip < bs.length
							&& new String(bs, i, 4).equals("true")) {
						pvalue.append("true");
					} else if (i + (skip = 4) < bs.length
							&& new String(bs, i, 5).equals("false")) {
						pvalue.append("false");
					} else {
						throw new ConvertException("JSON格式化错误:Boole impossble error ");
					}
					i += skip;
					status = STATUS.partEnd;

				} else if (ptype == PTYPE.array) {
					// The nested text is copied with escape pairs kept, for the recursive parse in
					// doPartSave. Brackets are counted only outside quotes: in [1,"]"] the depth
					// reaches 0 only at the last ']'.
					if (beginSlashR) {
						// bs[i-1] is the escape char that set beginSlashR.
						pvalue.append(bs[i - 1]).append(bs[i]);
						beginSlashR = false;
					} else if (!beginQuot && bs[i] == ByteUtils.ASC.bracket_l) {
						childLevel += 1;
						pvalue.append(bs[i]);
					} else if (!beginQuot && bs[i] == ByteUtils.ASC.bracket_r) {
						childLevel -= 1;
						pvalue.append(bs[i]);
						if (!beginSlashR && !beginQuot && childLevel == 0) {
							status = STATUS.partEnd;
						}
					} else if (bs[i] == ByteUtils.ASC.slash_r) {
						beginSlashR = true;
					} else {
						switchQuot(bs[i]);
						pvalue.append(bs[i]);
					}
				} else if (ptype == PTYPE.object) {
					// Same as the array case, with braces counted instead of brackets.
					if (beginSlashR) {
						pvalue.append(bs[i - 1]).append(bs[i]);
						beginSlashR = false;
					} else if (!beginQuot && bs[i] == ByteUtils.ASC.brace_l) {
						childLevel += 1;
						pvalue.append(bs[i]);
					} else if (!beginQuot && bs[i] == ByteUtils.ASC.brace_r) {
						childLevel -= 1;
						pvalue.append(bs[i]);
						if (!beginSlashR && !beginQuot && childLevel == 0) {
							status = STATUS.partEnd;
						}
					} else if (bs[i] == ByteUtils.ASC.slash_r) {
						beginSlashR = true;
					} else {
						switchQuot(bs[i]);
						pvalue.append(bs[i]);
					}
				} else if (ptype == PTYPE.nvll) {
					// i is on 'n' again; +3 puts it on the final 'l'.
					i += 3;
					status = STATUS.partEnd;
				}

			}

		}
		if (status == STATUS.partMiddle) {
			status = STATUS.end;
		}
		// The last value has no comma after it, so it is saved here.
		if (!lastPartSaved) {
			doPartSave();
		}
		return objs;
	}

	private void doPartSave() throws ConvertException {
		// Converts pvalue according to ptype. Nested object and array text is parsed by
		// toMap/toList, each on a new instance. Afterwards the per-value flags and buffers are
		// reset so the next part starts clean.
		String partValue = pvalue.toString();
		String keyValue = pkey.toString();
		if (objs != null) {
			switch (ptype) {
			case nvll:
				objs.add(null);
				break;
			case string:
				objs.add(partValue);
				break;
			// 数字:整数及浮点
			case num:
				Number num = null;
				if (isDoubleNumber) {
					// A dot or exponent seen while scanning picks Double, otherwise Integer, or Long
					// outside the int range. Example: "-12" gives Integer -12 and "1.5" gives Double 1.5.
					num = Double.valueOf(partValue);
				} else {
					num = toInteger(partValue);
				}
				objs.add(num);
				break;
			case object:
				Object o = null;
				if (useMapList) {
					o = toMap(partValue);
				} else {
					o = JSONObject.toJSONObject(toMap(partValue));
				}
				objs.add(o);
				break;
			case array:
				Object oo = null;
				if (useMapList) {
					oo = toList(partValue);
				} else {
					oo = JSONArray.toJSONArray(_toList(partValue));
				}
				objs.add(oo);
				break;
			case bool:
				// pvalue holds the matched literal, so Boolean.valueOf returns true or false.
				objs.add(Boolean.valueOf(partValue));
				break;
			default:
				break;
			}
		} else {
			if (eles == null) {
				// Reached when neither _toList nor _toMap has set a container on this instance.
				throw new ConvertException("JSON格式化错误:error type call");
			}
			switch (ptype) {
			case nvll:
				eles.put(keyValue, null);
				break;
			case string:
				eles.put(keyValue, partValue);
				break;
			case num:
				Number num = null;
				if (isDoubleNumber) {
					num = Double.valueOf(partValue);
				} else {
					num = toInteger(partValue);
				}
				eles.put(keyValue, num);
				break;
			case object:
				Object o = null;
				if (useMapList) {
					o = toMap(partValue);
				} else {
					o = JSONObject.toJSONObject(toMap(partValue));
				}
				eles.put(keyValue, o);
				break;
			case array:
				Object oo = null;
				if (useMapList) {
					oo = toList(partValue);
				} else {
					oo = JSONArray.toJSONArray(_toList(partValue));
				}
				eles.put(keyValue, oo);
				break;
			case bool:
				eles.put(keyValue, Boolean.valueOf(partValue));
				break;
			default:
				break;
			}
		}
		// status and ptype are left as they are: the caller continues from partEnd, and the next
		// value sets ptype again.
		this.beginSlashR = false;
		this.isDoubleNumber = false;
		this.isSingedNumber = false;
		this.beginQuot = false;
		this.quotChar = (char) ByteUtils.ASC.quot_s;
		this.childLevel = 0;
		this.lastPartSaved = true;

		this.pkey = new StringBuffer();
		this.pvalue = new StringBuffer();
	}

	private Map _toMap(String txt) throws ConvertException {
		// Uses the same scheme as _toList, with key states in front of each value:
		// partBegin/partEnd, then keyBegin, keyEnd, valueBegin, valueMiddle, and back to partEnd.
		// The LinkedHashMap keeps keys in input order.
		eles = new LinkedHashMap();
		txt = getOffBrace(txt.trim());
		if (StringUtils.isEmpty(txt)) {
			return eles;
		}
		char bs[] = new char[txt.length()];
		txt.getChars(0, txt.length(), bs, 0);
		for (int i = 0; i < bs.length; i++) {
			switch (status) {
			case partBegin:
			case partEnd:
			case end:

				if (ObjectUtils.in(bs[i], new Character[] {
						(char) ByteUtils.ASC.cr, (char) ByteUtils.ASC.lf,
						(char) ByteUtils.ASC.space, (char) ByteUtils.ASC.tab })) {
					continue;
				}

				if (bs[i] == ByteUtils.ASC.comma) {
					if (status == STATUS.partBegin) {
						throw new ConvertException("JSON格式化错误:PART_BEGIN :开头不能为逗号");
					} else if (status == STATUS.partEnd) {
						if (!lastPartSaved) {
							doPartSave();
						} else {
							throw new ConvertException("JSON格式化错误:PART_END :上段已保存,错误字符 逗号");
						}
					}
					continue;
				}

				// 键开始:引号 或 ascii(a-z) 或 char(_$)
				if (bs[i] == ByteUtils.ASC.quot_d
						|| bs[i] == ByteUtils.ASC.quot_s) {
					this.status = STATUS.keyBegin;
					this.quotChar = bs[i];
					beginQuot = true;
				} else if (('a' <= bs[i] && bs[i] <= 'z')
						|| ('A' <= bs[i] && bs[i] <= 'Z') || bs[i] == '_'
						|| bs[i] == '$') {
					pkey.append(bs[i]);
					status = STATUS.keyBegin;
				} else {
					// The message includes the previous char, when there is one, for context.
					throw new ConvertException("JSON格式化错误:段落结束:键值不能以" + ((i>0)?bs[i-1]:"")
							+ bs[i] + "(" + i + ")开头");
				}

				break;
			// A bare key allows only letters, digits, '_' and '$'; a quoted key (beginQuot) takes any
			// char up to its closing quote.
			case keyBegin:
				// ascii(a-z) 或 char(_$)||number
				if ((beginQuot && bs[i] != quotChar) || ('a' <= bs[i] && bs[i] <= 'z')
						|| ('A' <= bs[i] && bs[i] <= 'Z') || bs[i] == '_'
						|| bs[i] == '$' || ('0' <= bs[i] && bs[i] <= '9')) {
					pkey.append(bs[i]);
				} else {
					// 结束 and 非引号
					if (bs[i] == quotChar) {
						status = STATUS.keyEnd;
						// beginQuot must be cleared here. The array and object branches of
						// valueMiddle count brackets only while it is false, and an object value
						// can end only while it is false.
						beginQuot = false;
					} else if (bs[i] == ByteUtils.ASC.space) {
						status = STATUS.keyEnd;
					} else if (bs[i] == ByteUtils.ASC.colon) {
						status = STATUS.valueBegin;
					} else {
						throw new ConvertException(
								"JSON格式化错误:KEY_BEGIN key can't have char:"
										+ bs[i]);
					}
				}
				break;
			case keyEnd:
				// Between key and colon, and before a value, only a space is skipped; a tab or
				// line break there throws.
				if (bs[i] == ByteUtils.ASC.space) {
					continue;
				} else {// 等待value
					if (bs[i] == ByteUtils.ASC.colon) {
						status = STATUS.valueBegin;
					} else {
						throw new ConvertException(
								"JSON格式化错误:KEY_BEGIN key can't have char:"
										+ bs[i]);
					}
				}
				break;
			case valueBegin:
				if (bs[i] == ByteUtils.ASC.space) {
					continue;
				}

				// Unlike _toList, '[' is stored here with depth 1 and not re-read. '{' is neither
				// stored nor counted, so object text is collected without its outer braces; toMap
				// accepts that because getOffBrace leaves unbraced text unchanged. The other kinds
				// step back with i-- as in _toList.
				if (bs[i] == ByteUtils.ASC.quot_s
						|| bs[i] == ByteUtils.ASC.quot_d) {
					beginQuot = true;
					quotChar = bs[i];
					ptype = PTYPE.string;
				} else if ('0' <= bs[i] && bs[i] <= '9' || bs[i] == '+'
						|| bs[i] == '-') {
					i--;
					ptype = PTYPE.num;
				} else if (bs[i] == ByteUtils.ASC.bracket_l) {
					ptype = PTYPE.array;
					childLevel += 1;
					pvalue.append(bs[i]);
				} else if (bs[i] == ByteUtils.ASC.brace_l) {
					ptype = PTYPE.object;
				} else if (bs[i] == 'n') {
					if (i + 3 < bs.length
							&& new String(bs, i, 4).equals("null")) {
						i--;
						ptype = PTYPE.nvll;
					} else {
						throw new ConvertException("JSON格式化错误:VALUE_BEGIN unknow char from bs[" + i + "] to end");
					}
				} else if ((bs[i] == 't' || bs[i] == 'f')) {
					if (i + 3 < bs.length
							&& new String(bs, i, 4).equals("true")) {
						i--;
						ptype = PTYPE.bool;
					} else if (i + 4 < bs.length
							&& new String(bs, i, 5).equals("false")) {
						i--;
						ptype = PTYPE.bool;
					} else {
						throw new ConvertException("JSON格式化错误:VALUE_BEGIN unknow char from bs[" + i + "] to end");
					}
				} else {
					throw new ConvertException("JSON格式化错误:VALUE_BEGIN next char [" + i + "] is " + bs[i] + ":" + bs[i]);
				}
				lastPartSaved = false;
				status = STATUS.valueMiddle;

				break;
			case valueMiddle:
				if (ptype == PTYPE.string) {// 状态,引号,转义引号

					if (!beginSlashR) {// 不在转义模式
						if (bs[i] == ByteUtils.ASC.slash_r) {// 转义模式
							beginSlashR = true;
						} else if (bs[i] == quotChar) {// 等待结束
							status = STATUS.partEnd;

						} else {// 其它字符
							pvalue.append(bs[i]);
						}
					} else {// 在转义模式
						pvalue.append(unescape(bs, i));
						if (bs[i] == 'u') i += 4;
						beginSlashR = false;

					}
				} else if (ptype == PTYPE.num) {// 状态,空格/逗号/ |],}

					if (!isSingedNumber && (bs[i] == '+' || bs[i] == '-')) {// 记录符号量
						isSingedNumber = true;
						pvalue.append(bs[i]);
					} else if (isSingedNumber && (bs[i] == '+' || bs[i] == '-')) {// 当前就是一个符号量了而又来个符号量
						throw new ConvertException("JSON格式化错误:SingedNumber must has only one sign char");
					} else if (isSingedNumber && pvalue.length() == 1
							&& ('0' > bs[i] || bs[i] > '9')) {
						throw new ConvertException("JSON格式化错误:SingerNumber can't without number ");
					} else if ('0' <= bs[i] && bs[i] <= '9') {// 0~9
						pvalue.append(bs[i]);
					} else if (bs[i] == ByteUtils.ASC.dot) {// 记录浮点格式
						if (isDoubleNumber) {
							throw new ConvertException("JSON格式化错误:FloatNumber can't has more than one dot ");
						}
						pvalue.append(bs[i]);
						isDoubleNumber = true;
					} else if (bs[i] == 'e' || bs[i] == 'E') {// 指数，其后可再带符号
						pvalue.append(bs[i]);
						isDoubleNumber = true;
						isSingedNumber = false;
					} else if (bs[i] == ByteUtils.ASC.space) {// 结束
						status = STATUS.partEnd;
					} else if (bs[i] == ByteUtils.ASC.comma) {
						i--;//重新读取
						status = STATUS.partEnd;
					}
				} else if (ptype == PTYPE.bool) {
					int skip = 3;
					if (i + skip < bs.length
							&& new String(bs, i, 4).equals("true")) {
						pvalue.append("true");
					} else if (i + (skip = 4) < bs.length
							&& new String(bs, i, 5).equals("false")) {
						pvalue.append("false");
					} else {
						throw new ConvertException("JSON格式化错误:Boole impossble error ");
					}
					i += skip;
					status = STATUS.partEnd;

				} else if (ptype == PTYPE.array) {
					if (beginSlashR) {
						pvalue.append(bs[i - 1]).append(bs[i]);
						beginSlashR = false;
					} else if (!beginQuot && bs[i] == ByteUtils.ASC.bracket_l) {
						childLevel += 1;
						pvalue.append(bs[i]);
					} else if (!beginQuot && bs[i] == ByteUtils.ASC.bracket_r) {
						childLevel -= 1;
						pvalue.append(bs[i]);
						if (!beginSlashR && !beginQuot && childLevel == 0
								&& bs[i] == ByteUtils.ASC.bracket_r) {
							status = STATUS.partEnd;
						}
					} else if (bs[i] == ByteUtils.ASC.slash_r) {
						beginSlashR = true;
					} else {
						switchQuot(bs[i]);
						pvalue.append(bs[i]);
					}
				} else if (ptype == PTYPE.object) {
					// Checked first so the closing '}' at depth 0 ends the value without being
					// stored. Example: in {b:{c:1}} the collected text for b is c:1.
					if (!beginSlashR && !beginQuot
							&& childLevel == 0
							&& bs[i] == ByteUtils.ASC.brace_r) {
						status = STATUS.partEnd;
					} else if (beginSlashR) {
						pvalue.append(bs[i - 1]).append(bs[i]);
						beginSlashR = false;
					} else if (!beginQuot && bs[i] == ByteUtils.ASC.brace_l) {
						childLevel += 1;
						pvalue.append(bs[i]);
					} else if (!beginQuot && bs[i] == ByteUtils.ASC.brace_r) {
						childLevel -= 1;
						pvalue.append(bs[i]);
					} else if (bs[i] == ByteUtils.ASC.slash_r) {
						beginSlashR = true;
					} else {
						switchQuot(bs[i]);
						pvalue.append(bs[i]);
					}
				} else if (ptype == PTYPE.nvll) {
					i += 3;
					status = STATUS.partEnd;
				}

			}

		}

		if (status == STATUS.partMiddle) {
			status = STATUS.end;
		}
		// The final pair has no comma after it, so it is saved here.
		if (!lastPartSaved) {
			doPartSave();
		}
		return eles;
	}

	// 收集嵌套数组或对象时，遇到引号进出字符串，引号内的括号不计层数
	private void switchQuot(char c) {
		// Outside a run, either quote opens one; inside, only quotChar closes it. So in "it's [x]"
		// the ' and the brackets stay inside the run. An escaped quote never reaches here, because
		// the escape branch copies it first.
		if (beginQuot ? c == quotChar : (c == ByteUtils.ASC.quot_d || c == ByteUtils.ASC.quot_s)) {
			beginQuot = !beginQuot;
			quotChar = c;
		}
	}

	private String getOffBracket(String txt) {
		// Removes one '[' ... ']' pair only when the text both starts and ends with them; "1,2" is
		// returned unchanged.
		return ((txt.length() > 0 && txt.charAt(0) == ByteUtils.ASC.bracket_l && txt
				.charAt(txt.length() - 1) == ByteUtils.ASC.bracket_r) ? txt
				.substring(1, txt.length() - 1) : txt);
	}

	private String getOffBrace(String txt) {
		// Removes one '{' ... '}' pair under the same rule; the length check leaves a lone "{"
		// unchanged.
		return ((txt.length() >= 2 && txt.charAt(0) == ByteUtils.ASC.brace_l && txt
				.charAt(txt.length() - 1) == ByteUtils.ASC.brace_r) ? txt
				.substring(1, txt.length() - 1) : txt);
	}

	// 解析状态
	private enum STATUS {
		/**
		 * States shared by both parsers. The static readers keep a local copy, while _toList and
		 * _toMap use the status field.
		 */
		begin, partBegin, keyBegin, keyEnd, valueBegin, valueMiddle, valueEnd, partMiddle, partEnd, end
	}

	// 值类型
	private enum PTYPE {
		/**
		 * nvll marks a null literal. doPartSave has no case for init or date, so a part of either
		 * kind stores nothing.
		 */
		init, nvll, string, num, object, array, date, bool
	}
}
