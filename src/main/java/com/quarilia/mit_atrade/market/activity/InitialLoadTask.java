/*
 * Worker-thread loader run by ServiceLinker on connect and by TabSelectListener on tab change. It
 * first fetches HTTP snapshots through DataHelper, then subscribes to pushes through socketService
 * for the ware and tab held in tradeContext.
 */
package com.quarilia.mit_atrade.market.activity;

import android.os.RemoteException;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder;

/**
 * 加载当前品种（ATradeApp.tradeContext）：品种行情、盘口、成交明细与当前选项卡的分时或K线，
 * 并订阅该品种的行情、成交明细与分时或K线推送。
 */
final class InitialLoadTask implements Runnable {
	final AtyTimesharingKLine activity;

	InitialLoadTask(AtyTimesharingKLine activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String wareId = ATradeApp.tradeContext.getWareId();
		int tab = ATradeApp.tradeContext.getTabIndex();
		String type = DataHelper.KLINE_TYPES[tab];
		activity.dataHelper.loadWare(wareId);
		// The static AtyTimesharingKLine.pageIndex selects which K-line page is requested.
		activity.dataHelper.loadChart(wareId, tab, AtyTimesharingKLine.pageIndex);
		BackGoBinder service = activity.socketService;
		// When the service is not bound, only the HTTP loads run; ServiceLinker starts this task
		// again once the service connects.
		if (service != null) {
			try {
				service.sendMessage(wareId);
				service.sendMessage("DEALS," + wareId);
				// Subscription messages: the bare wareId for quotes, "DEALS,id" for trades, and
				// then "TIMES,id" for the minute tab or "KLINE,id,type" for a K-line tab.
				service.sendMessage("EE".equals(type) ? "TIMES," + wareId : "KLINE," + wareId + "," + type);
			} catch (RemoteException e) {
				AppLogger.error(AtyTimesharingKLine.TAG, "订阅品种推送异常：" + e);
			}
		}
	}
}
