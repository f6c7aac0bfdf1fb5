/*
 * Pager listener for DuoAtyQuotation that reacts only to page selection. It looks up the selected
 * page's code and sets the global ATradeApp.marketSubscribeFlag to N for the page coded AA and to
 * Y for every other page; the scroll callbacks do nothing.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import android.support.v4.view.ViewPager;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final DuoAtyQuotation quotation;

	PageChangeListener(DuoAtyQuotation quotation) {
		this.quotation = quotation;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public final void onPageSelected(int position) {
		AppLogger.debug(DuoAtyQuotation.TAG, "######切换行情至：" + position);
		// position indexes pageCodes directly, so pageCodes needs one non-null entry per page.
		if (this.quotation.pageCodes[position].equals("AA")) {
			ATradeApp.marketSubscribeFlag = "N";
		} else {
			ATradeApp.marketSubscribeFlag = "Y";
		}
	}
}
