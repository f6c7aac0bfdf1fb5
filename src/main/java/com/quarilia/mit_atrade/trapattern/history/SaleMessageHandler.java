/*
 * Passes each Message this Handler receives to XhbpFragmentSale.handleQueryMessage together with
 * the fragment. The no-argument constructor binds it to the creating thread's Looper.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.os.Handler;
import android.os.Message;

final class SaleMessageHandler extends Handler {

    final XhbpFragmentSale fragment;

    SaleMessageHandler(XhbpFragmentSale fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        XhbpFragmentSale.handleQueryMessage(this.fragment, msg);
    }

}
