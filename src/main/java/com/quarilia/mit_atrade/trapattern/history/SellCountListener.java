/*
 * Re-sorts the host's deal summary by sell count when clicked. It hides the flat views, toggles
 * the sort state and starts a new SortTask with a SortInfo for key "SNUM" and the
 * ibtnSellCountFlat button.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import com.quarilia.mit_atrade.trapattern.common.bean.SortInfo;
import com.quarilia.mit_atrade.trapattern.common.sort.SortTask;
import com.quarilia.mit_atrade.trapattern.jq.trade.DealPresenter;

final class SellCountListener implements android.view.View.OnClickListener {
    final TradeDealFragment host;

    SellCountListener(TradeDealFragment trfragmentdeal) {
        host = trfragmentdeal;
    }

    @Override
    public final void onClick(View view) {
        SortTask.hideViews(host.flatViews);
        SortInfo dealqueryparams = new SortInfo();
        DealPresenter dealpresenter;
        // The state moves 0 to 1 and anything else to 0. It is one field shared with the other
        // three summary sort listeners, so the direction carries between buttons.
        if (host.sumNumState == 0)
            host.sumNumState = 1;
        else
            host.sumNumState = 0;
        dealpresenter = host.dealPresenter;
        DealPresenter.fillSortParams(dealqueryparams, host.ibtnSellCountFlat, host.sumNumState, host.pbarDealDetail, "SNUM", host.summaryAdapter);
        (new SortTask()).execute(new SortInfo[] {
            dealqueryparams
        });
    }
}
