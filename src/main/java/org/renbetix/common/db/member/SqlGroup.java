/*
 * Collects group-by column names in insertion order and joins them with commas, optionally putting
 * a table name before each. The table name set by getSql(String) or setTabName stays on the
 * instance and is used by later getSql() calls. getSql(Map) ignores it and takes the prefix for
 * each column from the map instead.
 */
package org.renbetix.common.db.member;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renbetix.common.lang.ListUtils;

/**
 * 分组语句完成分组字段的生成.<br>
 * 例如 select name,count(*) from person group by name<br>
 * 构成 name 语句
 * 
 */
public class SqlGroup {
	/**
	 * 分组字段
	 */
	private List<String> groups = null;
	/**
	 * 表名
	 */
	private String tableName = null;

	/**
	 * 默认构造函数
	 */
	public SqlGroup() {
		this.groups = new LinkedList<String>();
	}

	/**
	 * 带有默认分组字段的构造函数
	 * @param groups
	 */
	public SqlGroup(List groups) {
		// The given list is kept by reference, so later add calls change the caller's list as
		// well.
		this.groups = groups;
	}

	/**
	 * 带有默认分组字段的构造函数
	 * @param groups
	 */
	public SqlGroup(String[] groups) {
		this.groups = ListUtils.toList(groups);
	}

	/**
	 * 添加分组字段
	 * @param group
	 * @return
	 */
	public SqlGroup add(String group) {
		this.groups.add(group);
		return this;
	}

	/**
	 * 判断是否为空的分组字段
	 * @return
	 */
	public boolean empty() {
		return groups == null || groups.size() == 0;
	}

	public String getSql() {
		StringBuffer buffer = new StringBuffer();
		Iterator<String> i = groups.iterator();
		while (i.hasNext()) {
			// Every column gets the same prefix, so with tableName p and groups {name,age} the
			// result is p.name,p.age.
			if(tableName!=null){
				buffer.append(tableName).append(".");
			}
			buffer.append(i.next());
			if (i.hasNext()) {
				buffer.append(",");
			}
		}
		return buffer.toString();
	}
	
	public String getSql(String tabname) {
		this.tableName=tabname;
		return this.getSql();
	}

	/**
	 * 获取表达式，每一个字段按映射加上对应的表名
	 * @param g_ts
	 * @return
	 */
	public String getSql(Map<String, String> g_ts) {
		StringBuffer buffer = new StringBuffer();
		Iterator<String> i = groups.iterator();
		while (i.hasNext()) {
			String col = i.next();
			if (g_ts.containsKey(col)) {
				buffer.append(g_ts.get(col)).append(".");
			}
			buffer.append(col);
			if (i.hasNext()) {
				buffer.append(",");
			}
		}
		return buffer.toString();
	}

	public SqlGroup setTabName(String tableName) {
		this.tableName = tableName;
		return this;
	}
}
