package com.quarilia.mit_atrade.market.common;

/**
 * Calls finishRefresh on the refreshLayout of the fragment behind the refresh listener; it touches
 * a view, so run it on the UI thread.
 */
final class ScrollRefreshRunnableAlt implements Runnable {
    final NewFragQuotation.PullRefreshListener hode;

    ScrollRefreshRunnableAlt(NewFragQuotation.PullRefreshListener refreshListener) {
        this.hode = refreshListener;
    }

    @Override
    public void run() {
        this.hode.fragment.refreshLayout.finishRefresh();
    }
}
