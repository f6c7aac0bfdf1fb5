/*
 * Fastjson type token subclass that keeps the List<Map<String, String>> element types for parsing
 * and holds the RotateListTask that created it.
 */
package com.quarilia.mit_atrade;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

final class AtyWelcomeCacheTypeRef extends TypeReference<List<Map<String, String>>> {

	/**
	 * 委托类
	 */
	final AtyWelcome.RotateListTask cache;

	/**
	 * 构造方法
	 * @param cache 所属任务
	 */
	AtyWelcomeCacheTypeRef(AtyWelcome.RotateListTask cache) {
		this.cache = cache;
	}
}
