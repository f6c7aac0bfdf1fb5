/*
 * An ApiClientBase fixed to baseUrl + "/midservice/api?", the same address MarketRequestBuilder
 * uses but without its one-time ware-list load.
 */
package com.quarilia.mit_atrade.trapattern.common.activity;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.request.ApiClientBase;

/**
 * 中间服务接口 /midservice/api?，应答为 result/msg/data 或 STATE/MSG/DATAS（因请求码而异）。
 */
public class RequestClient extends ApiClientBase {
    public RequestClient() {
        super(ATradeApp.baseUrl + "/midservice/api?");
    }
}
