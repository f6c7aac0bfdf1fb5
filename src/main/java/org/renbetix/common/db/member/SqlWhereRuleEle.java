package org.renbetix.common.db.member;

public class SqlWhereRuleEle {
	public String column;
	public String cmp;
	public String relate;
	public String type;

	/**
	 * @param column 字段名，允许字段的格式为：前置表名.字段名
	 * @param cmp 比较方式(=,like,...)
	 * @param relate 此条件的前置关系
	 * @param type 类型
	 */
	public SqlWhereRuleEle(String column, String cmp, String relate, String type) {
		this.column = column;
		this.cmp = cmp;
		this.relate = relate;
		this.type = type;
	}

	/**
	 * @param eleStrs 参考构造方法
	 */
	public SqlWhereRuleEle(String[] eleStrs) {
		// The array needs at least four entries, in the order column, cmp, relate, type.
		this.column = eleStrs[0];
		this.cmp = eleStrs[1];
		this.relate = eleStrs[2];
		this.type = eleStrs[3];
	}

}
