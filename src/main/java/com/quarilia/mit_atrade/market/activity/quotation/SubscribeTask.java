/*
 * Runnable that subscribes NewAtyQuotation to quotes by sending getAllWaresMarket over its bound
 * market service; the customWares check only changes the debug text. Unlike BaseSubscribeTask it
 * leaves requestPending alone, and unlike SubscribeAllTask it sets no subscribedAll flag.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import android.os.RemoteException;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;

final class SubscribeTask implements Runnable {
	final NewAtyQuotation quotation;

	SubscribeTask(NewAtyQuotation quotation) {
		this.quotation = quotation;
	}

	public final void run() {
		// Without a bound service the task does nothing.
		if (quotation.marketService != null) {
			try {
				if (ATradeApp.customWares.equals("")) {
					AppLogger.debug(NewAtyQuotation.TAG, "订阅所有品种行情");
					quotation.marketService.sendMessage("getAllWaresMarket"); // 操作码
				} else {
					AppLogger.debug(NewAtyQuotation.TAG, "订阅自选品种行情" + ATradeApp.customWares);
					quotation.marketService.sendMessage("getAllWaresMarket"); // 操作码
				}
			} catch (RemoteException e) {
				AppLogger.info(NewAtyQuotation.TAG, "2、行情订阅品种异常========>");
				e.printStackTrace();
			}

		}
	}
}
