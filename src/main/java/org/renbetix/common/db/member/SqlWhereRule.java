package org.renbetix.common.db.member;

import java.util.HashMap;
import java.util.Map;

/**
 * Rules keyed by column. If two elements share a column, the later one wins.
 */
public class SqlWhereRule {
	private Map<String, SqlWhereRuleEle> ruleElesMap = new HashMap<String, SqlWhereRuleEle>();

	public SqlWhereRule(SqlWhereRuleEle... eles) {
		for (SqlWhereRuleEle e : eles) {
			ruleElesMap.put(e.column, e);
		}
	}

	/**
	 * @param column
	 * @return 获取规则中的比较方式
	 */
	public String getCmp(String column) {
		// The getters throw NullPointerException for a column with no rule, so call has first.
		return getRuleEle(column).cmp;
	}

	/**
	 * @param column
	 * @return 获取规则中的关系方式
	 */
	public String getRelate(String column) {
		return getRuleEle(column).relate;
	}

	/**
	 * @param column
	 * @return 获取规则中的项
	 */
	public SqlWhereRuleEle getRuleEle(String column) {
		return ruleElesMap.get(column);
	}

	/**
	 * @param column
	 * @return 获取规则中的类型
	 */
	public String getType(String column) {
		return getRuleEle(column).type;
	}

	/**
	 * @param column
	 * @return 是否存在关于字段的规则
	 */
	public boolean has(String column) {
		return ruleElesMap.containsKey(column);
	}
}
