/*
 * Pages the host's pre-order list. Refresh sets host.pageOffset to 0 and load more adds 20, and
 * both hand the new offset to orderQueryHelper.loadPage.
 */
package com.quarilia.mit_atrade.trapattern.history;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;

final class PreOrdersRefreshListener implements PullToRefreshConfig.OnRefreshListener {
    final XhbpFragmentPreOrders host;

    PreOrdersRefreshListener(XhbpFragmentPreOrders fragPreOrder) {
        host = fragPreOrder;
    }

    @Override
    public final void onRefresh() {
        host.pageOffset = 0;
        host.orderQueryHelper.loadPage(host.pageOffset);
    }

    @Override
    public final void onLoadMore() {
        // For example, offset 40 becomes 60 before the call.
        host.pageOffset = host.pageOffset + 20;
        host.orderQueryHelper.loadPage(host.pageOffset);
    }
}
