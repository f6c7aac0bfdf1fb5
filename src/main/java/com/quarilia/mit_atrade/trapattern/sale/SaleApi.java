/*
 * Wraps each transfer market service code in a named method. Each call hands the caller's
 * parameter map and its SL or MT code to RequestBase under the saleAdapter.action? path and
 * returns the response map unchanged. Device registration is the one exception and goes through
 * XhbpTradeRequest instead. Callers build the parameter maps themselves; nothing here adds or
 * checks fields.
 */
package com.quarilia.mit_atrade.trapattern.sale;

import com.quarilia.mit_atrade.request.RequestBase;
import com.quarilia.mit_atrade.trapattern.common.model.DeviceInfo;
import com.quarilia.mit_atrade.trapattern.history.XhbpTradeRequest;

import java.util.Map;

/**
 * 转让市场（zzbj）交易接口，saleAdapter.action?；应答 STATE、MSG、DATAS。
 */
public class SaleApi extends RequestBase {
    public SaleApi() {
        super("saleAdapter.action?");
    }

    /** 交易登录（TOKEN、SIGNATURE）：应答 PWDINDEX、DATAS [{SYSDATE, BFIRMID}] */
    public Map<String, Object> login(Map<String, String> params) {
        // Unlike the SL calls, login passes false as the third argument to request.
        return request(params, "MT1009", false);
    }

    /** 设备登记（通用适配器 MT1001）：应答 SIGNATURE、RISKFLAG、IS_BIND、AGREEFLAG */
    public Map<String, Object> register(DeviceInfo deviceInfo) {
        // Does not use this object's path at all; a new XhbpTradeRequest is built for each call.
        return new XhbpTradeRequest((byte) 0).reportDeviceInfo(deviceInfo);
    }

    /** 挂牌明细（TRADERID、TRADEPWD、WAREID、BSFLAG、KIND、PAGEINDEX、PAGESIZE） */
    public Map<String, Object> requestListingDetails(Map<String, String> params) {
        return request(params, "SL1001");
    }

    /** 历史成交（TRADERID、TRADEPWD、PAGEINDEX） */
    public Map<String, Object> queryHisDeal(Map<String, String> params) {
        return request(params, "SL1002");
    }

    /** 我的持仓（TRADERID、TRADEPWD、PAGEINDEX、PAGESIZE）：DATAS 行 WARENAME、FORCENUM、WAREID */
    public Map<String, Object> queryMyStock(Map<String, String> params) {
        return request(params, "SL1003");
    }

    /** 申请转让（TOKEN、TRADERID、TRADEPWD、WAREID） */
    public Map<String, Object> applyTransfer(Map<String, String> params) {
        return request(params, "SL1004");
    }

    /** 可交易品种：DATAS 行 WAREID、WARENAME、UPPRICE、DOWNPRICE、MINPRICE */
    public Map<String, Object> queryWares(Map<String, String> params) {
        return request(params, "SL1005");
    }

    /** 可下单量（WAREID）：DATAS [{SFNUM 可卖, BFNUM 可买}] */
    public Map<String, Object> queryTradeNum(Map<String, String> params) {
        return request(params, "SL1006");
    }

    /** 下单（TOKEN、TRADERNO、TRADEPWD、WAREID、ORDNO、NUM、TYPE、FLAG、BS、PRICE） */
    public Map<String, Object> placeOrder(Map<String, String> params) {
        return request(params, "SL1007");
    }

    /** 持仓：DATAS 行 WARE_ID、HOLDNUM、BNUM、SNUM、BAVG、SAVG */
    public Map<String, Object> queryHolding(Map<String, String> params) {
        // HoldingFragment calls this with an empty map, so no date range or paging fields are sent
        // from there.
        return request(params, "SL1008");
    }

    /** 委托（BEGINDATE、ENDDATE、PAGEINDEX、PAGESIZE）：DATAS 行 ORDERNO、TIME、WAREID、BUYORSAL、OPENFLAT、TRUSTPRICE、TRUSTNUM、STATE */
    public Map<String, Object> queryEntrust(Map<String, String> params) {
        return request(params, "SL1009");
    }
}
