/*
 * Handler that forwards every message to AtyQuotationBase.dispatchMessage, where subclasses such
 * as TZPActiyQuotation switch on the what code.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import android.os.Handler;
import android.os.Message;

final class QuotationHandler extends Handler {
	final AtyQuotationBase owner;

	QuotationHandler(AtyQuotationBase owner) {
		this.owner = owner;
	}

	public final void handleMessage(Message message) {
		this.owner.dispatchMessage(message);
	}
}
