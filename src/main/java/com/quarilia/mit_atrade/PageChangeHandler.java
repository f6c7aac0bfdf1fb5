/*
 * Steps the quotation list back one page whenever a message arrives. When not refreshing, it
 * reloads that page through QuotationLoader on loadExecutor. While refreshing, it recomputes
 * startIndex and resubscribes on a new thread through PageSubscribeRunnable.
 */
package com.quarilia.mit_atrade;

import android.os.Handler;
import android.os.Message;

import com.quarilia.mit_atrade.commons.util.PageUtil;

final class PageChangeHandler extends Handler {

    final QuotationFragment.PullRefreshListener owner;

    PageChangeHandler(QuotationFragment.PullRefreshListener pullRefreshListener) {
        super();
        this.owner = pullRefreshListener;
    }

    @Override
    public final void handleMessage(Message message) {
        if(!this.owner.fragment.isRefreshing){
            // Page numbers have a floor of 1: page 3 becomes 2, while 1, 0 or a negative page
            // becomes 1.
            if(this.owner.fragment.currentPage > 1) {
                --this.owner.fragment.currentPage;
            } else {
                this.owner.fragment.currentPage = 1;
            }

            QuotationFragment.loadExecutor.execute(this.owner.fragment.new QuotationLoader(this.owner.fragment.currentPage));
        }else{
            if(this.owner.fragment.currentPage > 1) {
                --this.owner.fragment.currentPage;
            } else {
                this.owner.fragment.currentPage = 1;
            }

            // Only the first bound is used, as the startIndex that PageSubscribeRunnable puts into
            // the order command.
            int[] pageResult = PageUtil.computePageBounds(this.owner.fragment.currentPage, ATradeApp.pageSize, ATradeApp.wareList.size());
            this.owner.fragment.startIndex = pageResult[0];
            //通过后台订阅品种行情
            new Thread(new PageSubscribeRunnable(this)).start();
        }
    }
}
