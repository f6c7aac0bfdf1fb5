/*
 * Subscription started from the fragment's message receiver. When the service is connected and
 * customWares is set, it requests quotes of all wares and then marks the fragment as scrolling.
 */
package com.quarilia.mit_atrade;

import android.os.RemoteException;

import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder;

final class SubscribeWaresRunnable implements Runnable {

    final QuotationFragment.MessageBackReciver reciver;

    SubscribeWaresRunnable(QuotationFragment.MessageBackReciver messageBackReciver) {
        this.reciver = messageBackReciver;
    }

    public final void run() {
        BackGoBinder proxy = this.reciver.fragment.socketClient;
        try {
            if(proxy != null){
                // A null customWares skips both the request and the isScrolling update. An empty
                // and a non-empty value both send getAllWaresMarket and differ only in the log.
                if (ATradeApp.customWares != null) {
                    if(ATradeApp.customWares.equals("")){
                        AppLogger.debug(QuotationFragment.LOG_TAG,"订阅所有品种行情1111");
                        //订阅所有品种行情
                        this.reciver.fragment.socketClient.sendMessage("getAllWaresMarket");
                    }else{
                        AppLogger.debug(QuotationFragment.LOG_TAG,"订阅自选品种行情1111"+ATradeApp.customWares);
                        //订阅所有品种行情
                        this.reciver.fragment.socketClient.sendMessage("getAllWaresMarket");
                    }
                    // Reached only when the send returns without a RemoteException, because an
                    // exception jumps straight to the catch.
                    this.reciver.fragment.isScrolling = true;
                }
            }
        } catch (RemoteException remoteException) {
            // The exception is logged and printed, and isScrolling keeps its previous value.
            AppLogger.error(QuotationFragment.LOG_TAG,"2、行情订阅品种异常========>");
            remoteException.printStackTrace();
        }
    }
}
