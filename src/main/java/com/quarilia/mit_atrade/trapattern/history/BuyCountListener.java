/*
 * Re-sorts the host's deal summary by buy count on a click. It hides the flat views, toggles the
 * sort state and starts a new SortTask with a SortInfo built for key "BNUM" and the ibtnBuyContNum
 * button.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import com.quarilia.mit_atrade.trapattern.common.bean.SortInfo;
import com.quarilia.mit_atrade.trapattern.common.sort.SortTask;
import com.quarilia.mit_atrade.trapattern.jq.trade.DealPresenter;

final class BuyCountListener implements android.view.View.OnClickListener {
    final TradeDealFragment host;

    BuyCountListener(TradeDealFragment trfragmentdeal) {
        host = trfragmentdeal;
    }

    @Override
    public final void onClick(View view) {
        SortTask.hideViews(host.flatViews);
        SortInfo dealqueryparams = new SortInfo();
        DealPresenter dealpresenter;
        // Toggles 0 to 1 and anything else to 0. The field is shared with the other sort
        // listeners, so the direction carries across buttons.
        if (host.sumNumState == 0)
            host.sumNumState = 1;
        else
            host.sumNumState = 0;
        dealpresenter = host.dealPresenter;
        DealPresenter.fillSortParams(dealqueryparams, host.ibtnBuyContNum, host.sumNumState, host.pbarDealDetail, "BNUM", host.summaryAdapter);
        (new SortTask()).execute(new SortInfo[] {
            dealqueryparams
        });
    }
}
