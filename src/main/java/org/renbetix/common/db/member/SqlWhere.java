/*
 * Builds SQL WHERE clause text from an ordered list of items, each paired with the AND/OR word
 * that joins it to the item before. An item is a SqlWE condition, a raw SQL string or a nested
 * SqlWhere group, which is rendered in parentheses, so the items form a tree. create builds such a
 * tree from a map of column keys and values, checking each key against allowed SqlWE templates and
 * converting values with convertValue. The lookup, removal and prefix methods walk the same tree
 * recursively.
 */
package org.renbetix.common.db.member;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.renbetix.common.db.SQLUtils;
import org.renbetix.common.db.member.SqlWE.Compare;
import org.renbetix.common.db.member.SqlWE.Relate;
import org.renbetix.common.db.member.SqlWE.Type;
import org.renbetix.common.exception.CreateException;
import org.renbetix.common.lang.DateUtils;
import org.renbetix.common.lang.StringUtils;

public class SqlWhere {
	/**
	 * Used as the joining word when this group is added to another SqlWhere through add(SqlWhere);
	 * it does not join the group's own items.
	 */
	public Relate relate = Relate.AND;
	public List<Object[]> relateSqlWEs = new LinkedList<Object[]>(); // 元素是SqlWE或String或者SqlWhere
	
	public SqlWhere() {}
	
	/**
	 * @param relate 条件内的关系
	 */
	public SqlWhere(Relate relate) {
		this.relate = relate;
	}
	
	/**
	 * @param wes 同级的等值查询
	 */
	public SqlWhere(SqlWE[] wes) {
		for (SqlWE we : wes) {
			this.add(we);
		}
	}
	
	/**
	 * 数组参数1.必须使用Relate 2.原子字符串 3.SqlWhere 4.Object[]
	 * @param obj
	 */
	public SqlWhere(Object[][] obj) {
		for (Object[] o : obj) {
			add0((Relate) o[0], o[1]); // 前一个元素务必是关系并为已经存在的，否则会出现异常
		}
	}
	
