/*
 * Maps the list's two pull gestures onto TradeQueryActivity paging. Loading more asks for the next
 * page, and reloading starts again from page 1.
 */
package com.quarilia.mit_atrade.trapattern.tzp.trade;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;

final class ListRefreshListener implements PullToRefreshConfig.OnRefreshListener {

	ListRefreshListener(TradeQueryActivity paramTzpQueryActivity) {
		this.owner = paramTzpQueryActivity;
	}

	// 加载下一页
	public final void onLoadMore() {
		this.owner.refreshing = true;
		// pageNo rises before queryData reads it, so while on page 2 the request asks for page 3.
		this.owner.pageNo = (1 + this.owner.pageNo);
		this.owner.queryData();
	}

	// 重新加载
	public final void onRefresh() {
		// Reloading clears refreshing and calls resetPage before querying.
		this.owner.refreshing = false;
		TradeQueryActivity.resetPage(this.owner);
		this.owner.queryData();
	}

	final TradeQueryActivity owner;
}
