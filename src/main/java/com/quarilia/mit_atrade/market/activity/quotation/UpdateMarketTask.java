/*
 * Runnable that performs the version-update request. It builds TYPE and VERSION from the
 * update_market and versionName string resources and calls MarketRequestBuilder.request on the
 * thread running the task. It then posts the result as message 11003 to the owner's handler for
 * dispatchMessage.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import android.os.Message;

import com.quarilia.mit_atrade.request.MarketRequestBuilder;
import com.quarilia.mit_atrade.bp.F130.R;

import java.util.HashMap;

final class UpdateMarketTask implements Runnable {
	final AtyQuotationBase owner;

	UpdateMarketTask(AtyQuotationBase owner) {
		this.owner = owner;
	}

	public final void run() {
		Message message = this.owner.handler.obtainMessage(11003);
		MarketRequestBuilder builder = new MarketRequestBuilder();
		HashMap params = new HashMap();
		params.put("TYPE", this.owner.getResources().getString(R.string.update_market));
		params.put("VERSION", this.owner.getResources().getString(R.string.versionName));
		message.obj = builder.request(params);
		message.sendToTarget();
	}
}
