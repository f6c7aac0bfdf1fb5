/*
 * Fastjson type token subclass that keeps the List<Map<String, String>> element types for parsing
 * and holds the BlockListTask that created it.
 */
package com.quarilia.mit_atrade;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

final class AtyWelcomeConfigTypeRef extends TypeReference<List<Map<String, String>>> {

	/**
	 * 委托类
	 */
	final AtyWelcome.BlockListTask config;

	/**
	 * 构造方法
	 * @param config 所属任务
	 */
	AtyWelcomeConfigTypeRef(AtyWelcome.BlockListTask config) {
		this.config = config;
	}
}
