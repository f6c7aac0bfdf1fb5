/*
 * Passes every message this Handler receives to the quotation fragment's handleMessage, on the
 * thread of the Looper this Handler was created on.
 */
package com.quarilia.mit_atrade.market.common;

import android.os.Handler;
import android.os.Message;

//行情消息处理
final class QuoteMessageHandler extends Handler {

    final NewFragQuotation fragment;

    QuoteMessageHandler(NewFragQuotation fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        this.fragment.handleMessage(message);
    }

}
