/*
 * Thread that hands a pushed data list to the UI side by posting it as message 11006 on the
 * handler of the receiver's owning activity.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import android.os.Message;

import java.util.List;

final class PushDataThread extends Thread {
	final NewAtyQuotation.MessageBackReciver reciver;
	final List dataList;

	PushDataThread(NewAtyQuotation.MessageBackReciver reciver, List dataList) {
		this.reciver = reciver;
		this.dataList = dataList;
	}

	public final void run() {
		Message message = this.reciver.owner.handler
				.obtainMessage(11006);
		message.obj = this.dataList;
		message.sendToTarget();
	}
}