	/**
	 * STR text is kept as given after the SQLUtils.isDirty check, NUM becomes an Integer and DATE
	 * goes through DateUtils.toDate. Any other type yields null, which create rejects. A parse
	 * failure, such as NUM with "12.5" or "", is rethrown naming the column and value.
	 */
	public static Object convertValue(Type type, String column, String value) throws CreateException {
		Object result = value;
		try {
			if (type.equals(Type.STR)) {
				if (SQLUtils.isDirty(value)) {
					throw new CreateException("查询数据含有非法字符");
				}
			} else if (type.equals(Type.NUM)) {
				result = Integer.valueOf(value);
			} else if (type.equals(Type.DATE)) {
				result = DateUtils.toDate(value);
			} else {
				result = value = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new CreateException("数值转化异常:" + column + "->" + value + ":" + e.getMessage());
		}
		return (Object) result;
	}
	
	/**
	 * @see 生成查询对象
	 * @param ws 允许出现的字段
	 * @param conditions 条件的字段及其值 <br>支持 字段名 字段名,字段名 <br>当只输入字段名，为当相等处理，当输入字段名,name,（逗号隔开）在字段内进行模糊匹配
	 * @return
	 * @throws CreateException
	 */
	public static SqlWhere create(SqlWE[] ws, Map<String, Object> conditions) throws CreateException {
		// Keys are handled in the map's iteration order, and each key adds one top-level item.
		SqlWhere where = new SqlWhere();
		if (conditions != null) {
			for (String key : conditions.keySet()) {
				Object value = conditions.get(key);
				String strValue = StringUtils.toString0(value);

				// 判断是否只输入一个字段
				if (key.indexOf(",") > 0) { // 输入了多个字段,进行模糊匹配
					// The test needs the comma at index above 0, so a key starting with a comma is
					// looked up as one column. For "name,code" with value "ab", both columns must
					// be in ws, and each gets a like condition on "ab" joined by OR inside one
					// nested group.
					Object v = convertValue(Type.STR, key, strValue);
					if (v == null) {
						throw new CreateException("转化的值不能为空:" + key);
					}
					SqlWhere subWhere = new SqlWhere();
					for (String k : key.split(",")) { // 遍历每个字段
						SqlWE we_ = null;
						for (SqlWE w : ws) {
							if (w.column.equals(k)) {
								we_ = w;
								break;
							}
						}
						if (we_ == null) {
							throw new CreateException("字段不存在:" + k);
						} else {
							SqlWE newWe = new SqlWE(k, Compare.like, Relate.OR, we_.type, we_.separate);
							newWe.value = v;
							subWhere.add(newWe);
						}
					}
					where.add(subWhere);
				} else { // 只输入一个字段,做等值处理
					SqlWE fWe = null;
					for (SqlWE we : ws) {
						if (we.column.equals(key)) {
							fWe = we;
							break;
						}
					}
					if (fWe == null) {
						throw new CreateException("字段不存在:" + key);
					}
					// Cloned so that setting value leaves the shared template in ws unchanged.
					fWe = fWe.clone();
					Object v = value;
					// An in comparison keeps the raw map value, for example a list of ids; other
					// comparisons convert the string form by type.
					if (!fWe.cmp.equals(Compare.in)) {
						v = convertValue(fWe.type, fWe.column, strValue);
					}
					if (v == null) {
						throw new CreateException("转化的值不能为空:" + key);
					}
					fWe.value = v;
					where.add(fWe);
				}
			}
		}
		return where;
	}
	
	/**
	 * A leading "OR " or "AND ", in any case, becomes the relation and is stripped, so "or a=1" is
	 * stored as OR with "a=1". Text without that prefix, including "ORDER ...", is joined with
	 * AND.
	 */
	public void add(String str) {
		str = str.trim();
		Relate r = null;
		if (str.toUpperCase().indexOf("OR ") == 0 || str.toUpperCase().indexOf("AND ") == 0) {
			if (str.toUpperCase().substring(0, 2).toUpperCase().equals("OR")) {
				r = Relate.OR;
			} else {
				r = Relate.AND;
			}
		}
		this.add(r == null ? Relate.AND : r, r == null ? str : str.substring(r.name().length()).trim());
	}
	
	public void add(Relate relate, String str) {
		this.relateSqlWEs.add(new Object[] {relate, str});
	}
	
	public void add(Relate relate, SqlWE sqlWE) {
		this.relateSqlWEs.add(new Object[] {relate, sqlWE});
	}
	
	public void add(Relate relate, SqlWhere sqlWhere) {
		this.relateSqlWEs.add(new Object[] {relate, sqlWhere});
	}
	
	public void add(SqlWE sqlWE) {
		this.add(sqlWE.relate, sqlWE);
	}
	
	public void add(SqlWhere sqlWhere) {
		this.add(sqlWhere.relate, sqlWhere);
	}
	
	/**
	 * 第二个参数可以只能是SqlWE，SqlWhere，String 不是数组参数时，参考当前的构造方法
	 * @param relate
	 * @param obj
	 */
	public void add0(Relate relate, Object obj) {
		this.relateSqlWEs.add(new Object[] {relate, obj});
	}
	
	public SqlWhere clear() {
		this.relateSqlWEs.clear();
		return this;
	}
	
	/**
	 * Searches nested groups depth first. Scanning a level stops at its first raw string, so a
	 * column that appears only after one reports false.
	 */
	public boolean contains(String column) {
		boolean is = false;
		for (Object[] objs : relateSqlWEs) {
			Object obj = objs[1];
			if (obj instanceof SqlWhere) {
				if (((SqlWhere) obj).contains(column)) {
					is = true;
					break;
				}
			} else if (obj instanceof SqlWE) {
				if (((SqlWE) obj).column.equals(column)) {
					is = true;
					break;
				}
			} else if (obj instanceof String) {
				// 遇到原子字符串条件时停止查找
				break;
			}
		}
		return is;
	}
	
	public int count() {
		return relateSqlWEs.size();
	}
	
	public boolean empty() {
		return this.relateSqlWEs.size() == 0;
	}
	
	public String getSql() {
		return this.getSql("");
	}
	
	/**
	 * Each item is emitted as " RELATE item ". Only direct SqlWE items get the prefix; nested
	 * groups are rendered by getSql() with none.
	 */
	public String getSql(String pre) {
		StringBuffer sql = new StringBuffer();
		if (this.relateSqlWEs.size() == 0) {
			return sql.toString();
		}
		for (Object[] objs : this.relateSqlWEs) {
			Relate relate = (Relate) objs[0];
			Object obj = objs[1];
			if (obj instanceof SqlWhere) {
				sql.append(" " + relate + " (").append(((SqlWhere) obj).getSql()).append(") ");
			} else if (obj instanceof SqlWE) {
				SqlWE sqlWE = (SqlWE) obj;
				sql.append(" " + relate + " ").append(StringUtils.isEmpty(pre) ? sqlWE.getSql() : sqlWE.getSql(pre)).append(" ");
			} else if (obj instanceof String) {
				sql.append(" " + relate + " " + (String) obj + " ");
			} else {
				throw new RuntimeException("暂不支持:" + obj);
			}
		}
		// Items [AND a=1] and [OR b=2] give " AND a=1  OR b=2 ", which becomes " a=1  OR b=2 ",
		// because the first space-bounded word is always the first item's relation.
		return sql.toString().replaceFirst(" (\\w+) ", " "); // 替换第一个关系词
	}
	
	/**
	 * Each SqlWE gets the alias that valueMap holds for its column, or null if there is none.
	 * Nested groups get the same map.
	 */
	public String getSql(Map<String, String> valueMap) {
		StringBuffer sql = new StringBuffer();
		if (this.relateSqlWEs.size() == 0) {
			return "";
		}
		for (Object[] objs : this.relateSqlWEs) {
			Relate relate = (Relate) objs[0];
			Object obj = objs[1];
			if (obj instanceof SqlWhere) {
				sql.append(" " + relate + " (").append(((SqlWhere) obj).getSql(valueMap)).append(") ");
			} else if (obj instanceof SqlWE) {
				SqlWE sqlWE = (SqlWE) obj;
				String aliasColumn = valueMap.get(sqlWE.column);
				sql.append(" " + relate + " ").append(sqlWE.getSql(aliasColumn)).append(" ");
			} else if (obj instanceof String) {
				sql.append(" " + relate + " " + (String) obj + " ");
			} else {
				throw new RuntimeException("暂不支持:" + obj);
			}
		}
		return sql.toString().replaceFirst(" (\\w+) ", " "); // 替换第一个关系词
	}
	
	/**
	 * Returns the first depth-first match as the object held in the tree, so replace and setPretab
	 * change it in place. Unlike contains, this skips raw strings and keeps searching.
	 */
	public SqlWE getSqlWE(String column) {
		SqlWE rs = null;
		for (Object[] objs : relateSqlWEs) {
			Object obj = objs[1];
			if (obj instanceof SqlWhere) {
				rs = ((SqlWhere) obj).getSqlWE(column);
				if (rs != null) {
					break;
				}
			} else if (obj instanceof SqlWE) {
				if (((SqlWE) obj).column.equals(column)) {
					rs = (SqlWE) obj;
					break;
				}
			}
		}
		return rs;
	}
	
	public Object getValue(String column) {
		SqlWE sqlWE = this.getSqlWE(column);
		return sqlWE == null ? null : sqlWE.value;
	}
	
	/**
	 * Walks from the end so that removing index i does not shift items not yet visited. Nested
	 * groups met on the way are cleaned recursively, and the scan stops after removing the first
	 * direct match.
	 */
	public void remove(String column) {
		for (int i = relateSqlWEs.size() - 1; i >= 0; i--) {
			Object obj = relateSqlWEs.get(i)[1];
			if (obj instanceof SqlWhere) {
				if (((SqlWhere) obj).contains(column)) {
					((SqlWhere) obj).remove(column);
				}
			} else if (obj instanceof SqlWE && ((SqlWE) obj).column.equals(column)) {
				relateSqlWEs.remove(i);
				break;
			}
		}
	}
	
	public void replace(String column, String acolumn) {
		SqlWE sqlWE = getSqlWE(column);
		if (sqlWE != null) {
			sqlWE.column = acolumn;
		}
	}
	
	public void setPretab(String pre) {
		for (Object[] objs : this.relateSqlWEs) {
			Object obj = objs[1];
			if (obj instanceof SqlWhere) {
				((SqlWhere) obj).setPretab(pre);
			} else if (obj instanceof SqlWE) {
				((SqlWE) obj).pre = pre;
			}
		}
	}
	
	/**
	 * 指定的column的所有单元设置前缀
	 * @param pre
	 */
	public void setPretab(String[] columns, String pre) {
		// A column that is not found ends the loop, so later columns keep their prefix.
		for (String column : columns) {
			SqlWE sqlWE = getSqlWE(column);
			if (sqlWE == null) {
				break;
			}
			sqlWE.pre = pre;
		}
	}
}
