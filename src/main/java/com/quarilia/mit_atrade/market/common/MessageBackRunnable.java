/*
 * Sends the getAllWaresMarket request again for the quotation fragment reached through its message
 * receiver. The send is skipped while backService is null, and a RemoteException is logged.
 */
package com.quarilia.mit_atrade.market.common;

import android.os.RemoteException;

import com.quarilia.mit_atrade.commons.base.LogHelper;

final class MessageBackRunnable implements Runnable {
	final NewFragQuotation.MessageBackReciver hode;

	MessageBackRunnable(NewFragQuotation.MessageBackReciver reciver) {
		this.hode = reciver;
	}

	@Override
	public void run() {
		if (this.hode.fragment.backService != null) {
			try {
                this.hode.fragment.backService.sendMessage("getAllWaresMarket");
            } catch (RemoteException e) {
                LogHelper.AppLogger.error(NewFragQuotation.TAG3, "2、行情订阅品种异常========>");
                e.printStackTrace();
            }
        }
    }
}
