/*
 * Builds a comma-separated column list for a GROUP BY clause from column names kept in insertion
 * order. Callers fill the list through a constructor or add, then render it with a getSql
 * overload, which can prefix every column with one table name or prefix columns through a
 * column-to-table map.
 */
package org.renbetix.common.db.member;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renbetix.common.lang.ListUtils;

public class  SqlGroup{
	private List<String> groups = null;
	private String tableName = null;
	public SqlGroup(){
		groups = new LinkedList<>();
	}
	/**
	 * Keeps the given list itself, so later add calls append to the caller's list.
	 */
	public SqlGroup(List groups){
		this.groups = groups;
	}
	public SqlGroup(String[] groups){
		this.groups = ListUtils.toList(groups);
	}
	
	public SqlGroup add(String column){
		this.groups.add(column);
		return this;
	}
	
	public SqlGroup setTabName(String tableName){
		this.tableName = tableName;
		return this;
	}
	/**
	 * Each name gets the table prefix when one is set; with groups [a, b] and table t the result
	 * is "t.a,t.b", and an empty list gives an empty string.
	 */
	public String getSql() {
		StringBuffer buffer = new StringBuffer();
		Iterator<String> it = groups.iterator();
		while(it.hasNext()) {
			if(tableName != null) {
				buffer.append(tableName).append(".");
			}
			buffer.append(it.next());
			if(it.hasNext()) {
				buffer.append(",");
			}
		}
		return buffer.toString();
	}
	
	public String getSql(Map<String, String> col_tabs) {
		StringBuffer buffer = new StringBuffer();
		Iterator<String> it = groups.iterator();
		while(it.hasNext()) {
			String col = it.next();
			if(col_tabs.containsKey(col)) {
				buffer.append(col_tabs.get(col)).append(".");
			}
			buffer.append(col);
			if(it.hasNext()) {
				buffer.append(",");
			}
		}
		return buffer.toString();
	}
	
	/**
	 * The table name stays set, so later plain getSql calls keep using it.
	 */
	public String getSql(String tableName) {
		this.tableName = tableName;
		return getSql();
	}
	
	public boolean empty(){
		return (groups==null||groups.size()==0);
	}

}
