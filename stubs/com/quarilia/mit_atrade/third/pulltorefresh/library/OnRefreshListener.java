// Stand-in for the vendored pull-to-refresh library's library.OnRefreshListener (the two-way
// listener under its long names).
package com.quarilia.mit_atrade.third.pulltorefresh.library;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;

public interface OnRefreshListener extends PullToRefreshConfig.OnRefreshListener {
	void onPullDownToRefresh();

	void onPullUpToRefresh();

	@Override
	default void onRefresh() {
		onPullDownToRefresh();
	}

	@Override
	default void onLoadMore() {
		onPullUpToRefresh();
	}
}
