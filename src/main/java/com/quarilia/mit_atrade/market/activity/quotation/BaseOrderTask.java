/*
 * Runnable that asks the bound market service for a sorted quotation list, using the tapped view's
 * tag as the sort key. It stores that tag in the owner's rowTag, clears requestPending, and picks
 * A or D from the owner's ascending flag.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import android.os.RemoteException;
import android.view.View;

import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;

final class BaseOrderTask implements Runnable {
	final NewAtyQuotationBase owner;

	final View view;

	BaseOrderTask(NewAtyQuotationBase owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	public final void run() {
		// Without a bound service nothing is stored or sent.
		if (this.owner.marketService != null) {
			this.owner.rowTag = this.view.getTag();
			this.owner.requestPending = false;
			try {
				if (this.owner.ascending) {
					// The message is comma-separated: action name, row tag, A or D, then
					// pageStart; for example, tag 3, ascending, pageStart 20 ends in ",3,A,20".
					this.owner.marketService
							.sendMessage("com.quarilia.message_order_ACTION,"
									+ this.owner.rowTag + ",A,"
									+ owner.pageStart);// 操作码
				} else {
					this.owner.marketService
							.sendMessage("com.quarilia.message_order_ACTION,"
									+ this.owner.rowTag + ",D,"
									+ owner.pageStart);// 操作码
				}
			} catch (RemoteException e) {
				AppLogger.info(NewAtyQuotationBase.TAG, "2、行情订阅品种异常========>");
				e.printStackTrace();
			}

		}
	}
}
