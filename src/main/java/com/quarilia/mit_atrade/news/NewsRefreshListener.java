/*
 * Maps the list's pull gestures to page requests for the column id in the fragment's params.
 * Pull-down resets pageIndex and requests page 1, and load-more raises pageIndex and requests that
 * page.
 */
package com.quarilia.mit_atrade.news;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;

/**
 * 刷新数据
 */
final class NewsRefreshListener implements PullToRefreshConfig.OnRefreshListener {
    final NewsListFragment fragment;

    NewsRefreshListener(NewsListFragment newsListFragment) {
        this.fragment = newsListFragment;
    }

    @Override
    public final void onRefresh() {
        // Reset to 0 and then raised, so the request is for page 1, which onPostExecute handles by
        // replacing the rows.
        this.fragment.pageIndex = 0;
        NewsListFragment newsListFragment = this.fragment;
        NewsListFragment newsListFragment2 = this.fragment;
        int i = newsListFragment2.pageIndex + 1;
        newsListFragment2.pageIndex = i;
        newsListFragment.loadPage(newsListFragment2.params.get("cno"), i);
    }

    @Override
    public final void onLoadMore() {
        NewsListFragment newsListFragment = this.fragment;
        NewsListFragment newsListFragment2 = this.fragment;
        int i = newsListFragment2.pageIndex + 1;
        newsListFragment2.pageIndex = i;
        newsListFragment.loadPage(newsListFragment2.params.get("cno"), i);
    }
}
