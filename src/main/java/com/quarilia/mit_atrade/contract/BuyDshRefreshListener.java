package com.quarilia.mit_atrade.contract;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;

/**
 * Both pull-to-refresh and load-more pre-increment pageIndex. On refresh, pulltorefresh() first
 * resets it, so a pull-down loads page 1 again.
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
