/*
 * POSTs params as a form to ATradeApp.baseUrl + path through ApiClientBase.post, adding no CODE or
 * TOKEN. requestList is the instance form of the same static call.
 */
package com.quarilia.mit_atrade.news;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.request.ApiClientBase;

import java.util.Map;

/**
 * 新闻列表（/controller/news/listData? 等）：应答 success、data（JSON数组文本）。
 */
public class NewsApi {
    public static Map<String, Object> request(String path, Map<String, String> params) {
        return ApiClientBase.post(ATradeApp.baseUrl + path, params);
    }

    public Map<String, Object> requestList(String path, Map<String, String> params) {
        return request(path, params);
    }
}
