/*
 * fastjson type token that keeps the generic type List<Map<String, String>> at runtime, so news
 * pages parse into string maps.
 */
package com.quarilia.mit_atrade.news;

import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

final class NewsListTypeRef extends TypeReference<List<Map<String, String>>> {
    final NewsListFragment.LoadNewsTask task;

    NewsListTypeRef(NewsListFragment.LoadNewsTask loadNewsTask) {
        this.task = loadNewsTask;
    }
}
