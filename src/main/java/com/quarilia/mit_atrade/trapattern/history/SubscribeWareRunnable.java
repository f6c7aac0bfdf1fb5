package com.quarilia.mit_atrade.trapattern.history;

import android.os.RemoteException;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.LogHelper;

/**
 * Subscribes to the code mapped from ATradeApp.quoteKeyPrefix joined with this ware's WID. marketService is
 * read at run time.
 */
final class SubscribeWareRunnable implements Runnable {

    final XhbpFragmentSale fragment;

    SubscribeWareRunnable(XhbpFragmentSale fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            this.fragment.backGoBinder.sendMessage(ATradeApp.wareSubscribeMap.get(ATradeApp.quoteKeyPrefix + this.fragment.selectedWare.get("WID")));
        } catch (RemoteException e) {
            LogHelper.AppLogger.error(XhbpFragmentSale.TAG, "2、行情订阅品种异常========>");
            e.printStackTrace();
        }
    }

}
