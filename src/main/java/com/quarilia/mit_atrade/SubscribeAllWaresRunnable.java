/*
 * Runs on its own thread once the service connection is set up, asking the market service for
 * quotes of all wares. customWares only changes which line is logged, since both branches send
 * getAllWaresMarket.
 */
package com.quarilia.mit_atrade;

import android.os.RemoteException;

import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;

final class SubscribeAllWaresRunnable implements Runnable {

    final BackgroundServiceConnection connection;

    SubscribeAllWaresRunnable(BackgroundServiceConnection backgroundServiceConnection) {
        this.connection = backgroundServiceConnection;
    }

    @Override
    public final void run() {
        try {
            // socketClient is used directly because BackgroundServiceConnection assigns it just
            // before starting this thread.
            if(ATradeApp.customWares.equals("")){
                AppLogger.debug(QuotationFragment.LOG_TAG,"订阅所有品种行情");
                this.connection.fragment.socketClient.sendMessage("getAllWaresMarket");
            }else{
                AppLogger.debug(QuotationFragment.LOG_TAG,"订阅自选品种行情" + ATradeApp.customWares);
                this.connection.fragment.socketClient.sendMessage("getAllWaresMarket");
            }
        } catch (RemoteException remoteException) {
            // A RemoteException is logged and printed; the subscription is not retried.
            AppLogger.error(QuotationFragment.LOG_TAG,"2、行情订阅品种异常========>");
            remoteException.printStackTrace();
        }
    }
}
