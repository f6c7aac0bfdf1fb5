/*
 * Builds a MarketData from a list of DATAS maps, and adds no fields or behavior.
 */
package com.quarilia.mit_atrade.commons.widget.priceListview.entity.data;

import java.util.List;
import java.util.Map;

/**
 * 由行情接口返回的 DATAS 建立的行情表（PriceListView 显示）
 */
public class QuoteData extends MarketData {

	public QuoteData(List<? extends Map> datas) {
		super(datas);
	}
}
