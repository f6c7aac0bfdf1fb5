/*
 * DataHelper's constructor copies the trade labels and keys from resources into the shared
 * ATradeApp.tradeContext once. Worker threads call loadWare and loadChart. Each call goes through
 * request, which builds a TYPE-plus-parameters map, sends it through MarketRequestBuilder, and
 * posts the reply to the UiHandler. The message's what field holds the reply code and arg1 holds
 * the tab, so the handler can route each reply.
 */
package com.quarilia.mit_atrade.market.activity;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.util.time.TimeUtil;
import com.quarilia.mit_atrade.request.MarketRequestBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分时/K线界面的数据请求：单个品种行情（10002）、盘口（10005）、成交明细（11002）、
 * 分时（11003）与K线（11006，arg1 为请求时的选项卡）的应答交给 handler（UiHandler）。
 * 首次建立时从资源取分时/K线顶部的可配标签与字段（ATradeApp.tradeContext）。
 */
final class DataHelper {
	/** 成交明细的行数 */
	static final int DETAIL_ROWS = 12;
	/** 各选项卡（R.array.time_kline）的周期类型："EE" 分时，A 1分、B 5分、C 15分、D 30分、E 60分、F 日、G 周 */
	static final String[] KLINE_TYPES = {"EE", "A", "B", "C", "D", "E", "F", "G"};

	/**
	 * Receives every reply, with what set to codes such as 10002 or 11006.
	 */
	private final Handler handler;

	DataHelper(Handler handler) {
		this.handler = handler;
		// This is tradeContext's own list, so filling it while it is empty means later DataHelper
		// instances skip loading it; the keys are added only in the same branch.
		List<String> labels = ATradeApp.tradeContext.getTradeLabels();
		if (labels.isEmpty()) {
			Resources res = ATradeApp.instance.getResources();
			labels.addAll(Arrays.asList(res.getStringArray(R.array.trade_labels)));
			ATradeApp.tradeContext.getTradeKeys().addAll(Arrays.asList(res.getStringArray(R.array.trade_keys)));
		}
	}

	/** 卖3到卖1，价格与数量为 "--" */
	static ArrayList<Map<String, Object>> createSellList() {
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// Built in descending order, so index 0 is 卖3 and the last entry is 卖1.
		for (int i = 3; i > 0; i--) {
			list.add(level("卖" + i));
		}
		return list;
	}

	/** 买1到买3，价格与数量为 "--" */
	static ArrayList<Map<String, Object>> createBuyList() {
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 1; i <= 3; i++) {
			list.add(level("买" + i));
		}
		return list;
	}

	private static Map<String, Object> level(String name) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("NAME", name);
		map.put("PRICE", "--");
		map.put("QTY", "--");
		return map;
	}

	/** 品种行情、盘口与成交明细（在工作线程调用） */
	void loadWare(String wareId) {
		// Three blocking requests run one after another on the calling thread, and each posts its
		// own message when it completes.
		request(10002, 0, "MT1023", "WAREIDS", wareId);
		request(10005, 0, "MT1031", "WAREID", wareId);
		request(11002, 0, "MT1032", "WAREID", wareId);
	}

	/** 选项卡 tab 的图表：分时（时间轴取自该品种类型的交易时段）或第 page 页K线（在工作线程调用） */
	void loadChart(String wareId, int tab, int page) {
		// Tab 0 maps to "EE" and takes this branch; tab 6 maps to "F" and requests a daily K-line
		// instead.
		if ("EE".equals(KLINE_TYPES[tab])) {
			ArrayList<Map<String, String>> axis = ATradeApp.tradeContext.getTimeAxis();
			axis.clear();
			// The ware's type, looked up under quoteKeyPrefix plus the wareId, supplies its first
			// two characters as the key into tradePeriodMap; a period "a-b,c-d" then appends
			// buildTimeAxis(a, b) and then buildTimeAxis(c, d) to the cleared axis.
			String period = ATradeApp.tradePeriodMap.get(ATradeApp.wareTypeMap.get(ATradeApp.quoteKeyPrefix + wareId).substring(0, 2));
			for (String range : period.split(",")) {
				axis.addAll(TimeUtil.buildTimeAxis(range.split("-")[0], range.split("-")[1]));
			}
			request(11003, tab, "MT1033", "WAREID", wareId);
		} else {
			// Only K-line requests send a page number; the minute chart always comes in one
			// request.
			request(11006, tab, "MT1034", "WAREID", wareId, "KTYPE", KLINE_TYPES[tab], "PAGE", String.valueOf(page));
		}
	}

	/**
	 * params are read as key/value pairs, so an odd count throws ArrayIndexOutOfBoundsException on
	 * the final key; arg1 carries the tab so the reply can be matched to the tab that was active
	 * when it was requested.
	 */
	private void request(int what, int arg1, String code, String... params) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("TYPE", code);
		for (int i = 0; i < params.length; i += 2) {
			map.put(params[i], params[i + 1]);
		}
		Message message = handler.obtainMessage(what);
		message.arg1 = arg1;
		// The request returns its reply synchronously, which is why these methods must run off the
		// main thread.
		message.obj = new MarketRequestBuilder().request(map);
		message.sendToTarget();
	}
}
