/*
 * Pages HisDealFragment from pull-to-refresh gestures through the fragment's shared pageIndex:
 * pulling down restarts at page 1, while loading more advances the index and then queries that
 * page.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;

/**
 * 历史成交：下拉从第一页重新加载，上拉加载下一页
 */
final class HisDealRefreshListener implements PullToRefreshConfig.OnRefreshListener {
    final HisDealFragment fragment;

    HisDealRefreshListener(HisDealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.pageIndex = 1;
        fragment.queryPage(fragment.pageIndex);
    }

    @Override
    public final void onLoadMore() {
        // Pre-increment stores the new index on the fragment before the query, so after page 2
        // this requests page 3 and the next load continues from 3.
        fragment.queryPage(++fragment.pageIndex);
    }
}
