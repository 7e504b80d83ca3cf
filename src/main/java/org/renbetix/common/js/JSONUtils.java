/*
 * Converts between JSON text and plain Java values, and re-indents JSON text. Parsing is a
 * hand-written recursive descent over a char array. parse picks a sub-parser by the first
 * character it recognises. Each sub-parser returns a two-element array holding the value and the
 * index of its last consumed character, so the caller's loop resumes just past it. Objects become
 * LinkedHashMap, arrays LinkedList, and numbers Integer, Long or Double. toString serializes
 * values recursively, and format works on tokens of the text without building values.
 */
package org.renbetix.common.js;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renbetix.common.bean.BeanUtils;
import org.renbetix.common.exception.ConvertException;
import org.renbetix.common.lang.ByteUtils;
import org.renbetix.common.lang.ClassUtils;
import org.renbetix.common.lang.DateUtils;
import org.renbetix.common.lang.ObjectUtils;
import org.renbetix.common.lang.StringUtils;

/**
 * JSON处理类，转换JSON字符串和Map,K-V的K只能为String
 */
public class JSONUtils {
	/**
	 * 排除的字符
	 */
	private static Character[] emptyChars = {(char)ByteUtils.ASC.cr,(char)ByteUtils.ASC.lf,(char)ByteUtils.ASC.space,(char)ByteUtils.ASC.tab};
	/**
	 * 排除不可见字符
	 * @param ch
	 * @return
	 */
	private static boolean isEmpty(char ch){
		// Blankness means membership in emptyChars. The parsers skip such characters between
		// tokens, while parseString keeps them inside strings.
		return ObjectUtils.in(Character.valueOf(ch), emptyChars);
	}
	/**
	 * 解析
	 * @param cs
	 * @return [Object,Integer]
	 * @throws ConvertException 
	 */
	private static  Object[] parse(char[] cs,int index) throws ConvertException{
		// A character that matches no rule below is passed over and the scan goes on; only running
		// off the end throws.
		for(int i=index;i<cs.length;i++){
			char c=cs[i];
			if(isEmpty(c)){
				continue;
			}
			if(c==ByteUtils.ASC.bracket_l){//[
				return parseArray(cs, i);
			}
			if(c==ByteUtils.ASC.brace_l){//{
				return parseObject(cs, i);
			}
			if(c==ByteUtils.ASC.quot_d || c==ByteUtils.ASC.quot_s ){
				return parseString(cs, i);
			}
			if(('0'<=c&&c<='9') || c=='+' || c=='-' ){
				return parseNum(cs, i);
			}
			// The bounds check makes sure four characters exist before new String reads them, so
			// an 'n' near the very end is passed over instead of throwing.
			if(c=='n' && (i+3<cs.length && (new String(cs, i,4).equals("null"))) ){
				return parseNull(cs, i);
			}
			// 'true' needs four characters from i and 'false' needs five; parseBoolean then
			// decides the value from the first character alone.
			if(((c=='t' || c=='f') &&  (i+3<cs.length && new String(cs, i,4).equals("true")) || (i+4<cs.length && new String(cs, i,5).equals("false")))){
				return parseBoolean(cs, i);
			}
		}
		throw new ConvertException("格式化无法识别");
	}
	/**
	 * 解析
	 * @param cs
	 * @return [String,Integer]
	 * @throws ConvertException
	 */
	private static Object[] parseString(char[] cs,int index) throws ConvertException{
		StringBuffer sb=new StringBuffer();
		char token=cs[index];
		boolean escape=false;
		for(int i=index+1;i<cs.length;i++){
			char c=cs[i];
			if(escape==false && c==token){
				return new Object[]{sb.toString(),i};
			}
			if(escape==false && c==ByteUtils.ASC.slash_r){
				escape=true;
				continue;
			}
			if(escape==true){
				String str=null;
				if(c=='n'){//换行
					str="\n";
				}
				else if(c=='r'){
					str="\r";
				}
				else if(c=='t'){
					str="\t";
				}
				else if(c=='b'){
					str="\b";
				}
				else if(c=='f'){
					str="\f";
				}
				else if(c=='u'){//四位十六进制表示的字符
					str=String.valueOf((char)Integer.parseInt(new String(cs,i+1,4),16));
					i+=4;
				}
				else{
					// Any other escaped character stands for itself, so backslash-quote gives a
					// quote and backslash-slash gives a slash.
					str=c+"";
				}
				if(str != null){
					sb.append(str);
				}
				escape=false;
			}else{
				sb.append(c);
			}
		}
		throw new ConvertException("String格式化无法识别");
	}
	/**
	 * 解析
	 * @param cs
	 * @return [Number,Integer]
	 * @throws ConvertException
	 */
	private  static Object[] parseNum(char[] cs,int index) throws ConvertException{
		StringBuffer sb=new StringBuffer();
		int i=index;
		if(cs[i]=='+' || cs[i]=='-' ){
			sb.append(cs[i++]);
		}
		boolean isFind=false;
		boolean point=false;
		Number num=0;
		// Digits, a single dot and an exponent (e or E, optionally signed) are read; an exponent
		// makes the number a Double, so "1e5" yields 100000.0.
		for(;i<cs.length;i++){
			char c=cs[i];
			if(point==false && c==ByteUtils.ASC.dot){
				if(isFind==false){
					throw new ConvertException("格式错误");
				}
				sb.append(c);
				point=true;
			}else if('0'<=c && c<='9'){
				sb.append(c);
				if(isFind==false){
					isFind=true;
				}
			}else if(isFind && (c=='e' || c=='E')){//指数
				sb.append(c);
				point=true;
				if(i+1<cs.length && (cs[i+1]=='+' || cs[i+1]=='-')){
					sb.append(cs[++i]);
				}
			}else{
				break;
			}
		}
		if(point){
			num=Double.parseDouble(sb.toString());
		}else{
			// Without a dot or exponent, more than nine characters (sign included) give a Long,
			// otherwise an Integer. '123456789' is an Integer, while '1234567890' and '-123456789'
			// are Longs.
			if(sb.length()>9){
				num=Long.parseLong(sb.toString());
			}else{
				num=Integer.parseInt(sb.toString());
			}
		}
		// i stops on the first character after the number, or at cs.length, so i-1 is the number's
		// last character.
		return new Object[]{num,i-1};
	}
	/**
	 * 解析
	 * @param cs
	 * @return [null,Integer]
	 */
	private  static Object[] parseNull(char[] cs,int index) {
		// index points at 'n', so index+3 is the final 'l'.
		return new Object[]{null,index+3};
	}
	/**
	 * 解析
	 * @param cs
	 * @return [boolean,Integer]
	 */
	private static Object[] parseBoolean(char[] cs,int index) {
		// The end index is the final 'e': index+3 for true, index+4 for false.
		boolean bol=cs[index]=='t'?true:false;
		int skip=bol?3:4;
		return new Object[]{bol,index+skip};
	}
	
