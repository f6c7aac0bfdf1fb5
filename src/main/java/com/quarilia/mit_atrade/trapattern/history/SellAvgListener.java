/*
 * Re-sorts the deal summary by sell average price on a click. It hides the host's flat views,
 * flips the shared sort state and runs a new SortTask on a SortInfo keyed "SAVG".
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import com.quarilia.mit_atrade.trapattern.common.bean.SortInfo;
import com.quarilia.mit_atrade.trapattern.common.sort.SortTask;
import com.quarilia.mit_atrade.trapattern.jq.trade.DealPresenter;

final class SellAvgListener implements android.view.View.OnClickListener {
    final TradeDealFragment host;

    SellAvgListener(TradeDealFragment trfragmentdeal) {
        host = trfragmentdeal;
    }

    @Override
    public final void onClick(View view) {
        SortTask.hideViews(host.flatViews);
        SortInfo dealqueryparams = new SortInfo();
        DealPresenter dealpresenter;
        // Flips 0 to 1 and any other value to 0. The buy and sell count listeners toggle the same
        // field, so each click reverses whatever the previous button left.
        if (host.sumNumState == 0)
            host.sumNumState = 1;
        else
            host.sumNumState = 0;
        dealpresenter = host.dealPresenter;
        DealPresenter.fillSortParams(dealqueryparams, host.ibtnSellAvgPrice, host.sumNumState, host.pbarDealDetail, "SAVG", host.summaryAdapter);
        (new SortTask()).execute(new SortInfo[] {
            dealqueryparams
        });
    }
}
