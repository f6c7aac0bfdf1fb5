/*
 * Represents one condition of a WHERE clause and renders it as SQL text with values written
 * inline. _getSql builds the column, operator and literal for a single value, quoting strings with
 * doubled single quotes and using SQLUtils for IN lists. When separate is set, getSql splits the
 * String value and joins one condition per part with OR inside parentheses. The prefix set by
 * getSql(String) remains on the instance for later calls.
 */
package org.renbetix.common.db.member;

import java.util.Collection;

import org.renbetix.common.db.SQLUtils;
import org.renbetix.common.lang.ClassUtils;
import org.renbetix.common.lang.ObjectUtils;
import org.renbetix.common.lang.StringUtils;

/**
 * SQL WHERE 语句中的一个表达式部分<br>
 * 该表达式对象包含一个SQL表达式，表达式的组合构成整个WHERE 表达式语句
 * 
 */
public class SqlWE {
	/**
	 * 比较大小的表达式
	 */
	private static Compare[] _cmps={Compare.equal,Compare.notEqual,Compare.notEquals,Compare.less,Compare.lessOrEqual,Compare.more,Compare.moreOrEqual};
	
	/**
	 * Table prefix written before the column with a dot when not empty.
	 */
	public String pre;
	/**
	 * 字段名称
	 */
	public String column;
	/**
	 * 比较的表达式存在类型 
	 */
	public Compare cmp;
	/**
	 * 与其他部分的关系类型
	 */
	public Relate relate;
	/**
	 * 当前部分的类型
	 */
	public Type type;
	/**
	 * 比较的目标值
	 */
	public Object value;
	/**
	 * 分割符
	 */
	public String separate;
	
	/**
	 * @param column
	 * @param cmp
	 * @param value
	 */
	public SqlWE(String column,Compare cmp,Object value) {
		this(null,column, cmp, null, null,value,null);
	}
	
	/**
	 * @param column
	 * @param cmp
	 * @param relate
	 * @param value
	 */
	public SqlWE(String column,Compare cmp,Relate relate,Object value) {
		this(null,column, cmp, relate, null,value,null);
	}
	
	/**
	 * @param column
	 * @param cmp
	 * @param relate
	 * @param type
	 */
	public SqlWE(String column,Compare cmp,Relate relate,Type type) {
		this(null,column, cmp, relate, type,null,null);
	}
	
	/**
	 * @param pre
	 * @param column
	 * @param cmp
	 * @param relate
	 * @param type
	 */
	public SqlWE(String pre,String column,Compare cmp,Relate relate,Type type) {
		this(pre,column, cmp, relate, type,null,null);
	}
	
	/**
	 * @param column
	 * @param cmp
	 * @param relate
	 * @param type
	 * @param separate
	 */
	public SqlWE(String column,Compare cmp,Relate relate,Type type,String separate) {
		this(null,column, cmp, relate, type,null,separate);
	}
	
	/**
	 * @param pre 前缀部分
	 * @param column 列名
	 * @param cmp 比较符
	 * @param relate 与其他表达式的关系
	 * @param type 表达式类型
	 * @param value v
	 * @param separate 分隔符
	 */
	public SqlWE(String pre,String column,Compare cmp,Relate relate,Type type,Object value,String separate) {
		this.pre=pre;
		this.column=column;
		this.cmp=cmp;
		this.relate=relate;
		this.type=type;
		this.value=value;
		this.separate=separate;
	}
	
	/**
	 * 字符串常量中的单引号转义为两个单引号
	 * @param v
	 * @return
	 */
	private static String quoteLiteral(Object v){
		return String.valueOf(v).replace("'", "''");
	}
	
