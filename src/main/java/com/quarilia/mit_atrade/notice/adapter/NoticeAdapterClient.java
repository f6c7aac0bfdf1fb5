/*
 * Posts params as a form to ATradeApp.baseUrl + path via ApiClientBase.post, adding neither CODE
 * nor TOKEN. The reply uses ApiClientBase's conversion and its error keys.
 */
package com.quarilia.mit_atrade.notice.adapter;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.request.ApiClientBase;

import java.util.Map;

/**
 * 资讯/公告列表（/controller/.../listData?）：应答 success、data（JSON数组文本）。
 */
public class NoticeAdapterClient {
    public Map<String, Object> requestData(String path, Map<String, String> params) {
        return ApiClientBase.post(ATradeApp.baseUrl + path, params);
    }
}
