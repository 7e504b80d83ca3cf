/*
 * Builds an ORDER BY column list from an insertion-ordered map of column to direction, true for
 * ascending and false for descending. Columns come in directly through add, addAsc and addDesc, or
 * through create, which checks a requested column-to-direction map against SqlOE entries naming
 * the sortable columns and their allowed options. getSql then renders the list with no prefix, one
 * table prefix, or per-column prefixes.
 */
package org.renbetix.common.db.member;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.renbetix.common.exception.CreateException;
import org.renbetix.common.lang.MapUtils;
import org.renbetix.common.lang.ObjectUtils;
import org.renbetix.common.lang.StringUtils;

public class  SqlOrder{
	public static boolean BY_ASC = true;
	public static boolean BY_DESC = false;
	private Map<String,Boolean> groups = null;
	private String tableName = null;
	public SqlOrder(){
		groups = new LinkedHashMap<>();
	}
	public SqlOrder(Map groups){
		this.groups = groups;
	}
	public SqlOrder(Object[][] os){
		this.groups = MapUtils.toMap(os);
	}
	public SqlOrder add(String column,boolean order){
		this.groups.put(column,order);
		return this;
	}
	public SqlOrder addDesc(String column){
		this.add(column,BY_DESC);
		return this;
	}
	public SqlOrder addAsc(String column){
		this.add(column,BY_ASC);
		return this;
	}
	public SqlOrder setTabName(String tableName){
		this.tableName = tableName;
		return this;
	}
	/**
	 * Each entry is followed by " ASC " or " DESC ", so {a: true, b: false} with table t gives
	 * "t.a ASC ,t.b DESC ".
	 */
	public String getSql() {
		StringBuffer buffer = new StringBuffer();
		Iterator<String> it = groups.keySet().iterator();
		while(it.hasNext()) {
			if(tableName != null) {
				buffer.append(tableName).append(".");
			}
			String key = it.next();
			buffer.append(key);
			buffer.append(this.groups.get(key)?" ASC ":" DESC ");
			if(it.hasNext()) {
				buffer.append(",");
			}
		}
		return buffer.toString();
	}
	public String getSql(Map<String, String> col_tabs) {
		StringBuffer buffer = new StringBuffer();
		Iterator<String> it = groups.keySet().iterator();
		while(it.hasNext()) {
			String col = it.next();
			if(col_tabs.containsKey(col)) {
				buffer.append(col_tabs.get(col)).append(".");
			}
			buffer.append(col);
			buffer.append(this.groups.get(col)?" ASC ":" DESC ");
			if(it.hasNext()) {
				buffer.append(",");
			}
		}
		return buffer.toString();
	}
	/**
	 * Stores the table name for later getSql calls too.
	 */
	public String getSql(String tableName) {
		this.tableName = tableName;
		return getSql();
	}
	public boolean empty()  {
		return (groups==null||groups.size()==0);
	}
	/**
	 * The result follows the key order of aimColumns; a null map gives an empty order, and a
	 * requested column with no matching SqlOE throws.
	 */
	public static SqlOrder create(SqlOE[] oes, Map<String, String> aimColumns) throws CreateException {
		SqlOrder order = new SqlOrder();
		if(aimColumns==null) {
			return order;
		}
		Iterator<String> it = aimColumns.keySet().iterator();
		while(it.hasNext()) {
			String key = it.next(); //字段
			SqlOE oe = null;
			for (SqlOE oeItem : oes) {
				if(oeItem.column.equals(key)) {
					 oe = oeItem;
					 break;
				}
			}
			if(oe==null) {
				throw new CreateException("字段不存在:"+key);
			}
			String targetOrder = aimColumns.get(key);
			// An empty direction means ascending; any other value is uppercased, so "desc" and
			// "DESC" both pass the check below.
			if(StringUtils.isEmpty(targetOrder)) {
				targetOrder = "ASC";
			}else {
				targetOrder = targetOrder.toUpperCase();
			}
			if(oe!=null) {
				if(!ObjectUtils.in(targetOrder, new String[]{"ASC","DESC"})){
					throw new CreateException("字段排序值无法识别:"+targetOrder);
				}
				// Option both accepts either direction; otherwise the request must match the
				// option, so asking for asc on a column whose option is desc throws.
				if(!(oe.option.equals(SqlOE.Option.both)||targetOrder.toLowerCase().equals(oe.option.name()))) {
					throw new CreateException("字段排序值不在可用范围:"+targetOrder);
				}
			}
			order.add(key, targetOrder.equals("ASC"));
		}
		return order;
	}
}
