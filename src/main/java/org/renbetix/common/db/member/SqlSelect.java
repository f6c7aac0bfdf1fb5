/*
 * Holds the column list of a SELECT with an optional table and alias per column, and renders it as
 * comma-separated text such as p.name AS n. The table and alias maps are keyed by column name, so
 * every occurrence of the same name shares one table and one alias. The getSql overloads that take
 * a table or a map write into colTabs before rendering, so those prefixes stay for later calls and
 * for clones.
 */
package org.renbetix.common.db.member;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renbetix.common.lang.ListUtils;

/**
 * 生成数据库SQL语句中选择语句部分所有字段
 * 
 */
public class SqlSelect {
	private List<String> columns = new LinkedList<String>();
	private Map<String, String> colTabs = new LinkedHashMap<String, String>();
	private Map<String, String> aliases = new LinkedHashMap<String, String>();
	
	public SqlSelect() {
	}

	/**
	 * 带有列字段的构造函数
	 * @param columns
	 */
	public SqlSelect(List columns) {
		// The list is stored by reference; tables and aliases stay empty until added.
		this.columns=columns;
	}
	
	/**
	 * 带有列字段的构造函数
	 * @param columns
	 */
	public SqlSelect(String[] columns) {
		this.columns=ListUtils.toList(columns);
	}
	
	/**
	 * 带有列字段和列字段所属的表的构造函数
	 * @param col_tabnames 字段数组，其中每一个数组包含两个元素，第一个 为表名,第二个为字段
	 */
	public SqlSelect(String[][] col_tabnames) {
		// Each inner array is read as {table, column}, the reverse order of add(column, tab).
		this.add(col_tabnames);
	}

	/**
	 * 添加一个未指定表名的字段
	 * @param column
	 * @return
	 */
	public SqlSelect add(String column) {
		this.columns.add(column);
		return this;
	}

	/**
	 * 添加一个字段
	 * @param column
	 * @param tab
	 * @return
	 */
	public SqlSelect add(String column,String tab) {
		this.colTabs.put(column, tab);
		this.columns.add(column);
		return this;
	}
	
	/**
	 * 添加多个不带表名的字段
	 * @param columns
	 * @return
	 */
	public SqlSelect add(String[] columns) {
		for(String col:columns){
			this.add(col);
		}
		return this;
	}
	
	/**
	 * 添加带有表名的字段
	 * @param col_tabnames
	 */
	public SqlSelect add(String[][] col_tabnames){
		for(String[] ct:col_tabnames){
			this.columns.add(ct[1]);
			this.colTabs.put(ct[1], ct[0]);
		}
		return this;
	}
	
	/**
	 * New lists and maps are built so that changes to the clone do not reach this instance; the
	 * strings inside are shared.
	 */
	public SqlSelect clone(){
		SqlSelect newSelect=new SqlSelect();
		newSelect.columns = new LinkedList<String>();
		for(String col:columns){
			newSelect.columns.add(col);
		}
		newSelect.colTabs = new LinkedHashMap<String, String>();
		for(String col:colTabs.keySet()){
			newSelect.colTabs.put(col, colTabs.get(col));
		}
		newSelect.aliases = new LinkedHashMap<String, String>() ;
		for(String col:aliases.keySet()){
			newSelect.aliases.put(col, aliases.get(col));
		}
		return newSelect;
	}
	
	/**
	 * 查询是否含有属定的字段
	 * @param column
	 * @return
	 */
	public boolean containsColumn(String column) {
		return columns.contains(column);
	}

	/**
	 * 判断是否为空的字段
	 * @return
	 */
	public boolean empty() {
		return columns == null || columns.size() == 0;
	}

	/**
	 * 获取表达式，字段带有已设置的表名和别名
	 * 
	 * @return
	 */
	public String getSql() {
		StringBuffer buffer = new StringBuffer();
		// With columns {id,name} and table p and alias n set for name, the result is id,p.name AS
		// n.
		for (int i = 0; i < columns.size(); i++) {
			if (i != 0) {
				buffer.append(",");
			}
			String col=columns.get(i);
			String tab=colTabs.get(col);
			String alias=aliases.get(col);
			if(tab!=null){
				buffer.append(tab).append(".");
			}
			buffer.append(col);
			if(alias!=null){
				buffer.append(" AS ").append(alias);
			}
		}
		return buffer.toString();
	}
	
	/**
	 * 该表形成字段对应原表无用
	 * @param tab
	 * @return
	 */
	public String getSql(String tab){
		for (String col:columns) {
			colTabs.put(col, tab);
		}
		return this.getSql();
	}
	
	/**
	 * 获取表达式，每一个字段按映射加上对应的表名
	 * @param tabnames 字段和字段对应的表名，该字段不存在则不包含表名
	 * @return
	 */
	public String getSql(Map<String,String> tabnames) {
		colTabs.putAll(tabnames);
		return this.getSql();
	}
	
	/**
	 * 删除一个字段
	 * @param column
	 */
	public void removeColumn(String column){
		// Only the first equal entry is removed from the list; its table and alias entries remain
		// in the maps.
		this.columns.remove(column);
	}
	
	/**
	 * 替换一个字段
	 * @param before
	 * @param after
	 */
	public void replace(String before,String after){
		for(int i=0;i<this.columns.size();i++){
			if(columns.get(i).equals(before)){
				columns.set(i, after);
			}
		}
	}
	
	/**
	 * Every occurrence of before is renamed, then the new name receives the table and alias;
	 * entries stored under the old name are left in the maps.
	 */
	public void resetColumn(String before, String newColumn,String newColumnAlias,String tabname){
		replace(before,newColumn);
		this.colTabs.put(newColumn,tabname);
		this.aliases.put(newColumn,newColumnAlias);
	}
	
	public void setAlias(String col,String alias){
		aliases.put(col, alias);
	}
}
