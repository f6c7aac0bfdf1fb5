/*
 * Fastjson type token subclass that keeps the List<Map<String, String>> element types for parsing
 * and holds the NewsQueryTask that created it.
 */
package com.quarilia.mit_atrade;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

final class HomeFragmentNoticeTypeRef extends TypeReference<List<Map<String, String>>> {

	/**
	 * 委托类
	 */
	final HomeFragment.NewsQueryTask notice;

	/**
	 * 构造方法
	 * @param notice 所属任务
	 */
	HomeFragmentNoticeTypeRef(HomeFragment.NewsQueryTask notice) {
		this.notice = notice;
	}
}
