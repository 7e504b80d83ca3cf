/*
 * Static helpers for assembling SQL text by hand. They screen input values for risky characters or
 * keywords, build IN lists of placeholders or literal values, and split long IN lists into
 * OR-joined clauses. They also produce select column lists with optional table prefixes.
 */
package org.renbetix.common.db;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.renbetix.common.lang.ArrayUtils;
import org.renbetix.common.lang.ClassUtils;
import org.renbetix.common.lang.StringUtils;

public class SQLUtils {

	/**
	 * Returns true when the array is null or any element is empty or dirty; an empty array has
	 * nothing to reject and returns false.
	 */
	public static boolean isDirtyOrBlank(String... vls) {
		if (vls == null)
			return true;
		for (int j = 0; j < vls.length; j++) {
			if (StringUtils.isEmpty(vls[j]) || isDirty(vls[j]))
				return true;
		}
		return false;
	}

	/**
	 * Flags any semicolon, percent sign, underscore or single quote, and any case-insensitive "and
	 * " or "or " anywhere in the value, so "x or y" is dirty; null is never dirty.
	 */
	public static boolean isDirty(String vl) {
		return vl!=null && (vl.indexOf(";") >= 0 || vl.indexOf("%") >= 0 || vl.indexOf("_") >= 0
				|| vl.indexOf("'") >= 0
				|| Pattern.compile("and .*", Pattern.CASE_INSENSITIVE).matcher(vl).find() || Pattern.compile("or .*",
				Pattern.CASE_INSENSITIVE).matcher(vl).find());
	}

	/**
	 * Joins size placeholders with commas, so 3 gives "?,?,?" and 0 gives an empty string.
	 */
	public static String getInQM(int size){
		StringBuffer stb=new StringBuffer();
		for (int i = 0; i < size; i++) {
			if(i>0){
				stb.append(",");
			}
			stb.append("?");
		}
		return stb.toString();
	}
	
	public static String getIn(String prms[]) {
		StringBuffer stb = new StringBuffer();
		for (int i = 0; i < prms.length; i++) {
			if (i != 0) {
				stb.append(",");
			}
			// Single quotes are doubled inside each literal, so it's becomes 'it''s', and a null
			// element becomes the quoted text 'null'.
			stb.append("'" + String.valueOf(prms[i]).replace("'", "''") + "'");
		}
		return stb.toString();
	}
	/** Builds "column IN (...)" clauses joined by OR, 1000 values per clause */
	public static String getIn(String column,String prms[]) {
		StringBuffer stb = new StringBuffer();
		int len = prms.length;
		// Example: 4101 values give mok 4 and yushu 101, so the result has four full clauses
		// followed by one clause for the remainder.
		int mok=len/1000;
		int yushu=len%1000;
		for (int i = 0; i < mok; i++) {
			if(i!=0){
				stb.append(" OR ");
			}
			stb.append(column+" IN ("+getIn((String[])ArrayUtils.subArray(prms, i*1000, 1000))+")");
		}
		if(yushu!=0){
			if(stb.length()>0){
				stb.append(" OR ");
			}
			stb.append(column+" IN ("+getIn((String[])ArrayUtils.subArray(prms, mok*1000, len))+")");
		}
		return stb.toString();
	}
	
	public static void main(String[] args) {
		List<String> ls = new LinkedList<String>();
		for (int i = 0; i < 4101; i++) {
			ls.add(i+"");
		}
		System.out.println(getIn("a", (String[])ArrayUtils.toArray(ls, String.class)));
	}

	public static String getIn(int prms[]) {
		StringBuffer stb = new StringBuffer();
		for (int i = 0; i < prms.length; i++) {
			if (i != 0) {
				stb.append(",");
			}
			stb.append("" + prms[i] + "");
		}
		return stb.toString();
	}

	public static String getIn(long prms[]) {
		StringBuffer stb = new StringBuffer();
		for (int i = 0; i < prms.length; i++) {
			if (i != 0) {
				stb.append(",");
			}
			stb.append("" + prms[i] + "");
		}
		return stb.toString();
	}

	public static String getIn(Collection prms) {
		StringBuffer stb = new StringBuffer();
		Iterator ii = prms.iterator();
		while (ii.hasNext()) {
			Object obj = ii.next();
			// Numbers, as ClassUtils.isNumber judges them, are written bare; any other element is
			// cast to String and quoted with its single quotes doubled.
			if (ClassUtils.isNumber(obj.getClass())) {
				stb.append(obj.toString());
			} else {
				stb.append("'" + ((String) obj).replace("'", "''") + "'");
			}
			if (ii.hasNext()) {
				stb.append(",");
			}
		}
		return stb.toString();
	}

	/**
	 * Deletes underscores, dots, semicolons, single quotes, equals signs, percent signs and
	 * spaces, so "a.b = 'c'" becomes "abc".
	 */
	public static String filterDirty(String str) {
		return str.replaceAll("[_\\.;'=% ]", "");
	}
	public static String getSqlSelect(String [] columns){
		return getSqlSelect(columns, new HashMap());
	}
	public static String getSqlSelect(String [] columns,String alias){
		Map<String,String> columnAs=new LinkedHashMap<String, String>();
		for (String column : columns) {
			columnAs.put(column, alias);
		}
		return getSqlSelect(columns,columnAs);
	}
	/**
	 * Null or empty columns fall back to "*". A column gets an "alias." prefix only when its map
	 * entry is non-empty, so id and name with alias t0 give "t0.id,t0.name".
	 */
	public static String getSqlSelect(String [] columns, Map<String,String> columnAs){
		if (columns==null || columns.length == 0){
			columns = new String[] { "*" };
		}
		StringBuffer stbSQL = new StringBuffer();
		for (int i = 0; i < columns.length; i++) {
			String as=null;
			if(columnAs!=null)as=columnAs.get(columns[i]);
			if(!StringUtils.isEmpty(as)){
				stbSQL.append(as);
				stbSQL.append(".");
			}
			stbSQL.append(columns[i]);
			if (i < columns.length-1)stbSQL.append(",");
		}
		return stbSQL.toString();
	}
}
