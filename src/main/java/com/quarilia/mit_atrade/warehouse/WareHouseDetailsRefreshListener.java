/*
 * Drives paging for AtyWareHouseDetails by writing its pageStart and starting a DetailsLoadTask.
 * Refresh resets the offset to 0 and load-more adds 20, so the third page starts at row 40.
 */
package com.quarilia.mit_atrade.warehouse;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;

final class WareHouseDetailsRefreshListener implements
    PullToRefreshConfig.OnRefreshListener {

  final AtyWareHouseDetails details;

  WareHouseDetailsRefreshListener(AtyWareHouseDetails details) {
    this.details = details;
  }

  @Override
  public final void onRefresh() {
    details.pageStart = 0;
    details.new DetailsLoadTask().execute("" + details.pageStart);
  }

  @Override
  public final void onLoadMore() {
    details.pageStart = details.pageStart + 20;
    details.new DetailsLoadTask().execute("" + details.pageStart);
  }
}
