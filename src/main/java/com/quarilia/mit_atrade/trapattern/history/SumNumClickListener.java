/*
 * Handles a click on the summary panel's first header. It hides all five summary indicators and
 * flips sumNumState. It then lets the presenter fill a SortInfo with the "SUMNUM" key and
 * summaryAdapter, and executes a new SortTask.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import com.quarilia.mit_atrade.trapattern.common.bean.SortInfo;
import com.quarilia.mit_atrade.trapattern.common.sort.SortTask;

final class SumNumClickListener implements View.OnClickListener {

    //TradeDealFragment外部类
    final TradeDealFragment fragment;

    SumNumClickListener(TradeDealFragment tradeDealFragment) {
        this.fragment = tradeDealFragment;
    }


    @Override
    public final void onClick(View v) {
        SortTask.hideViews(fragment.flatViews);

        SortInfo params = new SortInfo();
        // loadData starts sumNumState at 1, so the first click after loading passes 0 to
        // prepareSort, and the next one passes 1.
        if (fragment.sumNumState == 0) {
            fragment.sumNumState = 1;
        } else {
            fragment.sumNumState = 0;
        }
        //排序
        fragment.dealPresenter.prepareSort(params, fragment.ibtnWareContNum, fragment.sumNumState, fragment.pbarDealDetail, "SUMNUM", fragment.summaryAdapter);

        SortTask st = new SortTask();
        st.execute(params);
    }
}
