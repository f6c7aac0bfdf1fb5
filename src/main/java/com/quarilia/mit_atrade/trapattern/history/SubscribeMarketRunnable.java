/*
 * Sends the getAllWaresMarket request through the fragment's backGoBinder on a worker thread. A
 * RemoteException from the call is logged and does not propagate.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.os.RemoteException;

import com.quarilia.mit_atrade.commons.base.LogHelper;

final class SubscribeMarketRunnable implements Runnable {

    final SaleServiceConnection connection;

    SubscribeMarketRunnable(SaleServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        try {
            // The binder is read through the connection when run starts, not captured when this
            // runnable is built.
            this.connection.fragment.backGoBinder.sendMessage("getAllWaresMarket");
        } catch (RemoteException e) {
            LogHelper.AppLogger.error(XhbpFragmentSale.TAG, "2、行情订阅品种异常========>");
            e.printStackTrace();
        }
    }

}
