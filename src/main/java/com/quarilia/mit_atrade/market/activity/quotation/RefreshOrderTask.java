/*
 * Runnable started by RefreshHandler in sort mode that resends the sorted-list request for the
 * page RefreshHandler has just chosen. It reads rowTag, ascending and pageStart from the activity
 * reached through three owner links and clears orderSortLoaded first. It sends nothing when no
 * market service is bound.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import android.os.RemoteException;

import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;

final class RefreshOrderTask implements Runnable {
	final RefreshHandler owner;

	RefreshOrderTask(RefreshHandler owner) {
		this.owner = owner;
	}

	public final void run() {
		if (this.owner.owner.owner.marketService != null) {
			try {
				this.owner.owner.owner.orderSortLoaded = false;
				if (this.owner.owner.owner.ascending) {
					// For example, rowTag 2, descending and pageStart 40 send the action name
					// followed by ",2,D,40".
					this.owner.owner.owner.marketService
							.sendMessage("com.quarilia.message_order_ACTION,"
									+ this.owner.owner.owner.rowTag
									+ ",A,"
									+ this.owner.owner.owner.pageStart);// 操作码
				} else {
					this.owner.owner.owner.marketService
							.sendMessage("com.quarilia.message_order_ACTION,"
									+ this.owner.owner.owner.rowTag
									+ ",D,"
									+ this.owner.owner.owner.pageStart);// 操作码
				}
			} catch (RemoteException e) {
				AppLogger.info(NewAtyQuotation.TAG, "2、行情订阅品种异常========>");
				e.printStackTrace();
			}
		}
	}
}
