/*
 * A client for the funds service. Each method passes its parameters and a request code to the
 * inherited request method, addressed to baseUrl plus the api path.
 */
package com.quarilia.mit_atrade.api;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.request.ApiClientBase;

import java.util.HashMap;
import java.util.Map;

/**
 * 资金接口（/midservice/api?）：应答 STATE、MSG。
 */
public class ApiClient extends ApiClientBase {
    public ApiClient() {
        // baseUrl is read once, when the client is built, so create the client after baseUrl is
        // set; if it is still null, the address starts with the text "null".
        super(ATradeApp.baseUrl + "/midservice/api?");
    }

    /** 修改资金密码（SYSID、CUSTMONEYPWD、NCUSTMONEYPWD） */
    public Map<String, Object> changeFundsPwd(Map<String, Object> params) {
        return request(params, "ZB0105");
    }

    /** 入金（SYSID、CUSTMONEYPWD、CUSTBANKPASS、MONEYSTY、MONEYTYPE、TRANSTYPE、CHANGEMONEY） */
    public Map<String, String> transferIn(Map<String, Object> params) {
        Map<String, String> result = new HashMap<String, String>();
        // Each value is turned into text with String.valueOf, so a number 100 becomes "100" and a
        // null value becomes "null".
        for (Map.Entry<String, Object> e : request(params, "ZB0104").entrySet()) {
            result.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return result;
    }

    /** 当日转账记录（SYSID）：DATAS 文本 {DATA:[{TRANS_NO, TRANS_TIME, TRANS_TYPE, AMOUNT, STATUS}]} */
    public Map<String, Object> queryTodayTransfers(Map<String, Object> params) {
        return request(params, "ZB0106");
    }
}