	/**
	 * 解析数组
	 * @param cs
	 * @return [List,Integer]
	 * @throws ConvertException
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static Object[] parseArray(char[] cs,int index) throws ConvertException{
		
		List list=new LinkedList();
		// begin waits for '[', partBegin expects an element or ']', and partEnd expects ',' or
		// ']'.
		STATUS status=STATUS.begin;
		for(int i=index;i<cs.length;i++){
			char c=cs[i];
			switch(status){
			case begin:
				// When the character is not '[', begin has no break, so the character is handled
				// as partBegin.
				if(c ==ByteUtils.ASC.bracket_l  ){//[
					status=STATUS.partBegin;
					break;
				}
			case partBegin:
				if(isEmpty(c)){
					break;
				}else if(c ==ByteUtils.ASC.bracket_r ){//]
					return new Object[]{list,i};//解析完毕
				}else{
					Object[] rt=parse(cs, i);
					// Setting i to the element's last index lets the for loop's increment resume
					// just after the element.
					i=(Integer)rt[1];
					list.add(rt[0]);
					status=STATUS.partEnd;//完成
				}
				break;
			case partEnd://子部分解析完毕
				// After an element, any character other than a blank, ',' or ']' is passed over
				// without error.
				if(isEmpty(c)){
					break;
				}else if(c == ByteUtils.ASC.comma){//,
					status=STATUS.partBegin;
				}
				else if(c ==ByteUtils.ASC.bracket_r ){//]
					return new Object[]{list,i};//解析完毕
				}
				break;
			default:
				break;
			}
		}
		throw new ConvertException("List转换格式有误:"+new String(cs));
	}
	
	/**
	 * 解析对象
	 * @param cs
	 * @return [Map,Integer]
	 * @throws ConvertException 
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static Object[] parseObject(char[] cs,int index) throws ConvertException{
		
		// A repeated key overwrites the earlier value but keeps that key's original position in
		// the map.
		Map map=new LinkedHashMap();
		StringBuffer sb=new StringBuffer();
		STATUS status=STATUS.begin;
		// keyToken holds the quote that opened the current key, and strByToken tells whether the
		// key is quoted. sb collects the key's characters until its value is stored.
		char keyToken=(char)ByteUtils.ASC.quot_d;
		boolean strByToken=false;
		for(int i=index;i<cs.length;i++){
			char c=cs[i];
			switch(status){
			case begin:
				if(c == ByteUtils.ASC.brace_l){//{
					status=STATUS.partBegin;
					break;
				}
			case partBegin:
				if(isEmpty(c)){
					continue;
				}else if(c ==  ByteUtils.ASC.brace_r){//}
					return new Object[]{map,i};
				}else if(('a'<=c&&c<='z') || ('A'<=c&&c<='Z') || '_'==c ||'$'==c || c==ByteUtils.ASC.quot_d || c==ByteUtils.ASC.quot_s){//解析键
					status=STATUS.keyBegin;
					strByToken=false;
					if(c==ByteUtils.ASC.quot_d || c==ByteUtils.ASC.quot_s ){
						strByToken=true;
						keyToken=c;
					}else{
						sb.append(c);	
					}
					break;
				}
			case keyBegin:
				// A quoted key may hold any character from space upward, non-ASCII included; tab and
				// line breaks throw. An unquoted key ends at a blank or directly at the colon.
				if((strByToken && ' '<=c && c!=keyToken) || (!strByToken && (('a'<=c&&c<='z') || ('A'<=c&&c<='Z') || '_'==c ||'$'==c || ( c>='0'&&c<='9' ) ) )){//解析键
					sb.append(c);	
					break;
				}else if(c == keyToken){
					status=STATUS.keyEnd;
					break;
				}else if(isEmpty(c)){
					if(strByToken){
						throw new ConvertException("未匹配键引号:"+c);
					}
					status=STATUS.keyEnd;
					break;
				}else if(c == ByteUtils.ASC.colon){
					status=STATUS.valueBegin;
					break;
				}else{
					throw new ConvertException("非键值可用字符:"+c);
				}
			case keyEnd:
				// After a key, blanks are skipped and a colon moves on to valueBegin. Any other
				// character falls through and starts the value directly.
				if(isEmpty(c)){
					continue;
				}else if(c == ByteUtils.ASC.colon){
					status=STATUS.valueBegin;
					break;
				}
			case valueBegin:{
				if(isEmpty(c)){
					continue;
				}
				// The pair is stored under the collected key and sb is reset for the next key. i
				// then jumps to the value's last character.
				Object[] rt=parse(cs, i);
				map.put(sb.toString(), rt[0]);
				sb=new StringBuffer();
				i=(Integer)rt[1];
				status=STATUS.partEnd;
			}
			// valueBegin has no break, so c, the character where the value began, is also checked
			// here before the loop moves past the value.
			case partEnd:{
				if(isEmpty(c)){
					continue;
				}else if(c == ByteUtils.ASC.comma){//,
					status=STATUS.partBegin;
				}
				else if(c==ByteUtils.ASC.brace_r){//}
					return new Object[]{map,i};
				}
				break;
			}
			default:
				break;
			}
		}
		throw new ConvertException("Map转换格式有误:"+new String(cs));
	}
	
	
	public static List toList(String str) throws ConvertException{
		// Parsing starts at index 0, and text after the closing ']' is not examined; toMap does
		// the same after '}'.
		return (List)parseArray(str.toCharArray(),0)[0];
	}
	/**
	 * 转为Map
	 * @param str
	 * @return
	 * @throws ConvertException
	 */
	public static Map toMap(String str) throws ConvertException{
		return (Map)parseObject(str.toCharArray(),0)[0];
	}
	/**
	 * 解析JSON
	 * @param str
	 * @return
	 * @throws ConvertException
	 */
	public static Object toObject(String str) throws ConvertException{
		// Unlike toList and toMap, any top-level value is accepted: 'null' gives null and '12'
		// gives an Integer. Empty input returns null without parsing.
		return StringUtils.isEmpty(str)?null:parse(str.toCharArray(),0)[0];
	}
	public static  JSONObject toJSONObject(String str) throws ConvertException{
		return new JSONObject(toMap(str));
	}
	public static  JSONArray toJSONArray(String str) throws ConvertException{
		return new JSONArray(toList(str));
	}
	/**
	 * The first matching kind wins, checked in this order: arrays, maps, collections, strings and
	 * chars, numbers, booleans, dates, JSONArray/JSONObject through their own toString, and
	 * finally any other object written as its fields.
	 */
	@SuppressWarnings("rawtypes")
	public  static String toString(Object obj){
		if(obj==null){
			return "null";
		}
		StringBuffer buffer=new StringBuffer();
		Class claz=obj.getClass();
		if(claz.isArray()){//数组对象
			int len=Array.getLength(obj);
			buffer.append("[");
			for(int i=0;i<len;i++){
				if(i!=0){
					buffer.append(",");
				}
				buffer.append(toString(Array.get(obj, i)));
			}
			buffer.append("]");
		}else if(ClassUtils.isMap(claz)){
			Map map=(Map)obj;
			buffer.append("{");
			for(Iterator it=map.keySet().iterator();it.hasNext();){
				Object key=it.next();
				// Map keys are made text with StringUtils.toString0 and quoted as they are,
				// without the escaping applied to string values.
				String k=StringUtils.toString0(key);
				Object value=map.get(key);
				buffer.append("\"");
				buffer.append(k);
				buffer.append("\"");
				buffer.append(":");
				buffer.append(toString(value));
				if(it.hasNext()){
					buffer.append(",");
				}
			}
			buffer.append("}");
		}else if(ClassUtils.isCollection(claz)){
			Collection list=(Collection)obj;
			buffer.append("[");
			for(Iterator it=list.iterator();it.hasNext();){
				Object value=it.next();
				buffer.append(toString(value));
				if(it.hasNext()){
					buffer.append(",");
				}
			}
			buffer.append("]");
		}else if(ClassUtils.isString(claz) || ClassUtils.isChar(claz) ){
			String value=ClassUtils.isString(claz)?(String)obj:obj.toString();
			buffer.append("\"");
			// Backslashes are doubled first so that the backslashes added by later replacements
			// are not doubled again; say "hi" becomes "say \"hi\"".
			buffer.append(value.replaceAll("\\\\", "\\\\\\\\")
					.replaceAll("\"", "\\\\\"")
					.replaceAll("\r", "\\\\r")
					.replaceAll("\n", "\\\\n")
					.replaceAll("\t", "\\\\t"));
			buffer.append("\"");
		}else if(ClassUtils.isNumber(claz)){
			buffer.append(StringUtils.toString((Number)obj));
		}else if(ClassUtils.isBoolean(claz)){
			buffer.append(StringUtils.toString((Boolean)obj));
		}else if(ClassUtils.isDate(claz)){
			buffer.append("\""+DateUtils.toString((Date)obj)+"\"");
		}else if(JSONArray.class.isAssignableFrom(claz) || JSONObject.class.isAssignableFrom(claz) ){
			buffer.append(obj.toString());
		}else{//Object
			Field[] fields=ClassUtils.getExtendFields(claz);
			buffer.append("{");
			boolean flag=false;
			for(Field f:fields){
				String fieldName=f.getName();
				try {
					// A value comes from the getter BeanUtils finds, or else from the field when
					// isAccessible is true. Fields with neither are left out.
					Method m=BeanUtils.getGetMethod(obj.getClass(), fieldName);
					Object val=null;
					if(m!=null){
						val=m.invoke(obj);
					}else if(f.isAccessible()){
						val=f.get(obj);
					}else{
						continue;
					}
					// flag puts a comma only before fields after the first one written, so skipped
					// fields leave no extra comma.
					if(flag){
						buffer.append(",");
					}
					buffer.append("\""+fieldName+"\"");
					buffer.append(":");
					
					if(val==null){
						buffer.append("null");
					}else{
						buffer.append(toString(val));
					}
					flag=true;
				} catch (Exception e) {
					throw new RuntimeException("不该发生的异常:"+e.getMessage());
				}
			}
			buffer.append("}");
		}
		return buffer.toString();
	}
	
