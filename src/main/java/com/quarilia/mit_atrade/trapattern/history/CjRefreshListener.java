/*
 * Drives the pull-to-refresh list. Pulling down resets the list state and queries the reset page
 * with the flag false. Pulling up loads the next page until dataList holds totalCount rows.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.os.Handler;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;

/**
 * 历史查询下拉刷新，上拉加载
 *
 */
final class CjRefreshListener implements PullToRefreshConfig.OnRefreshListener {
	final AtyXhbpHisCjQuery activity;

	CjRefreshListener(AtyXhbpHisCjQuery activity) {
		this.activity = activity;
	}

	//下拉刷新
	@Override
	public final void onRefresh() {
		AtyXhbpHisCjQuery.resetListState(this.activity);
		this.activity.queryDeals(this.activity.pageNo, false);
	}

	//上拉加载
	@Override
	public final void onLoadMore() {
		// Example: with 20 rows held out of 45, pageNo goes up by one and that page is queried. At
		// 45 of 45, CjNoMoreDataTask is posted to run 500 ms later instead.
		if(this.activity.dataList.size() < this.activity.totalCount){
			AtyXhbpHisCjQuery activity = this.activity;
			activity.pageNo++;
			this.activity.queryDeals(activity.pageNo, false);
		}else{
			Handler handler = new Handler();
			handler.postDelayed(new CjNoMoreDataTask(this), 500);
		}
	}
}
