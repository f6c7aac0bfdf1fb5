/*
 * Wraps one HTTP endpoint, the base URL plus "/midservice/api?", in one method per request code.
 * Every method hands the caller's map unchanged to the inherited request, together with a fixed
 * code string, and returns the map it gets back. The named methods at the end reach the same codes
 * as requestBp2220, requestZb0102 and requestBp2201, so either name of each pair sends an
 * identical request. No state is kept beyond what the base class holds from the constructor.
 */
package com.quarilia.mit_atrade.trapattern.api;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.request.ApiClientBase;

import java.util.Map;

public final class MidServiceApi extends ApiClientBase {
	public MidServiceApi() {
		// The URL is assembled from ATradeApp.baseUrl at construction, so an instance keeps the
		// value baseUrl had at that moment even if it changes later.
		super(ATradeApp.baseUrl + "/midservice/api?");
	}

	public final Map<String, Object> requestZb0102(final Map<String, Object> params) {
		return this.request(params, "ZB0102");
	}

	public final Map<String, Object> requestZb0103(final Map<String, Object> params) {
		return this.request(params, "ZB0103");
	}

	public final Map<String, Object> requestBp2200(final Map<String, Object> params) {
		return this.request(params, "BP2200");
	}

	public final Map<String, Object> requestBp2201(final Map<String, Object> params) {
		return this.request(params, "BP2201");
	}

	public final Map<String, Object> requestBp2220(final Map<String, Object> params) {
		return this.request(params, "BP2220");
	}

	public final Map<String, Object> requestBp2221(final Map<String, Object> params) {
		return this.request(params, "BP2221");
	}

	public final Map<String, Object> requestBp2222(final Map<String, Object> params) {
		return this.request(params, "BP2222");
	}

	public final Map<String, Object> requestBp0401(final Map<String, Object> params) {
		return this.request(params, "BP0401");
	}

	public final Map<String, Object> requestBp2225(final Map<String, Object> params) {
		return this.request(params, "BP2225");
	}

	public final Map<String, Object> requestBp2226(final Map<String, Object> params) {
		return this.request(params, "BP2226");
	}

	public final Map<String, Object> requestBp2228(final Map<String, Object> params) {
		return this.request(params, "BP2228");
	}

	public final Map<String, Object> requestBp2229(final Map<String, Object> params) {
		return this.request(params, "BP2229");
	}

	public final Map<String, Object> requestCd0317(final Map<String, Object> params) {
		return this.request(params, "CD0317");
	}

	public final Map<String, Object> requestCd0318(final Map<String, Object> params) {
		return this.request(params, "CD0318");
	}

	/** 全部商品（BP2220）：DATAS 文本 {DATA:[...]} */
	public final Map<String, Object> requestAllWares(final Map<String, Object> params) {
		return this.request(params, "BP2220");
	}

	/** 资金明细（ZB0102，COMPANY_ID） */
	public final Map<String, Object> queryFundDetails(final Map<String, Object> params) {
		return this.request(params, "ZB0102");
	}

	/** 委托查询（BP2201，BEGROW、ENDROW） */
	public final Map<String, Object> queryOrders(final Map<String, Object> params) {
		// The BEGROW and ENDROW paging values must already be in params; nothing here fills them
		// in.
		return this.request(params, "BP2201");
	}
}
