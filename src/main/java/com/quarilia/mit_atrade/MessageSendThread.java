/*
 * Posts a message list to the quotation fragment's uiHandler with what code 11006. The list rides
 * in msg.obj, so the handler processes it on its own thread.
 */
package com.quarilia.mit_atrade;

import android.os.Message;

import java.util.List;

final class MessageSendThread extends Thread {

    final QuotationFragment.MessageBackReciver reciver;
    final List messages;

    MessageSendThread(QuotationFragment.MessageBackReciver messageBackReciver, List list) {
        super();
        this.reciver = messageBackReciver;
        this.messages = list;
    }

    public final void run() {
        Message msg = this.reciver.fragment.uiHandler.obtainMessage(11006);
        msg.obj = this.messages;
        msg.sendToTarget();
    }
}
