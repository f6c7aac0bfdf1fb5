/*
 * Handles a click on the detail panel's price-number header. It hides both detail sort indicators
 * and flips the shared direction. It then has the presenter fill a SortInfo with the "NUM" key and
 * detailAdapter, and executes a fresh SortTask.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import com.quarilia.mit_atrade.trapattern.common.bean.SortInfo;
import com.quarilia.mit_atrade.trapattern.common.sort.SortTask;

final class PriceNumClickListener implements View.OnClickListener {

    //外部的TradeDealFragment
    final TradeDealFragment fragment;

    PriceNumClickListener(TradeDealFragment tradeDealFragment) {
        this.fragment = tradeDealFragment;
    }

    @Override
    public final void onClick(View v) {
        SortTask.hideViews(fragment.priceViews);

        SortInfo params = new SortInfo();
        // 0 becomes 1 and any other value becomes 0, so the direction passed to prepareSort is
        // always 0 or 1, whatever was stored.
        if (fragment.priceNumState == 0) {
            fragment.priceNumState = 1;
        } else {
            fragment.priceNumState = 0;
        }
        fragment.dealPresenter.prepareSort(params, fragment.ibtnPriceNum, fragment.priceNumState, fragment.pbarDealDetail, "NUM", fragment.detailAdapter);

        SortTask st = new SortTask();
        st.execute(params);
    }
}
