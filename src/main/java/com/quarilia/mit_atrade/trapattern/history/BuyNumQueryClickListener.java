/*
 * Handles a click on a summary-list column header: flips the shared summary sort direction, then
 * runs a SortTask keyed "BNUM" with the ibtnBHoldNumBuyAvgPrice icon, the progressSummary bar and
 * the summaryAdapter.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import com.quarilia.mit_atrade.trapattern.common.bean.SortInfo;
import com.quarilia.mit_atrade.trapattern.common.sort.SortTask;
import com.quarilia.mit_atrade.trapattern.jq.trade.DealPresenter;

final class BuyNumQueryClickListener implements View.OnClickListener {

    final XhbpFragmentPreOrders orders;

    BuyNumQueryClickListener(XhbpFragmentPreOrders order) {
        orders = order;
    }

    @Override
    public final void onClick(View v) {
        SortTask.hideViews(orders.summaryButtons);
        SortInfo p = new SortInfo();

        // summaryTabIndex is shared with the other summary header listeners, so the direction
        // flips from whichever column was clicked last; any non-zero value becomes 0.
        if (orders.summaryTabIndex == 0) {
            orders.summaryTabIndex = 1;
        } else {
            orders.summaryTabIndex = 0;
        }
        DealPresenter.setupSortParams(p, orders.ibtnBHoldNumBuyAvgPrice, orders.summaryTabIndex, orders.progressSummary, "BNUM", orders.summaryAdapter);
        new SortTask().execute(p);
    }

}
