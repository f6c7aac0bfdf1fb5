/*
 * Runnable started by BackServiceConnection after the bind. It sends the "getAllWaresMarket"
 * request through the activity's marketService. Both branches send the same request; the custom
 * ware list only changes what is logged.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import android.os.RemoteException;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.LogHelper;

final class SubscribeAllTask2 implements Runnable {

	final BackServiceConnection connection;

	SubscribeAllTask2(final BackServiceConnection source) {
		this.connection = source;
	}

	@Override
	public final void run() {
		try {
			if (ATradeApp.customWares.equals("")) {
				LogHelper.AppLogger.debug(NewAtyQuotationBase.TAG, "订阅所有品种行情");
				connection.activity.marketService.sendMessage("getAllWaresMarket"); // 订阅所有品种行情
			} else {
				LogHelper.AppLogger.debug(NewAtyQuotationBase.TAG, "订阅自选品种行情"
						+ ATradeApp.customWares);
				connection.activity.marketService.sendMessage("getAllWaresMarket");
			}
		} catch (final RemoteException e) {
			// A failed remote call is logged and not retried.
			LogHelper.AppLogger.error(NewAtyQuotationBase.TAG, "2、行情订阅品种异常========>");
			e.printStackTrace();
		}
	}
}
