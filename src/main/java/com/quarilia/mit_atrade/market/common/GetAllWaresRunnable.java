/*
 * Sends the getAllWaresMarket request through the service proxy the connection has just stored on
 * its fragment; a RemoteException is logged and not retried.
 */
package com.quarilia.mit_atrade.market.common;

import android.os.RemoteException;

import com.quarilia.mit_atrade.commons.base.LogHelper;

final class GetAllWaresRunnable implements Runnable {
    final BackgroundServiceConnection hold;

    GetAllWaresRunnable(BackgroundServiceConnection adapter) {
        this.hold = adapter;
    }

    @Override
    public void run() {
        try {
            // backService is read through the connection's fragment and was assigned just before
            // this task's thread was started.
            this.hold.hold.backService.sendMessage("getAllWaresMarket");
        } catch (RemoteException e) {
            LogHelper.AppLogger.error(BaseQuotationFragment.TAG, "2、行情订阅品种异常========>");
            e.printStackTrace();
        }
    }
}
