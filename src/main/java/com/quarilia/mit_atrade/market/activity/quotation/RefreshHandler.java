/*
 * Pull-to-refresh handler that steps the activity back one page, never below 1, and reloads that
 * page. In normal mode it queues a PageQuoteTask on the shared executor. In sort mode it
 * recomputes pageStart and sends the sorted request from a new RefreshOrderTask thread.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import android.os.Handler;
import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.util.PageUtil;

final class RefreshHandler extends Handler {
	final NewAtyQuotation.PullRefreshListener owner;

	RefreshHandler(NewAtyQuotation.PullRefreshListener owner) {
		this.owner = owner;
	}

	public final void handleMessage(Message message) {
		if (!owner.owner.orderSortMode) {
			// For example, currentPage 3 becomes 2, while 1 or 0 becomes 1.
			if (owner.owner.currentPage > 1) {
				--owner.owner.currentPage;
			} else {
				owner.owner.currentPage = 1;
			}

			NewAtyQuotationBase.executor
					.execute(owner.owner.new PageQuoteTask(owner.owner.currentPage));
		} else {
			if (owner.owner.currentPage > 1) {
				--owner.owner.currentPage;
			} else {
				owner.owner.currentPage = 1;
			}

			// Bounds are derived from the page number, ATradeApp.pageSize and the ware count; only
			// the first entry, used as the start offset, is kept.
			int[] bounds = PageUtil.computePageBounds(owner.owner.currentPage,
					ATradeApp.pageSize, owner.owner.getWares().size());
			owner.owner.pageStart = bounds[0];
			(new Thread(new RefreshOrderTask(this))).start();
		}
	}
}
