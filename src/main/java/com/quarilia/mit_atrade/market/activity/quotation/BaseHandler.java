/*
 * Handler that forwards every message it receives to the owner's dispatchMessage, so all message
 * handling lives in NewAtyQuotationBase.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import android.os.Handler;
import android.os.Message;

final class BaseHandler extends Handler {
	final NewAtyQuotationBase owner;

	BaseHandler(NewAtyQuotationBase owner) {
		this.owner = owner;
	}

	public final void handleMessage(Message message) {
		this.owner.dispatchMessage(message);
	}
}
