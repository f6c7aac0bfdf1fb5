/*
 * Prefixes path with baseUrl + "/midservice/" and otherwise behaves exactly as ApiClientBase.
 */
package com.quarilia.mit_atrade.request;

import com.quarilia.mit_atrade.ATradeApp;

/**
 * 适配器接口（如 "otcAdapter.ylsoft?"）：相对路径接在 ATradeApp.baseUrl + "/midservice/" 之后。
 */
public class RequestBase extends ApiClientBase {
    public RequestBase(String path) {
        super(ATradeApp.baseUrl + "/midservice/" + path);
    }
}
