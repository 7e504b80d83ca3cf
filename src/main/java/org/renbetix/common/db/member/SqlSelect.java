/*
 * Collects the columns of a SELECT list in order, each with an optional table prefix and alias
 * looked up by column name, and renders them as "tab.col AS alias" items joined by commas. The
 * lookups are keyed by name, so repeated columns share one prefix and alias, and renaming a column
 * through replace leaves its old entries behind unless resetColumn or setAlias registers new ones.
 */
package org.renbetix.common.db.member;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renbetix.common.lang.ListUtils;

//select的字段信息
public class  SqlSelect{
	private List<String> columns = new LinkedList<>(); //关联字段
	private Map<String,String> colTabs = new LinkedHashMap<>(); // 字段 表名
	private Map<String,String> aliases = new LinkedHashMap<>(); // 字段  别名
	
	
	public SqlSelect() {
		
	}
	public SqlSelect(List columns){
		this.columns = columns;
	}
	public SqlSelect(String[] columns) {
		this.columns = ListUtils.toList(columns);
	}
	public SqlSelect(String[][] cols) {
		this.add(cols);
	}
	
	/**
	 * Copies into a new list and new maps so the clone can change without touching this instance;
	 * the strings themselves are shared.
	 */
	public SqlSelect clone() {
		SqlSelect es = new SqlSelect();
		es.columns = new LinkedList<>();
		for (String string : this.columns) {
			es.columns.add(string);
		}
		es.colTabs = new LinkedHashMap<>();
		for (String string : this.colTabs.keySet()) {
			es.colTabs.put(string, this.colTabs.get(string));
		}
		es.aliases =  new LinkedHashMap<>();
		for (String string : this.aliases.keySet()) {
			es.aliases.put(string, this.aliases.get(string));
		}
		return es;
	}
	
	public void replace(String oldValue,String newValue) {
		for (int i=0;i<this.columns.size();i++) {
			if(this.columns.get(i).equals(oldValue)) {
				this.columns.set(i, newValue);
			}	
		}
	}

	/**
	 * Renames every matching column, then stores the given table prefix and alias under the new
	 * name.
	 */
	public void resetColumn(String column, String newColumn,String alias,String escape) {
		replace(column,newColumn);
		this.colTabs.put(newColumn, escape);
		this.aliases.put(newColumn, alias);
		
	}
	
	public void setAlias(String key,String alias) {
		this.aliases.put(key, alias);
	}

	public SqlSelect add(String column) {
		this.columns.add(column);
		return this;
	}
	
	public SqlSelect add(String pre,String column) {
		this.colTabs.put(column, pre);
		this.columns.add(column);
		return this;
	}
	/**
	 * Each row is read as {table, column}.
	 */
	public SqlSelect add(String[][] cols) {
		for (String[] strings : cols) {
			this.columns.add(strings[1]);
			this.colTabs.put(strings[1], strings[0]);
		}
		return this;
	}
	
	public  SqlSelect add(String[] cols) {
		for (String string : cols) {
			this.add(string);
		}
		return this;
	}
	
	/**
	 * With columns [id, name], table u and alias n for name, the result is "id,u.name AS n".
	 */
	public String getSql() {
		StringBuffer buffer = new StringBuffer();
		for (int i=0;i<this.columns.size();i++) {
			if(i!=0) {
				buffer.append(",");
			}
			String column = this.columns.get(i);
			String tab = colTabs.get(column);
			String alias = aliases.get(column);
			if(tab != null) {
				buffer.append(tab).append(".");
			}
			buffer.append(column);
			if(alias != null) {
				buffer.append(" AS ").append(alias);
			}
		}
		return buffer.toString();
	}
	
	/**
	 * The given prefixes are merged into this select and remain after the call; getSql(String)
	 * likewise sets one table for every current column.
	 */
	public String getSql(Map<String, String> col_tabs) {
		this.colTabs.putAll(col_tabs);
		return getSql();
	}
	public String getSql(String tableName) {
		for (String key : this.columns) {
			this.colTabs.put(key, tableName);
		}
		return getSql();
	}
	public boolean empty()  {
		return (columns==null||columns.size()==0);
	}
	public boolean containsColumn(String column) {
		return this.columns.contains(column);
	}
	/**
	 * List.remove drops only the first matching entry and leaves its prefix and alias in the maps.
	 */
	public void removeColumn(String column) {
		this.columns.remove(column);
	}
}
