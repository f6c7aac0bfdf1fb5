/*
 * Runnable on the push receiver's side that subscribes the owner activity to quotes by sending
 * getAllWaresMarket and then sets subscribedAll. The customWares check only chooses which debug
 * line is logged.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import android.os.RemoteException;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder;

final class SubscribeAllTask implements Runnable {
	final NewAtyQuotation.MessageBackReciver reciver;

	SubscribeAllTask(NewAtyQuotation.MessageBackReciver reciver) {
		this.reciver = reciver;
	}

	public final void run() {
		BackGoBinder service = this.reciver.owner.marketService;

		try {
			// Nothing is sent and subscribedAll is left unchanged when the service is unbound or
			// customWares is null.
			if (service != null && ATradeApp.customWares != null) {
				if (ATradeApp.customWares.equals("")) {
					AppLogger.debug(NewAtyQuotation.TAG, "订阅所有品种行情1111");
					this.reciver.owner.marketService.sendMessage("getAllWaresMarket");
				} else {
					AppLogger
							.debug(NewAtyQuotation.TAG, "订阅自选品种行情1111" + ATradeApp.customWares);
					this.reciver.owner.marketService.sendMessage("getAllWaresMarket");
				}

				// Reached only after a send that did not throw; a RemoteException skips it and
				// leaves subscribedAll unchanged.
				this.reciver.owner.subscribedAll = true;
			}
		} catch (RemoteException e) {
			AppLogger.info(NewAtyQuotation.TAG, "2、行情订阅品种异常========>");
			e.printStackTrace();
		}

	}
}
