/*
 * On a click of the quantity column header, empties the selection, restores the grey unselected
 * revoke button, flips the sort direction and runs a SortTask keyed "NUM" over the pending-order
 * adapter.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.trapattern.common.bean.SortInfo;
import com.quarilia.mit_atrade.trapattern.common.sort.SortTask;
import com.quarilia.mit_atrade.trapattern.jq.trade.DealPresenter;

final class RevokeNumClickListener implements View.OnClickListener {

    final RevokeFragment fragment;

    RevokeNumClickListener(RevokeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // 清除已选委托
        fragment.selectedIds.clear();
        fragment.revokeButton.setText("确认撤单");
        fragment.revokeButton.setBackgroundResource(R.drawable.bg_btn_gray_xml);
        // 隐藏排序图标
        SortTask.hideViews(fragment.pendingViews);

        SortInfo p = new SortInfo();

        // sortFlag is shared with RevokeBailClickListener; because onCreateView starts it at 1,
        // the first header click sorts with 0.
        if (fragment.sortFlag == 0) {
            fragment.sortFlag = 1;
        } else {
            fragment.sortFlag = 0;
        }

        DealPresenter.setupSortParams(p, fragment.ibtnTrustNum, fragment.sortFlag, fragment.progressBar, "NUM", fragment.adapter);

        new SortTask().execute(p);
    }
}
