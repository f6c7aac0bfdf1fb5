package com.quarilia.mit_atrade.trapattern.tzp.trade;

import android.widget.ListView;

final class ListRefreshListener implements
		com.quarilia.mit_atrade.third.pulltorefresh.l.e<ListView> {

	ListRefreshListener(TradeQueryActivity paramTzpQueryActivity) {
		this.owner = paramTzpQueryActivity;
	}

	// 加载下一页
	public final void b() {
		// Loading the next page sets refreshing and advances pageNo before queryData reads it.
		this.owner.refreshing = true;
		this.owner.pageNo = (1 + this.owner.pageNo);
		this.owner.queryData();
	}

	// 重新加载
	public final void a() {
		// Reloading clears refreshing and calls resetPage before querying.
		this.owner.refreshing = false;
		TradeQueryActivity.resetPage(this.owner);
		this.owner.queryData();
	}

	final TradeQueryActivity owner;
}
