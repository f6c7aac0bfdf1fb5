/*
 * Ends the quotation fragment's pull-to-refresh animation by calling finishRefresh on its
 * refreshLayout whenever this runnable is run.
 */
package com.quarilia.mit_atrade.market.common;

final class ScrollRefreshRunnable implements Runnable {
	final NewFragQuotation.PullRefreshListener hode;

	ScrollRefreshRunnable(NewFragQuotation.PullRefreshListener refreshListener) {
		this.hode = refreshListener;
	}

	@Override
	public void run() {
		this.hode.fragment.refreshLayout.finishRefresh();
	}
}
