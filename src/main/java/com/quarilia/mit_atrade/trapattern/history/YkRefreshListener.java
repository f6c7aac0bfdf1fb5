/*
 * Drives the pull-to-refresh list. Pulling down resets the list state and calls queryHisDeal for
 * the reset page with the flag false. Pulling up loads the next page until dataList holds
 * totalCount rows.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.os.Handler;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;

/**
 * 历史查询下拉刷新，上拉加载
 *
 */
final class YkRefreshListener implements PullToRefreshConfig.OnRefreshListener {
	final AtyXhbpHisYkQuery activity;

	YkRefreshListener(AtyXhbpHisYkQuery activity) {
		this.activity = activity;
	}

	//下拉刷新
	@Override
	public final void onRefresh() {
		AtyXhbpHisYkQuery.resetListState(this.activity);
		this.activity.queryHisDeal(this.activity.pageNo, false);
	}

	//上拉加载
	@Override
	public final void onLoadMore() {
		// Example: with 20 rows held out of 45, pageNo goes up by one and that page is queried. At
		// 45 of 45, YkNoMoreDataTask is posted to run 500 ms later instead.
		if(this.activity.dataList.size() < this.activity.totalCount){
			AtyXhbpHisYkQuery activity = this.activity;
			activity.pageNo++;
			this.activity.queryHisDeal(activity.pageNo, false);
		}else{
			Handler handler = new Handler();
			handler.postDelayed(new YkNoMoreDataTask(this), 500);
		}
	}
}
