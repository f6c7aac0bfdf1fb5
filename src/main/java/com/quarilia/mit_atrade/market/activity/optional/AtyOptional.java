/*
 * Shows the favourites screen by reusing the paged quote screen and replacing only its ware list
 * with the codes saved in QuoteStorage under ATradeApp.currentPattern.
 */
package com.quarilia.mit_atrade.market.activity.optional;

import android.content.Context;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.market.activity.quotation.NewAtyQuotation;
import com.quarilia.mit_atrade.market.common.QuoteStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自选行情：只列出本交易模式收藏的商品（QuoteStorage，K线界面加入/删除），分页同行情表。
 */
public class AtyOptional extends NewAtyQuotation {

	@Override
	protected List<Map<String, String>> getWares() {
		return favourites(this);
	}

	/** 收藏的商品代码，依收藏顺序，每项 {WAREID} */
	public static List<Map<String, String>> favourites(Context context) {
		List<Map<String, String>> wares = new ArrayList<Map<String, String>>();
		String codes = new QuoteStorage(context, ATradeApp.currentPattern).load();
		// A null load gives an empty list, and a stored "A,B" gives two maps in that order;
		// String.split drops trailing empty pieces.
		for (String code : codes == null ? new String[0] : codes.split(",")) {
			Map<String, String> ware = new HashMap<String, String>();
			ware.put("WAREID", code);
			wares.add(ware);
		}
		return wares;
	}
}
