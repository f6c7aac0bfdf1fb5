/*
 * Sends a sort-order request for the key tagged on a clicked view through the fragment's
 * socketClient, and does nothing while socketClient is null. The command is comma-separated: the
 * action name, the view's tag, A or D from isAscending, then startIndex.
 */
package com.quarilia.mit_atrade;

import android.os.RemoteException;
import android.view.View;

import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;

final class TagSubscribeTask implements Runnable {

    TagSubscribeTask(QuotationFragment quotationfragment_1, View view) {
        super();
        fragment = quotationfragment_1;
        this.view = view;
    }

    @Override
    public final void run() {
        if (fragment.socketClient != null) {
            // The tag is stored in the shared holder field before sending, so the fragment keeps
            // the last requested key even if the send fails.
            fragment.holder = view.getTag();
            fragment.hasInitList = false;
            try {
                // Example: tag "price", ascending, startIndex 20 gives
                // "com.quarilia.message_order_ACTION,price,A,20". A null tag is appended as the
                // text null.
                if (fragment.isAscending) {
                    fragment.socketClient.sendMessage((new StringBuilder("com.quarilia.message_order_ACTION,")).append(fragment.holder).append(",A,").append(fragment.startIndex).toString());
                    return;
                } else {
                    fragment.socketClient.sendMessage((new StringBuilder("com.quarilia.message_order_ACTION,")).append(fragment.holder).append(",D,").append(fragment.startIndex).toString());
                    return;
                }
            } catch (RemoteException remoteexception) {
                AppLogger.error(QuotationFragment.LOG_TAG, "2\u3001\u884C\u60C5\u8BA2\u9605\u54C1\u79CD\u5F02\u5E38========>");
                remoteexception.printStackTrace();
                return;
            }
        } else {
            return;
        }
    }

    final View view;
    final QuotationFragment fragment;
}
