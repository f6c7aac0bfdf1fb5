/*
 * Runnable that reruns DataHelper.loadChart for the current ware and tab with the static
 * pageIndex; it must run off the main thread because loadChart blocks until the reply arrives.
 */
package com.quarilia.mit_atrade.market.activity;

import com.quarilia.mit_atrade.ATradeApp;

/**
 * 本页K线推送为空时请求第 pageIndex 页K线（11006，与已有K线合并显示）。
 */
final class NextPageLoadTask implements Runnable {
	final AtyTimesharingKLine.PushReceiver receiver;

	NextPageLoadTask(AtyTimesharingKLine.PushReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		receiver.activity.dataHelper.loadChart(ATradeApp.tradeContext.getWareId(),
				ATradeApp.tradeContext.getTabIndex(), AtyTimesharingKLine.pageIndex);
	}
}
