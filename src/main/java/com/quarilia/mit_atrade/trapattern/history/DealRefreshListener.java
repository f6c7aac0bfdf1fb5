/*
 * Turns pull gestures on the detail list into paged queries by moving the fragment's offset before
 * asking the presenter for that page.
 */
package com.quarilia.mit_atrade.trapattern.history;

import com.quarilia.mit_atrade.third.pulltorefresh.library.OnRefreshListener;

final class DealRefreshListener implements OnRefreshListener {

    final TradeDealFragment fragment;

    DealRefreshListener(TradeDealFragment tradeDealFragment) {
        this.fragment = tradeDealFragment;
    }

    @Override
    public final void onPullDownToRefresh() {
        fragment.offset = 0;
        fragment.dealPresenter.queryDealDetail(fragment.offset);
    }

    @Override
    public final void onPullUpToRefresh() {
        // Each pull-up moves forward one 20-row step (0, 20, 40). Because offset is not 0,
        // handleDealMessage appends these rows, while pull-down resets to 0 so the list is
        // replaced.
        fragment.offset += 20;
        fragment.dealPresenter.queryDealDetail(fragment.offset);
    }
}
