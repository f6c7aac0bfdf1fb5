/*
 * Routes both pull directions of the listing list to refreshData, so pulling up reloads the whole
 * list instead of adding a next page.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;


import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;

/**
 * 挂牌明细：下拉、上拉都重新加载
 */
final class ChooseSaleGpRefreshListener implements PullToRefreshConfig.OnRefreshListener {
    final AtyChooseSaleGp activity;

    ChooseSaleGpRefreshListener(AtyChooseSaleGp activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.refreshData();
    }

    @Override
    public final void onLoadMore() {
        activity.refreshData();
    }
}
