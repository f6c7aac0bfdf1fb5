/*
 * Runs on the shared executor for ReloadRunnable. When the fragment's service proxy is bound, it
 * sends getAllWaresMarket and logs the subscription. A RemoteException is only printed, and
 * nothing is sent while backService is null.
 */
package com.quarilia.mit_atrade.market.common;

import android.os.RemoteException;

import com.quarilia.mit_atrade.commons.base.LogHelper;

final class SubscribeAllTask implements Runnable {
    final ReloadRunnable hode;

    SubscribeAllTask(ReloadRunnable runnable) {
        this.hode = runnable;
    }

    @Override
    public void run() {
        if (this.hode.hode.backService != null) {
            try {
                this.hode.hode.backService.sendMessage("getAllWaresMarket");
                LogHelper.AppLogger.debug(NewFragQuotation.TAG3, "订阅行情1");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