	/**
	 * 格式化JSON
	 * @param json
	 * @return
	 */
	public static String format(String json,String style){
		// style is the indent unit, repeated once per nesting level.
		if(StringUtils.isEmpty(json)){
			return null;
		}
		List<String> list=new ArrayList<String>();
		while(json.length()>0){
			String token=format_getToken(json);
			// The input is cut by the token's untrimmed length, so a delimiter that ended a token
			// stays for the next call.
			json=json.substring(token.length());
			list.add(token.trim());
		}
		//重整属性
		int maxLength=0;
		for(int i=0;i<list.size();i++){
			int len=list.get(i).getBytes().length;
			// maxLength is the widest key in the whole document, counted in default-charset bytes;
			// a key is any token directly followed by ':'.
			if(len>maxLength && i<list.size()-1 && list.get(i+1).equals(":")){//重整
				maxLength=len;
			}
		}
		
		StringBuilder sb=new StringBuilder();
		int level=0;
		for(int i=0;i<list.size();i++){
			String token=list.get(i);
			if(token.equals(",")){
				sb.append(token);
				format_doFill(sb, level, style);
			}else if(token.equals(":")){
				sb.append(" ");
				sb.append(token);
				sb.append(" ");
			}else if(token.equals("{")){
				// An object whose next token closes it is written as '{ }', and both tokens are
				// consumed without changing level; '[ ]' works the same way.
				if(list.get(i+1).equals("}")){//空Object
					sb.append("{ }");
					i++;
				}else{
					level++;
					sb.append(token);
					format_doFill(sb, level, style);
				}
			}else if(token.equals("}")){
				level--;
				format_doFill(sb, level, style);
				sb.append(token);
			}else if(token.equals("[")){
				if(list.get(i+1).equals("]")){//空数组
					sb.append("[ ]");
					i++;
				}else{
					level++;
					sb.append(token);
					format_doFill(sb, level, style);
				}
			}else if(token.equals("]")){
				level--;
				format_doFill(sb, level, style);
				sb.append(token);
			}else{
				sb.append(token);
				// Keys are padded to maxLength so the colons line up. With keys "id" (4 bytes) and
				// "name" (6 bytes), "id" gets two spaces and renders as "id"   : 1.
				if(i<list.size()-1 && list.get(i+1).equals(":")){//重整属性
					int lenDiff=maxLength-token.getBytes().length;
					if(lenDiff>0){
						for(int l=0;l<lenDiff;l++){
							sb.append(" ");
						}
					}
				}
			}
		}
		return sb.toString();
	}
	/**
	 * Starts a new line indented by level copies of style; level 0 gives a bare newline.
	 */
	private static void format_doFill(StringBuilder sb,int level,String style){
		sb.append("\n");
		for(int j=0;j<level;j++){
			sb.append(style);
		}
	}
	/**
	 * Returns one of three kinds of token: a lone delimiter, text ending with a quoted string and
	 * both its quotes, or text up to the next delimiter. The method works on its own copy of json,
	 * so the caller must cut its input itself.
	 */
	private static String format_getToken(String json){
		StringBuilder sb=new StringBuilder();
		boolean str=false;
		while(json.length()>0){
			String token=json.substring(0, 1);
			json=json.substring(1);
			if(str==false && ObjectUtils.in(token, new Object[]{":","{","}","[","]",","})){
				// A delimiter becomes its own token only when nothing but blanks came before it;
				// otherwise it ends the current token and is not included.
				if(sb.toString().trim().length()==0){
					sb.append(token);
				}
				break;
			}else if(token.equals("\\")){
				sb.append(token);
				sb.append(json.substring(0, 1));
				json=json.substring(1);
			}else if(token.equals("\"")){
				sb.append(token);
				if(str){
					break;
				}else{
					str=true;
				}
			}else{
				sb.append(token);
			}
		}
		return sb.toString();
	}
	
	
	//解析Array/Object状态
	private enum STATUS{
		/**
		 * begin waits for the opening bracket or brace, and partBegin for an element or key.
		 */
		begin,
		partBegin,//部分开始[ {
		keyBegin,keyEnd,
		valueBegin,
		partEnd,
		end
	}
	
	
	public static void main(String[] args) throws Exception {
		// Prints true, because toObject sends "null" to parseNull, whose value is null.
		System.out.println(toObject("null")==null);
	}
}
