/*
 * Static helpers that build SQL text fragments by joining strings. They make comma-joined IN
 * lists, with numbers written bare and strings quoted with doubled single quotes, and can split an
 * IN list into OR-joined groups of 1000. They also make runs of ? placeholders and comma-separated
 * select columns with optional table prefixes, and screen input for suspicious characters or
 * keywords. The grouped getIn calls the array getIn once per slice, and SqlWE calls the array and
 * collection forms; no method keeps state.
 */
package org.renbetix.common.db;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.renbetix.common.lang.ArrayUtils;
import org.renbetix.common.lang.ClassUtils;
import org.renbetix.common.lang.StringUtils;

/**
 * SQL 语句片段的拼接工具
 * 
 *
 */
public class SQLUtils {
	/**
	 * Removes every underscore, dot, semicolon, single quote, equals sign, percent sign and space;
	 * a null argument throws NullPointerException from replaceAll.
	 */
	public static String filterDirty(String str){
		return str.replaceAll("[_\\.;'=% ]", "");
	}
	
	/**
	 * 字符串常量中的单引号转义为两个单引号
	 * @param str
	 * @return
	 */
	private static String quoteLiteral(String str){
		return str == null ? null : str.replace("'", "''");
	}
	
	/**
	 * 将 IN 条件按每组1000个拆分，多个组之间以 OR 连接<br>
	 * 生成后的格式：a IN (...) OR a IN (...) OR a IN (...)
	 * @param column
	 * @param values
	 * @return
	 */
	public static String getIn(String column,String[] values){
		// Each full group of 1000 gets its own IN clause and any remainder forms one more, so 2500
		// values give count 2 and counta 500, which is three clauses joined by OR; an empty array
		// returns an empty string.
		StringBuffer buffer=new StringBuffer();
		int length = values.length;
		int groupSize = 1000;
		int count=length/groupSize;
		int counta=length%groupSize;
		for(int i=0;i<count;i++){
			if (i != 0) {
				buffer.append(" OR ");
			}
			String inString=getIn((String[]) ArrayUtils.subArray(values, i*groupSize,groupSize));
			buffer.append(column+" IN ("+inString+")");
		}
		if(counta!=0){
			// The OR is needed only when full groups came first; with fewer than 1000 values the
			// output is a single IN clause.
			if (buffer.length()>0) buffer.append(" OR ");
			String inString=getIn((String[]) ArrayUtils.subArray(values, count*groupSize,length));
			buffer.append(column+" IN ("+inString+")");
		}
		return buffer.toString();
	}
	
	/**
	 * 获取IN括号内的字符串，数值直接拼接，其他值加单引号
	 * @param list 集合对象不能为null
	 * @return  0,1,'a' 形式
	 */
	public static String getIn(Collection list) {
		StringBuffer buffer = new StringBuffer();
		Iterator i = list.iterator();
		while (i.hasNext()) {
			Object o = i.next();
			// An element whose class ClassUtils.isNumber accepts is written bare; any other
			// element is cast to String, so a non-String object throws ClassCastException and a
			// null element throws NullPointerException at getClass.
			if (ClassUtils.isNumber(o.getClass())) {
				buffer.append(o.toString());
			} else {
				buffer.append("'" + quoteLiteral((String) o) + "'");
			}
			if (i.hasNext()) {
				buffer.append(",");
			}
		}
		return buffer.toString();
	}

