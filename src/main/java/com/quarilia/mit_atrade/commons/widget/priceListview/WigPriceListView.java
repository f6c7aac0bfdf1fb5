/*
 * Provides a PriceListView under another name, with the same constructors for code and for layout
 * inflation, and adds no behavior.
 */
package com.quarilia.mit_atrade.commons.widget.priceListview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 行情界面（mk_quotation）中使用的报价表
 */
public class WigPriceListView extends PriceListView {

	public WigPriceListView(Context context) {
		super(context);
	}

	public WigPriceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
