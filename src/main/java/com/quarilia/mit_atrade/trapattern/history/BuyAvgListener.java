/*
 * Re-sorts the host fragment's deal summary when the buy average price button is clicked. The
 * click hides the host's flat views, flips the shared sort state and runs a new SortTask on a
 * SortInfo keyed "BAVG".
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import com.quarilia.mit_atrade.trapattern.common.bean.SortInfo;
import com.quarilia.mit_atrade.trapattern.common.sort.SortTask;
import com.quarilia.mit_atrade.trapattern.jq.trade.DealPresenter;

final class BuyAvgListener implements android.view.View.OnClickListener {
    final TradeDealFragment host;

    BuyAvgListener(TradeDealFragment trfragmentdeal) {
        host = trfragmentdeal;
    }

    @Override
    public final void onClick(View view) {
        SortTask.hideViews(host.flatViews);
        SortInfo dealqueryparams = new SortInfo();
        DealPresenter dealpresenter;
        // sumNumState alternates between 0 and 1, and any other value resets to 0. The other
        // summary sort listeners flip this same field.
        if (host.sumNumState == 0)
            host.sumNumState = 1;
        else
            host.sumNumState = 0;
        dealpresenter = host.dealPresenter;
        DealPresenter.fillSortParams(dealqueryparams, host.ibtnBuyAvgPrice, host.sumNumState, host.pbarDealDetail, "BAVG", host.summaryAdapter);
        (new SortTask()).execute(new SortInfo[] {
            dealqueryparams
        });
    }
}
