/*
 * Forwards every message to QuotationFragment.handleMessage on the looper of the thread that
 * created this handler.
 */
package com.quarilia.mit_atrade;

import android.os.Handler;
import android.os.Message;

final class QuotationHandler extends Handler {

    QuotationHandler(QuotationFragment quotationfragment) {
        fragment = quotationfragment;
    }

    @Override
    public final void handleMessage(Message message) {
        fragment.handleMessage(message);
    }

    final QuotationFragment fragment;
}
