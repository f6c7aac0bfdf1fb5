/*
 * Sends the getAllWaresMarket command through the fragment's socketClient and does nothing while
 * socketClient is null. A RemoteException from the send is logged and swallowed.
 */
package com.quarilia.mit_atrade;

import android.os.RemoteException;

import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;

final class SubscribeAllRunnable implements Runnable {

    SubscribeAllRunnable(QuotationFragment quotationfragment) {
        fragment = quotationfragment;
    }

    @Override
    public final void run() {
        if (fragment.socketClient != null) {
            // hasInitList is cleared before sending, so it stays cleared even when the send then
            // fails.
            fragment.hasInitList = false;
            try {
                // customWares only chooses which debug line is written, since the same command is
                // sent in both branches. A null customWares would throw here.
                if (ATradeApp.customWares.equals("")) {
                    AppLogger.debug(QuotationFragment.LOG_TAG, "\u8BA2\u9605\u6240\u6709\u54C1\u79CD\u884C\u60C5");
                    fragment.socketClient.sendMessage("getAllWaresMarket");
                } else {
                    AppLogger.debug(QuotationFragment.LOG_TAG, (new StringBuilder("\u8BA2\u9605\u81EA\u9009\u54C1\u79CD\u884C\u60C5")).append(ATradeApp.customWares).toString());
                    fragment.socketClient.sendMessage("getAllWaresMarket");
                }
            } catch (RemoteException remoteexception) {
                AppLogger.error(QuotationFragment.LOG_TAG, "2\u3001\u884C\u60C5\u8BA2\u9605\u54C1\u79CD\u5F02\u5E38========>");
                remoteexception.printStackTrace();
            }
        }
    }

    final QuotationFragment fragment;
}
