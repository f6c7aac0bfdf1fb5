package com.quarilia.mit_atrade.contract;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;

/**
 * Both pull-to-refresh and load-more pre-increment pageIndex, so from 1 the next request is page
 * 2. On refresh, pulltorefresh() runs first.
 */
final class BuyDshRefreshListener implements PullToRefreshConfig.OnRefreshListener {
  final AtyBuyDshContract contract;

  BuyDshRefreshListener(AtyBuyDshContract contract) {
    this.contract = contract;
  }

  @Override public final void onRefresh() {
    this.contract.pulltorefresh();
    this.contract.loadPage(++this.contract.pageIndex);
  }

  @Override public final void onLoadMore() {
    this.contract.loadPage(++this.contract.pageIndex);
  }
}