	public static String getIn(int[] values) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			if (i != 0) {
				buffer.append(",");
			}
			buffer.append("" + values[i]);
		}
		return buffer.toString();
	}

	public static String getIn(long[] values) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			if (i != 0) {
				buffer.append(",");
			}
			buffer.append("" + values[i]);
		}
		return buffer.toString();
	}

	public static String getIn(String[] values) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			if (i != 0) {
				buffer.append(",");
			}
			buffer.append("'" + quoteLiteral(values[i]) + "'");
		}
		return buffer.toString();
	}
	
	/**
	 * 构成一个SQL IN查询括号内的多个占位符，如 ?,? 
	 * @param argc 出现的个数
	 * @return ?,?... 格式的字符串
	 */
	public static String getInQM(int argc){
		StringBuffer buffer=new StringBuffer();
		// For argc 3 this yields ?,?,? and for zero or a negative count an empty string.
		for(int i=0;i<argc;i++){
			if(i>0) buffer.append(",");
			buffer.append("?");
		}
		return buffer.toString();
	}

	/**
	 * 构成一个不含表名的select语句
	 * @param columns
	 * @return
	 */
	public static String getSqlSelect(String[] columns) {
		return getSqlSelect(columns, new HashMap());
	}

	/**
	 * 构成一个统一表名的select语句
	 * @param columns
	 * @param tabname
	 * @return
	 */
	public static String getSqlSelect(String[] columns, String tabname) {
		Map<String, String> cols_tabname = new LinkedHashMap<String, String>();
		for (String column : columns) {
			cols_tabname.put(column, tabname);
		}
		return getSqlSelect(columns, cols_tabname);
	}

	/**
	 * 构成一个查询字段后面的字段
	 * @param columns
	 *            字段数，如果大于或者等于1以后会忽略全部字符*
	 * @param cols_tabname
	 *            每一个字段对应的表名
	 * @return
	 */
	public static String getSqlSelect(String[] columns, Map<String, String> cols_tabname) {
		// A null or empty column array selects every column with *.
		if (columns == null || columns.length == 0) {
			columns = new String[] { "*" };
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < columns.length; i++) {
			String tabname = null;
			if (cols_tabname != null) {
				tabname = cols_tabname.get(columns[i]);
			}
			// A column is prefixed only when the map gives it a non-empty table name, so columns
			// {id,name} with map {name=p} give id,p.name.
			if (!StringUtils.isEmpty(tabname)) {
				buffer.append(tabname).append(".");
			}
			buffer.append(columns[i]);
			if (i < columns.length - 1) {
				buffer.append(",");
			}
		}
		return buffer.toString();
	}
	
	/**
	 * 查询值是否含有脏字符，即sql注入可能性很高
	 * @param input
	 * @return
	 */
	public static boolean isDirty(String input) {
		if (input != null) {
			// Flags a semicolon, percent sign, underscore or single quote anywhere, then the
			// case-insensitive text and or or followed by a space anywhere in the input, not only
			// as whole words; null is never dirty.
			boolean isMatch = input.indexOf(";") >= 0
					|| input.indexOf("%") >= 0 || input.indexOf("_") >= 0
					|| input.indexOf("'") >= 0;
			isMatch = isMatch
					|| Pattern.compile("and .*", Pattern.CASE_INSENSITIVE)
							.matcher(input).find();
			isMatch = isMatch
					|| Pattern.compile("or .*", Pattern.CASE_INSENSITIVE)
							.matcher(input).find();
			return isMatch;
		}
		return false;
	}

	/**
	 * 判断是否含有脏字符或者为空
	 * @param inputs
	 * @return
	 */
	public static boolean isDirtyOrBlank(String ... inputs) {
		boolean isDirty = false;
		if (inputs != null) {
			for (int i = 0; i < inputs.length; i++) {
				// Stops at the first empty or dirty value; a null array counts as dirty, while an
				// empty array returns false.
				isDirty = StringUtils.isEmpty(inputs[i])|| isDirty(inputs[i]);
				if (isDirty) return isDirty;
			}
		} else {
			isDirty = true;
		}
		return isDirty;
	}

	public static void main(String[] args){
		List<String> list = new LinkedList<String>();
		// 4101 values show the split: four full groups of 1000 plus a last group of 101.
		for(int i=0;i<4101;i++){
			list.add(i+"");
		}
		
		System.out.println(SQLUtils.getIn("a",(String[])ArrayUtils.toArray(list, String.class)));
	}
}
