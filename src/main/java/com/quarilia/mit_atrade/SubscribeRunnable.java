/*
 * Resubscribes the fragment to quotes of all wares, and does nothing while the service is
 * disconnected. The customWares test picks only the log text, because both branches send
 * getAllWaresMarket.
 */
package com.quarilia.mit_atrade;

import android.os.RemoteException;

import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;

final class SubscribeRunnable implements Runnable {

    final QuotationFragment fragment;

    SubscribeRunnable(QuotationFragment quotationFragment) {
        this.fragment = quotationFragment;
    }

    @Override
    public final void run() {
        if(this.fragment.socketClient != null){
            try {
                if(ATradeApp.customWares.equals("")){
                    AppLogger.debug(QuotationFragment.LOG_TAG,"订阅所有品种行情");
                    //订阅所有品种行情
                    this.fragment.socketClient.sendMessage("getAllWaresMarket");
                }else{
                    AppLogger.debug(QuotationFragment.LOG_TAG,"订阅自选品种行情"+ATradeApp.customWares);
                    //订阅所有品种行情
                    this.fragment.socketClient.sendMessage("getAllWaresMarket");
                }
            } catch (RemoteException remoteException) {
                // The failure is logged and swallowed, so a failed subscription changes no
                // fragment state.
                AppLogger.error(QuotationFragment.LOG_TAG,"2、行情订阅品种异常========>");
                remoteException.printStackTrace();
            }
        }
    }
}
