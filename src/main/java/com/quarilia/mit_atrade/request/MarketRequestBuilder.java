/*
 * Every instance talks to /midservice/api? under ATradeApp.baseUrl. The constructor also checks
 * ATradeApp.initTasks: only an instance built while that list is empty starts a background thread.
 * That thread loads the ware list and then increments ATradeApp.initFinishedCount. The remaining
 * methods are thin wrappers that fix a request code, and login alone skips the session TOKEN.
 */
package com.quarilia.mit_atrade.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.trapattern.common.bean.MarketPriceAdapter;
import com.quarilia.mit_atrade.trapattern.common.model.DeviceInfo;
import com.quarilia.mit_atrade.trapattern.history.XhbpTradeRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易市场请求。第一次新建（启动时）登记一项初始化任务：取商品列表（BP2220）到 ATradeApp.wareList。
 */
public class MarketRequestBuilder extends ApiClientBase {

    public MarketRequestBuilder() {
        super(ATradeApp.baseUrl + "/midservice/api?");
        // The check and the add sit under one lock, so two threads constructing at once cannot
        // both start the load.
        synchronized (ATradeApp.initTasks) {
            if (!ATradeApp.initTasks.isEmpty()) {
                return;
            }
            ATradeApp.initTasks.add(this);
        }
        new Thread(new Runnable() {
            public void run() {
                loadWares();
                // Incremented whether or not loadWares stored a list, so the count marks
                // completion rather than success.
                ATradeApp.initFinishedCount++;
            }
        }).start();
    }

    private void loadWares() {
        Map<String, Object> result = request(new HashMap<String, String>(), "BP2220");
        // Any reply other than STATE "000000" with DATAS present leaves ATradeApp.wareList as it
        // was. This includes ApiClientBase's "11111" network error.
        if (!"000000".equals(result.get("STATE")) || result.get("DATAS") == null) {
            return;
        }
        // DATAS is parsed again as JSON text whose DATA array holds the rows. A missing DATA gives
        // null, and an empty list is then stored.
        JSONArray rows = JSON.parseObject(result.get("DATAS").toString()).getJSONArray("DATA");
        List<Map<String, String>> wares = new ArrayList<Map<String, String>>();
        for (int i = 0; rows != null && i < rows.size(); i++) {
            Map<String, String> row = new HashMap<String, String>();
            for (Map.Entry<String, Object> e : rows.getJSONObject(i).entrySet()) {
                // Every value is stringified, so a numeric field arrives as "12.5" and a JSON null
                // as "null".
                row.put(e.getKey(), String.valueOf(e.getValue()));
            }
            wares.add(row);
        }
        // Assigned only after the whole list is built, so readers of ATradeApp.wareList never see
        // it half filled.
        ATradeApp.wareList = wares;
    }

    /** 交易登录（MT1100）：应答 result、msg、data */
    public Map<String, Object> login(Map<String, String> params) {
        // The only call here that skips the session TOKEN. A TOKEN placed in params is still sent.
        return request(params, "MT1100", false);
    }

    /** 终端签名（通用适配器 MT1001）：应答 STATE、SIGNATURE、RISKFLAG、AGREEFLAG */
    public Map<String, Object> updateSignature(MarketPriceAdapter phone) {
        return new XhbpTradeRequest((byte) 0).reportDeviceInfo(new DeviceInfo(phone.brand, phone.model, phone.osName,
                phone.osVersion, phone.kernelVersion, phone.resolution, phone.density, phone.deviceId, phone.buildId,
                phone.appVersion, phone.clientType));
    }

    /** 请求码在参数 TYPE 中 */
    public Map<String, Object> request(Map<String, ?> params) {
        // If params has no TYPE, the code sent becomes the text "null".
        return request(params, String.valueOf(params.get("TYPE")));
    }

    /** 下单令牌：应答 TOKEN */
    public Map<String, Object> getToken() {
        return request(new HashMap<String, String>(), "BP2250");
    }

    /** 交易登出（PWDINDEX） */
    public Map<String, Object> logout(Map<String, String> params) {
        return request(params, "BP2253");
    }
}
