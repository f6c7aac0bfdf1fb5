package com.quarilia.mit_atrade.market.common;

import android.os.RemoteException;
import android.view.View;

import com.quarilia.mit_atrade.commons.base.LogHelper;

// 以视图标签发送行情订阅消息
final class SubscribeRunnable implements Runnable {
	final BaseQuotationFragment hold;
	final View v;

	SubscribeRunnable(BaseQuotationFragment fragMent, View v) {
		this.hold = fragMent;
		this.v = v;
	}

	@Override
	public void run() {
		// Does nothing while the service is unbound. The view tag is stored in lockObject before the
		// send, and dataPending is cleared even if the send then fails.
		if (this.hold.backService != null) {
            hold.lockObject = v.getTag();
			this.hold.dataPending = false;
			try {
				if (this.hold.arrowUp) {
					this.hold.backService.sendMessage("com.quarilia.message_order_ACTION," + this.hold.lockObject + ",A,0," + this.hold.bid);
				} else {
					hold.backService.sendMessage("com.quarilia.message_order_ACTION," + this.hold.lockObject + ",D,0," + this.hold.bid);
				}
			} catch (RemoteException e) {
				LogHelper.AppLogger.error(BaseQuotationFragment.TAG, "2、行情订阅品种异常========>");
				e.printStackTrace();
			}
		}
	}
}
