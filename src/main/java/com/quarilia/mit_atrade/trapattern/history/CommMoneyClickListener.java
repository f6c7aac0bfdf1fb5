/*
 * Handles a click on the detail panel's commission-money header. It hides both detail sort
 * indicators and flips the detail sort direction. It then has the presenter fill a SortInfo with
 * the "COMM" key and detailAdapter, and runs a new SortTask on it.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import com.quarilia.mit_atrade.trapattern.common.bean.SortInfo;
import com.quarilia.mit_atrade.trapattern.common.sort.SortTask;

final class CommMoneyClickListener implements View.OnClickListener {

    //外部的TradeDealFragment
    final TradeDealFragment fragment;

    CommMoneyClickListener(TradeDealFragment tradeDealFragment) {
        this.fragment = tradeDealFragment;
    }

    @Override
    public final void onClick(View v) {
        SortTask.hideViews(fragment.priceViews);

        SortInfo params = new SortInfo();
        // priceNumState is shared with the price-number header, so the direction alternates across
        // both headers: loadData sets 1, a click here makes 0, and a following price click makes
        // 1.
        if (fragment.priceNumState == 0) {
            fragment.priceNumState = 1;
        } else {
            fragment.priceNumState = 0;
        }
        fragment.dealPresenter.prepareSort(params, fragment.ibtnCommMoney, fragment.priceNumState, fragment.pbarDealDetail, "COMM", fragment.detailAdapter);

        SortTask st = new SortTask();
        st.execute(params);
    }
}
