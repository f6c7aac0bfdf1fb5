package com.quarilia.mit_atrade.market.activity.quotation;

import android.os.Handler;
import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.util.PageUtil;

final class RefreshHandler extends Handler {
	final NewAtyQuotation.PageTask owner;

	RefreshHandler(NewAtyQuotation.PageTask owner) {
		this.owner = owner;
	}

	public final void handleMessage(Message message) {
		if (!owner.owner.pagingEnabled) {
			if (owner.owner.pageIndex > 1) {
				--owner.owner.pageIndex;
			} else {
				owner.owner.pageIndex = 1;
			}

			NewAtyQuotationBase.executor
					.execute(owner.owner.new PageTask(owner.owner.pageIndex));
		} else {
			if (owner.owner.pageIndex > 1) {
				--owner.owner.pageIndex;
			} else {
				owner.owner.pageIndex = 1;
			}

			int[] bounds = PageUtil.computePageBounds(owner.owner.pageIndex,
					ATradeApp.pageSize, ATradeApp.wareList.size());
			owner.owner.pageStart = bounds[0];
			(new Thread(new RefreshOrderTask(this))).start();
		}
	}
}
