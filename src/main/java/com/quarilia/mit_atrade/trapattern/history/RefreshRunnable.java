/*
 * Re-queries either the detail view or the first page, then starts a new FundDetailTask in both
 * cases.
 */
package com.quarilia.mit_atrade.trapattern.history;

final class RefreshRunnable implements Runnable {

    final XhbpFragmentPreOrders orders;

    RefreshRunnable(XhbpFragmentPreOrders order) {
        orders = order;
    }

    @Override
    public final void run() {

        if (orders.detailMode) {

            orders.orderQueryHelper.queryDetail();
        } else {

            // The offset is reset to 0 so paging restarts from the first page.
            orders.pageOffset = 0;
            orders.orderQueryHelper.queryPage(orders.pageOffset);
        }
        orders.new FundDetailTask().execute();
    }
}
