/*
 * Client for contract requests to the mid-service endpoint. Each method passes the caller's
 * parameter map and a fixed interface code such as "JS0004" to the inherited request and returns
 * its result map unchanged.
 */
package com.quarilia.mit_atrade.contract;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.request.ApiClientBase;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;

import java.util.Map;

/**
 * 合同
 */
public class ContractApi extends ApiClientBase {

    private static final String TAG = AppLogger.getTag(ContractApi.class);

    public ContractApi() {
        // The endpoint is the app-wide base URL with "/midservice/api?" appended; the interface
        // code is supplied per call, not here.
        super(ATradeApp.baseUrl + "/midservice/api?");
    }

    /**
     * @param httpRequestParams 请求参数
     *
     * @return 请求结果
     */
    public final Map<String, Object> requestJs0003(
            Map<String, Object> httpRequestParams) {
        // Same pattern for every method: only the code passed to request differs.
        return this.request(httpRequestParams, "JS0003");
    }

    /**
     * 合同流程状态接口
     *
     * @param httpRequestParams 请求参数
     *
     * @return 请求结果
     */
    public final Map<String, Object> requestFlowStates(
            Map<String, Object> httpRequestParams) {
        // Called by FlowStatusTask with SETNO and blank ORDERSTATE and FLOWID; that caller treats
        // a null return as an empty map and reads STATE, MSG and DATAS from the result.
        return this.request(httpRequestParams, "JS0004");
    }

    /**
     * @param httpRequestParams 请求参数
     *
     * @return 请求结果
     */
    public final Map<String, Object> requestJs0005(
            Map<String, Object> httpRequestParams) {
        return this.request(httpRequestParams, "JS0005");
    }

    /**
     * @param httpRequestParams 请求参数
     *
     * @return 请求结果
     */
    public final Map<String, Object> requestJs0023(
            Map<String, Object> httpRequestParams) {
        return this.request(httpRequestParams, "JS0023");
    }

    /**
     * @param httpRequestParams 请求参数
     *
     * @return 请求结果
     */
    public final Map<String, Object> requestJs0007(
            Map<String, Object> httpRequestParams) {
        return this.request(httpRequestParams, "JS0007");
    }

    /**
     * @param httpRequestParams 请求参数
     *
     * @return 请求结果
     */
    public final Map<String, Object> requestJs0017(
            Map<String, Object> httpRequestParams) {
        return this.request(httpRequestParams, "JS0017");
    }

    /**
     * @param httpRequestParams 请求参数
     *
     * @return 请求结果
     */
    public final Map<String, Object> requestJs0012(
            Map<String, Object> httpRequestParams) {
        return this.request(httpRequestParams, "JS0012");
    }

}
