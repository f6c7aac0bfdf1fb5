/*
 * Fastjson type token subclass that keeps the List<Map<String, String>> element types for parsing
 * and holds the ColumnListTask that created it.
 */
package com.quarilia.mit_atrade;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

final class AtyWelcomeMenuTypeRef extends TypeReference<List<Map<String, String>>> {

	/**
	 * 委托类
	 */
	final AtyWelcome.ColumnListTask menu;

	/**
	 * 构造方法
	 * @param menu 所属任务
	 */
	AtyWelcomeMenuTypeRef(AtyWelcome.ColumnListTask menu) {
		this.menu = menu;
	}
}
