/*
 * Runs off the UI thread, using the activity's bound socketService to ask the push service for
 * K-line bars older than firstKDate. The request goes out for the ware and K-line type currently
 * held in ATradeApp.tradeContext. historyLoading marks the request as pending so that a second
 * scroll to the left edge does not send a duplicate.
 */
package com.quarilia.mit_atrade.market.activity;

import android.os.RemoteException;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;

/**
 * 请求当前K线最早一根（firstKDate）之前的历史K线推送（"KLINE,商品,周期,日期"），
 * 应答带 history，由 PushReceiver 并入显示。
 */
final class HistoryLoadTask implements Runnable {
	final AtyTimesharingKLine.PushReceiver receiver;

	HistoryLoadTask(AtyTimesharingKLine.PushReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		load(receiver.activity);
	}

	static void load(AtyTimesharingKLine activity) {
		// Nothing is sent when the service is not bound or no first K-line date is known yet.
		if (activity.socketService != null && !activity.firstKDate.equals("")) {
			// The flag is set before sending so that KLineChartListener starts no second request;
			// here it is reset only when the send fails.
			activity.historyLoading = true;
			try {
				activity.socketService.sendMessage("KLINE," + ATradeApp.tradeContext.getWareId() + ","
						+ ATradeApp.tradeContext.getKLineType() + "," + activity.firstKDate);
			} catch (RemoteException e) {
				activity.historyLoading = false;
				AppLogger.error(AtyTimesharingKLine.TAG, "请求历史K线异常：" + e);
			}
		}
	}
}
