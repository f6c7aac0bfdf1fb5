/*
 * Every message this Handler receives is handed, on the creating thread's looper, to the buy
 * fragment's handleQueryResult.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.os.Handler;
import android.os.Message;

/**
 * 把消息交给买入页面处理
 */
final class XhbpFragmentBuyHandler extends Handler {
    final XhbpFragmentBuy buy;

    XhbpFragmentBuyHandler(XhbpFragmentBuy buy) {
        this.buy = buy;
    }

    @Override
    public void handleMessage(Message msg) {
        buy.handleQueryResult(msg);
    }
}
