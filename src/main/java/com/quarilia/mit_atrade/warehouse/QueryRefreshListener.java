/*
 * A pull down reloads AtyWareHouseQuery from offset 0. A pull up adds 20 to pageStart before
 * loading, so starting from 0, successive loads ask for 20, 40 and 60.
 */
package com.quarilia.mit_atrade.warehouse;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;

final class QueryRefreshListener implements PullToRefreshConfig.OnRefreshListener {

  final AtyWareHouseQuery query;

  QueryRefreshListener(AtyWareHouseQuery query) {
    this.query = query;
  }

  @Override
  public final void onRefresh() {
    query.pageStart = 0;
    query.new QueryLoadTask().execute("" + query.pageStart);
  }

  @Override
  public final void onLoadMore() {
    query.pageStart = query.pageStart + 20;
    query.new QueryLoadTask().execute("" + query.pageStart);
  }
}
