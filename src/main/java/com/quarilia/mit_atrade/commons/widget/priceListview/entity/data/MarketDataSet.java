/*
 * Builds a MarketData from rows that are already string maps, and adds nothing else.
 */
package com.quarilia.mit_atrade.commons.widget.priceListview.entity.data;

import java.util.List;
import java.util.Map;

/**
 * 由一页行情记录建立的行情表
 */
public class MarketDataSet extends MarketData {

	public MarketDataSet(List<Map<String, String>> records) {
		super(records);
	}
}
