/*
 * Handles pull gestures for the revoke list. Pull-down refresh does nothing, while load-more
 * queries again only while fewer orders have been loaded than the total.
 */
package com.quarilia.mit_atrade.trapattern.history;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;

final class RevokeRefreshListener implements PullToRefreshConfig.OnRefreshListener {

    final RevokeFragment fragment;

    RevokeRefreshListener(RevokeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {}

    @Override
    public final void onLoadMore() {

        fragment.pageIndex = 1;
        if (fragment.loadedCount < fragment.totalCount) {

            fragment.tradeModel.queryPendingOrders();
        } else {
            // When nothing is left to load, message 20001 makes RevokeHandler hide the progress
            // views and end the refresh.
            fragment.handler7.obtainMessage(20001).sendToTarget();
        }

    }
}
