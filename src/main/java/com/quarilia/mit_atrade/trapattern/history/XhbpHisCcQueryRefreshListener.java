/*
 * Drives paging for the position query screen from pull-to-refresh. A refresh resets to page 1,
 * empties dataList and requests that page. Load-more requests the next page while fewer rows are
 * loaded than totalCount; otherwise it posts a NoMoreDataRunnable after 500 ms.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.os.Handler;

import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;

/**
 * 持仓下拉刷新事件
 * 
 */
final class XhbpHisCcQueryRefreshListener implements PullToRefreshConfig.OnRefreshListener
{
    final AtyXhbpHisCcQuery query;
    /**
     * 构造方法
     * @param query 持仓
     */
    XhbpHisCcQueryRefreshListener(AtyXhbpHisCcQuery query)
    {
        this.query = query;
    }

    @Override
    public void onRefresh()
    {
        XhbpHisCcQueryRefreshListener.this.query.pageNo = 1;
        XhbpHisCcQueryRefreshListener.this.query.dataList.clear();

        XhbpHisCcQueryRefreshListener.this.query.queryDeals(XhbpHisCcQueryRefreshListener.this.query.pageNo, false);
    }

    @Override
    public void onLoadMore()
    {
        if (XhbpHisCcQueryRefreshListener.this.query.dataList.size() < XhbpHisCcQueryRefreshListener.this.query.totalCount)
        {
            // The pre-increment raises pageNo once, so page 2 becomes 3, and the assignment writes
            // that same value back before queryDeals is called.
            XhbpHisCcQueryRefreshListener.this.query.pageNo = ++(XhbpHisCcQueryRefreshListener.this.query.pageNo);
            XhbpHisCcQueryRefreshListener.this.query.queryDeals(XhbpHisCcQueryRefreshListener.this.query.pageNo, false);
        }
        else
        {
            // new Handler() uses the calling thread's Looper, so onLoadMore must run on a thread
            // that has one.
            Handler handler = new Handler();
            Runnable runable = new NoMoreDataRunnable(XhbpHisCcQueryRefreshListener.this);
            handler.postDelayed(runable, 500);
        }
    }
}
