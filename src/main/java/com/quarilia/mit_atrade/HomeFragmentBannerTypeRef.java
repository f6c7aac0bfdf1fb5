/*
 * Fastjson type token subclass that keeps the List<Map<String, String>> element types for parsing
 * and holds the BannerQueryTask that created it.
 */
package com.quarilia.mit_atrade;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

final class HomeFragmentBannerTypeRef extends TypeReference<List<Map<String, String>>> {

	/**
	 * 委托类
	 */
	final HomeFragment.BannerQueryTask banner;

	/**
	 * 构造方法
	 * @param banner 所属任务
	 */
	HomeFragmentBannerTypeRef(HomeFragment.BannerQueryTask banner) {
		this.banner = banner;
	}
}
