/*
 * Forwards every message it receives to TradeDealFragment.handleDealMessage, together with the
 * fragment it was built for.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.os.Handler;
import android.os.Message;

final class DealMessageHandler extends Handler {

    final TradeDealFragment fragment;

    /**
     * 构造方法
     */
    DealMessageHandler(TradeDealFragment tradeDealFragment) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so this must
        // be built on a Looper thread, as onCreate is.
        super();
        this.fragment = tradeDealFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        TradeDealFragment.handleDealMessage(fragment, msg);
    }

}
