/*
 * Builds the body of an ORDER BY clause from an ordered map of column names to a flag that is true
 * for ascending. Columns are added directly, or through create, which first checks caller-supplied
 * column and direction pairs against a list of SqlOE definitions. getSql renders the map in
 * iteration order. The table prefix comes from the instance, as set by getSql(String) or
 * setTabName, or from a map per column in getSql(Map).
 */
package org.renbetix.common.db.member;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.renbetix.common.exception.CreateException;
import org.renbetix.common.lang.MapUtils;
import org.renbetix.common.lang.ObjectUtils;
import org.renbetix.common.lang.StringUtils;

/**
 * 功能：order 属于功能性语句<br>
 * 完成order子句的语句<br>
 * 例如 select * from person order by name<br>
 * 构成 name ASC <br> 
 * 
 */
public class SqlOrder {
	/**
	 * asc 方向
	 */
	public static boolean BY_ASC = true;
	/**
	 * desc 方向
	 */
	public static boolean BY_DESC = false;
	/**
	 * key 排序字段，value 相应的排序方向
	 */
	private Map<String, Boolean> orders = null;
	/**
	 * 表名
	 */
	private String tableName = null;

	/**
	 * 默认构造函数
	 */
	public SqlOrder() {
		this.orders = new LinkedHashMap<String, Boolean>();
	}

	/**
	 * 以及构造完成排序的字段
	 * @param orders
	 */
	public SqlOrder(Map orders) {
		// The map is kept by reference rather than copied here, and its values must be Booleans
		// because getSql unboxes them.
		this.orders = orders;
	}
	
	/**
	 * 以及构造完成排序的字段
	 * @param orders
	 */
	public SqlOrder(Object[][] orders) {
		this.orders = (Map<String,Boolean>)MapUtils.toMap(orders);
	}

	/**
	 * 构造一个order by 表达式<br>
	 * 排序表达式从 orderEs 选取同时 orderStr有效<br>
	 * 在orderEs中有的在orderStr中没有的忽略<br>
	 * orderStr中有的但是在orderEs中没有的抛错<br>
	 * @param orderEs
	 * @param orderStr
	 * @return
	 * @throws CreateException
	 */
	public static SqlOrder create(SqlOE[] orderEs, Map<String, String> orderStr)
			throws CreateException {
		SqlOrder order = new SqlOrder();
		if (orderStr != null) {
			SqlOE e = null;
			Object[] fields = orderStr.keySet().toArray();
			// Fields are checked in the key order of orderStr, which also becomes the output
			// order; the first SqlOE with an equal column is the match, and no match throws.
			for (int i = 0; i < fields.length; i++) {
				// 判断字段是否合法
				e = null;
				for (int j = 0; j < orderEs.length; j++) {
					if (orderEs[j].column.equals(fields[i])) {
						e = orderEs[j];
						break;
					}
				}
				if (e == null) {
					throw new CreateException("字段不存在:" + fields[i]);
				}
				// 判断字段的排序值是否合法
				String op = (String) orderStr.get(fields[i]);
				// A missing or empty direction defaults to ASC; any other text is upper-cased and
				// must be ASC or DESC.
				if (StringUtils.isEmpty(op)) {
					op = "ASC";
				} else {
					op = op.toUpperCase();
				}
				if (e != null
						&& !ObjectUtils.in(op, new String[] { "ASC", "DESC" })) {
					throw new CreateException("字段排序值无法识别:" + op);
				} else {
					// Unless the definition allows both, the direction must equal its option, so a
					// definition limited to asc rejects a request for desc here.
					if (!e.option.equals(SqlOE.Option.both)
							&& !op.toLowerCase().equals(e.option.name())) {
						throw new CreateException("字段排序值不在可用范围:" + op);
					}
				}
				order.add((String) fields[i], op.equals("ASC"));
			}
		}
		return order;
	}

	/**
	 * 添加排序字段
	 * @param column
	 * @param order
	 * @return
	 */
	public SqlOrder add(String column, boolean order) {
		this.orders.put(column, order);
		return this;
	}

	/**
	 * 添加升序的排序字段
	 * @param column
	 * @return
	 */
	public SqlOrder addAsc(String column) {
		add(column, BY_ASC);
		return this;
	}

	/**
	 * 添加降序的排序字段
	 * @param column
	 * @return
	 */
	public SqlOrder addDesc(String column) {
		add(column, BY_DESC);
		return this;
	}

	/**
	 * 判断是否为空的排序字段
	 * @return
	 */
	public boolean empty() {
		return orders == null || orders.size() == 0;
	}

	public String getSql() {
		StringBuffer buffer = new StringBuffer();
		Iterator<String> i = orders.keySet().iterator();
		while (i.hasNext()) {
			if(tableName!=null){
				buffer.append(tableName).append(".");
			}
			String field = i.next();
			// Each entry ends with a space, so name ascending and age descending give name ASC
			// ,age DESC with a trailing space.
			buffer.append(field)
					.append(orders.get(field) ? " ASC "
							: " DESC ");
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
	 * @param tabnames
	 * @return
	 */
	public String getSql(Map<String, String> tabnames) {
		StringBuffer buffer = new StringBuffer();
		Iterator<String> i = orders.keySet().iterator();
		while (i.hasNext()) {
			String field = i.next();
			if (tabnames.containsKey(field)) {
				buffer.append(tabnames.get(field)).append(".");
			}
			buffer.append(field)
					.append(orders.get(field) ? " ASC "
							: " DESC ");
			if (i.hasNext()) {
				buffer.append(",");
			}
		}
		return buffer.toString();
	}

	public SqlOrder setTabName(String tableName) {
		this.tableName = tableName;
		return this;
	}
}
