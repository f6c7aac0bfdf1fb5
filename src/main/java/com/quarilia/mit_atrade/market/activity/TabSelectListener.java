/*
 * Writes the new tab and its KLINE_TYPES entry into tradeContext before starting InitialLoadTask,
 * which reads both.
 */
package com.quarilia.mit_atrade.market.activity;

import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.widget.WidgetSlidingTab;

/**
 * 选中一个周期选项卡：记下选项卡与周期类型，重置K线并加载该周期的分时或K线。
 */
final class TabSelectListener implements WidgetSlidingTab.OnTabSelectListener {
	final AtyTimesharingKLine activity;

	TabSelectListener(AtyTimesharingKLine activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(int index) {
		ATradeApp.tradeContext.setTabIndex(index);
		ATradeApp.tradeContext.setKLineType(DataHelper.KLINE_TYPES[index]);
		// Resets the per-chart state, so the new chart opens at the newest bar and a history
		// request can be sent again.
		activity.scrollIndex = 0;
		activity.firstLoad = true;
		activity.historyLoading = false;
		activity.resetKline();
		activity.loadingBar.setVisibility(View.VISIBLE);
		// The loading bar stays visible until the worker thread's replies are handled.
		activity.timeLineLayout.setVisibility(View.GONE);
		new Thread(new InitialLoadTask(activity)).start();
	}
}
