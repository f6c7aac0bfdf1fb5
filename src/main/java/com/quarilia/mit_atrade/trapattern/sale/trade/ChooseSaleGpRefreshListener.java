package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.widget.ListView;

import com.quarilia.mit_atrade.third.pulltorefresh.l;

/**
 * 挂牌明细：下拉、上拉都重新加载
 */
final class ChooseSaleGpRefreshListener implements l.e<ListView> {
    final AtyChooseSaleGp activity;

    ChooseSaleGpRefreshListener(AtyChooseSaleGp activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.refreshData();
    }

    @Override
    public final void b() {
        activity.refreshData();
    }
}
