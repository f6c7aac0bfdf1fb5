/*
 * Runnable that, once the owner has a bound market service, clears requestPending and sends
 * getAllWaresMarket to subscribe to quotes. The ATradeApp.customWares check only chooses which
 * debug line is logged.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import android.os.RemoteException;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;

final class BaseSubscribeTask implements Runnable {
	final NewAtyQuotationBase owner;

	BaseSubscribeTask(NewAtyQuotationBase owner) {
		this.owner = owner;
	}

	public final void run() {
		if (this.owner.marketService != null) {
			this.owner.requestPending = false;

			try {
				if (ATradeApp.customWares.equals("")) {
					AppLogger.debug(NewAtyQuotationBase.TAG, "订阅所有品种行情");
					this.owner.marketService.sendMessage("getAllWaresMarket");// 操作码
				} else {
					AppLogger.debug(NewAtyQuotationBase.TAG, "订阅自选品种行情" + ATradeApp.customWares);
					this.owner.marketService.sendMessage("getAllWaresMarket");// 操作码
				}
			} catch (RemoteException e) {
				AppLogger.info(NewAtyQuotationBase.TAG, "2、行情订阅品种异常========>");
				e.printStackTrace();
			}

		}
	}
}
