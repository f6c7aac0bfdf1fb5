/*
 * Handles a click on a detail-list column header: flips the shared detail sort direction, then
 * runs a SortTask keyed "HOLD_DIFF" with the ibtnBailMoneyLose icon, the progressDetail bar and
 * the detailAdapter.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import com.quarilia.mit_atrade.trapattern.common.bean.SortInfo;
import com.quarilia.mit_atrade.trapattern.common.sort.SortTask;
import com.quarilia.mit_atrade.trapattern.jq.trade.DealPresenter;

final class HoldDiffQueryClickListener implements View.OnClickListener {

    final XhbpFragmentPreOrders orders;

    HoldDiffQueryClickListener(XhbpFragmentPreOrders order) {
        orders = order;
    }

    @Override
    public final void onClick(View v) {
        SortTask.hideViews(orders.detailButtons);
        SortInfo p = new SortInfo();

        // detailTabIndex is shared with NumQueryClickListener, so the direction flips from
        // whichever column was clicked last; any non-zero value becomes 0.
        if (orders.detailTabIndex == 0) {
            orders.detailTabIndex = 1;
        } else {
            orders.detailTabIndex = 0;
        }

        DealPresenter.setupSortParams(p, orders.ibtnBailMoneyLose, orders.detailTabIndex, orders.progressDetail, "HOLD_DIFF", orders.detailAdapter);
        new SortTask().execute(p);
    }
}
