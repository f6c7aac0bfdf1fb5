package com.quarilia.mit_atrade.trapattern.history;

import android.os.Handler;
import android.os.Message;

/**
 * Built without a Looper argument, so it binds to the creating thread's Looper. Every message is
 * forwarded to handleOrdersMessage.
 */
final class PreOrdersHandler extends Handler {
    final XhbpFragmentPreOrders host;

    PreOrdersHandler(XhbpFragmentPreOrders pageOffset) {
        host = pageOffset;
    }

    @Override
    public final void handleMessage(Message msg) {
        XhbpFragmentPreOrders.handleOrdersMessage(host, msg);
    }

}
