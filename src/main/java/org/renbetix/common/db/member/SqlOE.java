/*
 * Holds one sortable column with an optional table prefix and its allowed sort option, which
 * SqlOrder.create checks requested directions against.
 */
package org.renbetix.common.db.member;

import org.renbetix.common.lang.StringUtils;

public class  SqlOE{		
	public String column;
	public Option option;
	public String pre;
	public SqlOE(String column,Option option){
		this.column = column;
		this.option = option;
	}
	public SqlOE(String pre,String column,Option option){
		this.column = column;
		this.option = option;
		this.pre = pre;
	}
	public String getSql(String pre) {
		this.pre = pre;
		return getSql();
	}
	/**
	 * With pre t, column id and option desc this gives "t.id desc", using the lowercase enum name;
	 * an empty pre drops the prefix.
	 */
	public String getSql() {
		StringBuilder builder = new StringBuilder();
		builder.append(StringUtils.isEmpty(pre)?"":(pre+"."));
		builder.append(column);
		builder.append(" ").append(option);
		return builder.toString();
	}
	public static enum Option{
		asc,
		desc,
		both
	}
	public SqlOE clone() {
		return new SqlOE(pre,column,option);
	}
	public String order;
}