	public String _getSql(Object v){
		String exp=StringUtils.isEmpty(pre)?"":pre+".";
		exp += column;
		// Comparisons listed in _cmps take a single non-null value; a String is quoted and
		// anything else goes through StringUtils.toString0, so equal with "a'b" gives col =
		// 'a''b'.
		if(ObjectUtils.in(cmp,_cmps)){
			if(v==null) throw new RuntimeException("不支持目标值为null."+column);
			String obj = "";
			if (v instanceof String) {
				obj = "'" + quoteLiteral((String) v) + "'";
			} else {
				obj = StringUtils.toString0(v);
			}
			if (cmp.equals(Compare.equal)) {
				exp += " = " + obj;
			} else if (cmp.equals(Compare.notEqual) || cmp.equals(Compare.notEquals)) {
				exp += " != " + obj;
			} else if (cmp.equals(Compare.less)) {
				exp += " < " + obj;
			} else if (cmp.equals(Compare.lessOrEqual)) {
				exp += " <= " + obj;
			} else if (cmp.equals(Compare.more)) {
				exp += " > " + obj;
			} else if (cmp.equals(Compare.moreOrEqual)) {
				exp += " >= " + obj;
			}
		}else{
			// LIKE patterns go through String.valueOf, so a null value becomes the text null
			// instead of throwing; leftLike puts the wildcard after the value and rightLike puts
			// it before.
			if (cmp.equals(Compare.like)) {
				exp += " LIKE '%" + quoteLiteral(v) + "%'";
			} else if (cmp.equals(Compare.leftLike)) {
				exp += " LIKE '" + quoteLiteral(v) + "%'";
			} else if (cmp.equals(Compare.rightLike)) {
				exp += " LIKE '%" + quoteLiteral(v) + "'";
			} else if (cmp.equals(Compare.notLike)) {
				exp += " NOT LIKE '%" + quoteLiteral(v) + "%'";
			}else if (cmp.equals(Compare.in)) {
				if(v==null || "".equals(v))  throw new RuntimeException("不支持目标值为null."+column);
				String obj = "";
				// String arrays are quoted, int arrays are written bare and a collection goes
				// through SQLUtils.getIn(Collection); other arrays throw, and any other value must
				// be a String that is placed inside the parentheses unchanged.
				Class vc=v.getClass();
				if(vc.isArray()){
					if(vc.equals(String[].class)){
						obj = SQLUtils.getIn((String[]) v);
					}else if(vc.equals(int[].class)){
						obj = SQLUtils.getIn((int[]) v);
					}else{
						throw new RuntimeException("不支持目标值类型."+column+":"+vc.getName());
					}
				}else{
					if(ClassUtils.isCollection(vc)){
						obj = SQLUtils.getIn((Collection)v);
					}else{ 
						obj = (String) v; 
					}
				}
				exp += " IN (" + obj + ")";
			}else if (cmp.equals(Compare.notIn)) {
				// Unlike in, there is no null check, and any value that is not a String array, int
				// array or collection is concatenated through its toString.
				Object obj = v;
				if(v instanceof String[]){
					obj = SQLUtils.getIn((String[]) v);
				}else if(v instanceof int[]){
					obj = SQLUtils.getIn((int[]) v);
				}else if(v instanceof Collection){
					obj = SQLUtils.getIn((Collection)v);
				}
				exp += " NOT IN (" + obj + ")";
			}else if (cmp.equals(Compare.nvll)) {
				exp += " IS NULL";
			}else if (cmp.equals(Compare.notNull)) {
				exp += " IS NOT NULL";
			}
		}
		return exp;
	}
	
	public SqlWE clone(){
		return new SqlWE(pre,column,cmp,relate,type,value,separate);
	}

	public String getSeparateSql(){
		// String.split reads the separator as a regular expression, and each part is trimmed and
		// rendered as a String. Equal with value "a, b" and separator comma gives (name = 'a' OR
		// name = 'b'), and more with "1,2" gives (x > '1' OR x > '2').
		String[] vs=((String)value).split(separate);
		StringBuffer exp=new StringBuffer("(");
		for(int i=0;i<vs.length;i++){
			if(i>0) exp.append(" OR ");
			exp.append(_getSql(vs[i].trim()));
		}
		exp.append(")");
		return exp.toString();
	}
	
	/**
	 * 获取表达式，有分隔符时按分隔后的各值以 OR 连接
	 * 
	 * @return
	 */
	public String getSql() {
		return separate!=null ? getSeparateSql() : _getSql(value);
	}
	
	/**
	 * 设置前缀后获取表达式
	 * @param pre
	 * @return
	 */
	public String getSql(String pre) {
		this.pre=pre;
		return this.getSql();
	}
	
	
	/**
	 * or and 
	 */
	public static enum Relate {
		AND,OR
	}

	/**
	 * STR 字符串，多用于值的包含判断
	 * NUM 数值，多用于比较大小判断
	 * DATE 日期，多用于比较大小判断
	 */
	public static enum Type {
		STR, NUM, DATE
	}

	/**
	 * 比较大小方式
	 * like leftLike rightLike equal notEquals less lessOrEqual more moreOrEqual in
	 */
	public static enum Compare {
		like,equal, notEqual,leftLike,rightLike,notEquals, less, lessOrEqual, more, moreOrEqual, in ,notLike ,notIn, nvll, notNull
	}
	/**
	 * 分割符
	 */
	public static final class Separate{
		/**
		 * Both separators are single characters with no special meaning in a regular expression,
		 * so split matches them literally.
		 */
		public static final String comma=",";
		public static final String space=" ";
	}
}
