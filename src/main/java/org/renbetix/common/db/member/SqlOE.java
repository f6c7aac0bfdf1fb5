/*
 * Describes one sortable column with an optional table prefix and the direction it allows;
 * SqlOrder.create uses option to decide which requested directions are accepted.
 */
package org.renbetix.common.db.member;

import org.renbetix.common.lang.StringUtils;

/**
 * 排序表达式<br>
 * 指定字段及其可用的排序方向
 * 
 */
public class SqlOE {
	public String order;
	public String column;
	public Option option;
	public String pre;

	/**
	 * 不带前缀的排序表达式
	 * @param column
	 * @param option
	 */
	public SqlOE(String column, Option option) {
		this.column=column;
		this.option=option;
	}
	
	/**
	 * 带前缀的排序表达式
	 * @param pre
	 * @param column
	 * @param option
	 */
	public SqlOE(String pre, String column, Option option) {
		this.column=column;
		this.option=option;
		this.pre=pre;
	}
	
	public SqlOE clone(){
		return new SqlOE(pre,column,option);
	}
	
	public String getSql() {
		// The enum name is written as-is in lower case, so pre p, column name and option asc give
		// p.name asc.
		String sql=StringUtils.isEmpty(pre)?"":pre+".";
		sql+=(this.column + " " + this.option);
		return sql;
	}
	
	public String getSql(String pre) {
		this.pre=pre;
		return this.getSql();
	}

	/**
	 * 排序的选项，表明排序的方向
	 */
	public static enum Option {
		asc, desc, both
	}
}
