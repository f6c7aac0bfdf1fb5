/*
 * Swaps the TZP quote screen's ware list for the saved favourites, using the same storage lookup
 * as AtyOptional.
 */
package com.quarilia.mit_atrade.market.activity.optional;

import com.quarilia.mit_atrade.market.activity.quotation.TZPActiyQuotation;

import java.util.List;
import java.util.Map;

/**
 * TZP 的自选行情：报价表只列出收藏的商品（见 AtyOptional.favourites）。
 */
public class TZPActiyOptional extends TZPActiyQuotation {

	@Override
	protected List<Map<String, String>> getWares() {
		return AtyOptional.favourites(this);
	}
}
