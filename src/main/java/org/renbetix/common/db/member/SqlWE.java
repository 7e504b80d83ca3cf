/*
 * Models one WHERE condition on a column, with an optional table prefix, and renders it as SQL
 * text with the value written inline. getSql picks the path: when a separator is set, the String
 * value is split and each part becomes its own condition, joined by OR inside parentheses;
 * otherwise _getSql renders the single value. The relate and type fields travel with the
 * condition, but _getSql reads neither.
 */
package org.renbetix.common.db.member;

import java.util.Collection;
import java.util.Date;

import org.renbetix.common.db.SQLUtils;
import org.renbetix.common.lang.ClassUtils;
import org.renbetix.common.lang.DateUtils;
import org.renbetix.common.lang.ObjectUtils;
import org.renbetix.common.lang.StringUtils;

public class  SqlWE{
	public String column;
	public Compare cmp;
	public Relate relate;
	public Type type;
	public Object value;
	public String separate; // 分割符,只支持OR相关
	public String pre;
	/**
	 * The comparisons that take exactly one value and render as a binary operator; _getSql rejects
	 * a null value for them.
	 */
	private static Compare[] _cmps = new Compare[]{Compare.equal,Compare.notEqual,Compare.notEquals,Compare.less,Compare.lessOrEqual,Compare.more,Compare.moreOrEqual};
	public SqlWE(String column,Compare cmp,Relate relate,Object value){
		this(null,column,cmp,relate,null,value,null);
	}
	public SqlWE(String pre,String column,Compare cmp,Relate relate,Type type,Object value,String separate){
		this.pre = pre;
		this.column = column;
		this.cmp = cmp;
		this.relate = relate;
		this.type = type;
		this.value = value;
		this.separate = separate;
	}
	public SqlWE(String pre,String column,Compare cmp,Relate relate,Type type){
		this(pre,column,cmp,relate,type,null,null);
	}
	
	public SqlWE(String column,Compare cmp,Relate relate,Type type,String separate){
		this(null,column,cmp,relate,type,null,separate);
	}
	public SqlWE(String column,Compare cmp,Object value){
		this(null,column,cmp,Relate.AND,null,value,null);
	}
	public SqlWE(String column,Compare cmp,Relate relate,Type type){
		this(null,column,cmp,relate,type,null,null);
	}
	public String getSql(String pre) {
		if (pre != null) this.pre = pre; // null 时保留已设的 pre
		return getSql();
	}
	public String getSql() {
		if (this.separate != null) {
			return getSeparateSql();
		}
		return _getSql(this.value);
	}
	/**
	 * String.split treats separate as a regular expression. With column name, cmp equal, separate
	 * "," and value "a, b", the parts trim to "a" and "b", giving "(name = 'a' OR name = 'b')".
	 */
	public String getSeparateSql() {
		String[] values = ((String) this.value).split(this.separate);
		String v = "("; // 关系词由 SqlWhere 添加
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				v += " OR ";
			}
			v += _getSql(values[i].trim());
		}
		v += ")";
		return v;
	}
	
	public String _getSql(Object value) {
		StringBuilder builder = new StringBuilder();
		builder.append(StringUtils.isEmpty(this.pre)?"":(this.pre+".")).append(this.column);
		if(ObjectUtils.in(this.cmp, _cmps)) {
			if(value==null) {
				throw new RuntimeException("不支持目标值为null."+this.column);
			}
			String tValue = null;
			// Strings and dates are wrapped in single quotes, with quotes inside strings doubled;
			// other values such as numbers are written as text without quotes.
			if(value instanceof String) {
				tValue = "'"+quoteLiteral(value)+"'";
			}else if(value instanceof Date) {
				tValue = "'"+DateUtils.toString((Date)value)+"'";
			}else {
				tValue = StringUtils.toString0(value);
			}
			if(this.cmp.equals(Compare.equal)) {
				builder.append(" = ").append(tValue);
			}else if(this.cmp.equals(Compare.notEqual) || this.cmp.equals(Compare.notEquals)) {
				builder.append(" != ").append(tValue);
			}else if(this.cmp.equals(Compare.less)) {
				builder.append(" < ").append(tValue);
			}else if(this.cmp.equals(Compare.lessOrEqual)) {
				builder.append(" <= ").append(tValue);
			}else if(this.cmp.equals(Compare.more)) {
				builder.append(" > ").append(tValue);
			}else if(this.cmp.equals(Compare.moreOrEqual)) {
				builder.append(" >= ").append(tValue);
			}
		}else if(this.cmp.equals(Compare.like)) {
			builder.append(" LIKE '%").append(quoteLiteral(value)).append("%'");
		}else if(this.cmp.equals(Compare.leftLike)) {
			builder.append(" LIKE '").append(quoteLiteral(value)).append("%'");
		}else if(this.cmp.equals(Compare.rightLike)) {
			builder.append(" LIKE '%").append(quoteLiteral(value)).append("'");
		}else if(this.cmp.equals(Compare.notLike)) {
			builder.append(" NOT LIKE '%").append(quoteLiteral(value)).append("%'");
		}else if(this.cmp.equals(Compare.in) || this.cmp.equals(Compare.notIn)) {
			if(value==null || "".equals(value)) {
				throw new RuntimeException("不支持目标值为null."+this.column);
			}
			// Arrays must be String[] or int[] and other array types throw; collections and
			// comma-separated text are also accepted.
			Class clss = value.getClass();
			String tValue = null;
			if(clss.isArray()) {
				if(clss.equals(String[].class)) {
					tValue = SQLUtils.getIn((String[])value);
				}else if(clss.equals(int[].class)) {
					tValue = SQLUtils.getIn((int[])value);
				}else {
					throw new RuntimeException("不支持目标值类型."+this.column+":"+clss.getName());
				}
			}else if(ClassUtils.isCollection(clss)) {
				tValue = SQLUtils.getIn((Collection)value);
			}else {
				tValue = SQLUtils.getIn(((String)value).trim().split("\\s*,\\s*")); // 文本按逗号分成值,逐个加引号
			}
			builder.append(this.cmp.equals(Compare.notIn)?" NOT IN ":" IN ").append("(").append(tValue).append(")");
		}else if(this.cmp.equals(Compare.nvll)) {
			builder.append(" IS NULL");
		}else if(this.cmp.equals(Compare.notNull)) {
			builder.append(" IS NOT NULL");
		}
		return builder.toString();
	}
	/**
	 * Doubles each single quote, so it's becomes it''s inside a quoted literal.
	 */
	private static String quoteLiteral(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
	/**
	 * Copies every field into a new condition; the value object itself is shared.
	 */
	public SqlWE clone() {
		return new SqlWE(this.pre,column, cmp, relate, type, value, separate);
	}
	public static enum Compare{
		like,
		equal,
		notEqual,
		leftLike,
		rightLike,
		notEquals, 
		less,
		lessOrEqual,
		more,
		moreOrEqual,
		in,
		notLike,
		notIn,
		nvll,
		notNull
	}
	public static enum Relate{
		AND,
		OR
	}
	public static enum Type{
		STR,
		NUM,
		DATE
	}
	/**
	 * Ready-made separators; both are plain characters, so split treats them literally.
	 */
	public static final class Separate {
		public final static String comma = ",";
		public final static String space = " ";
	}
}
