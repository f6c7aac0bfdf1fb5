package com.quarilia.mit_atrade;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;

/**
 * 下拉刷新监听器
 */
final class HomeFragmentRefreshListener implements PullToRefreshConfig.OnRefreshListener {
	
	/**
	 * 委托Fragment
	 */
	final HomeFragment fragment;
	
	/**
	 * 构造方法
	 * @param fragment 委托Fragment
	 */
	HomeFragmentRefreshListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		// Pull-down reloads the data from page 1, which replaces the list.
		fragment.loadData();
		fragment.pageIndex = 1;
		fragment.queryNotices(fragment.pageIndex);
	}

	@Override
	public final void onLoadMore() {
		// pageIndex is raised before loading, so each load-more asks for the page after the
		// current one.
		fragment.pageIndex += 1;
		fragment.queryNotices(fragment.pageIndex);
	}
}
