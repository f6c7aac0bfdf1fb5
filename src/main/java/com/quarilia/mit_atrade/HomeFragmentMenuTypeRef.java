/*
 * Fastjson type token subclass that keeps the List<Map<String, String>> element types for parsing
 * and holds the NoticeQueryTask that created it.
 */
package com.quarilia.mit_atrade;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

final class HomeFragmentMenuTypeRef extends TypeReference<List<Map<String, String>>> {

	/**
	 * 委托类
	 */
	final HomeFragment.NoticeQueryTask menu;

	/**
	 * 构造方法
	 * @param menu 所属任务
	 */
	HomeFragmentMenuTypeRef(HomeFragment.NoticeQueryTask menu) {
		this.menu = menu;
	}
}
