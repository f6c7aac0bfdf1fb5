/*
 * Passes every message, on the looper of the thread that created it, to
 * TradeDataFragment.handlePage together with the owning fragment.
 */
package com.quarilia.mit_atrade.trapattern.tzp.trade;

import android.os.Handler;
import android.os.Message;

final class TradeHandler extends Handler {
	TradeHandler(TradeDataFragment paramTzpSubscribeMonthly) {
		super();
		this.owner = paramTzpSubscribeMonthly;
	}

	public final void handleMessage(Message paramMessage) {
		TradeDataFragment.handlePage(this.owner, paramMessage);
	}

	final TradeDataFragment owner;
}
