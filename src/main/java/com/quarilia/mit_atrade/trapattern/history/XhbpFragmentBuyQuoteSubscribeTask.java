/*
 * Sends the subscription message for the buy fragment's selected product through its socket
 * client. The key into ATradeApp.wareSubscribeMap is ATradeApp.quoteKeyPrefix followed by the
 * product's WID. A RemoteException is logged and printed, not rethrown.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.os.RemoteException;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;

/**
 * 订阅当前所选品种行情
 */
final class XhbpFragmentBuyQuoteSubscribeTask implements Runnable {
    final XhbpFragmentBuy buy;

    XhbpFragmentBuyQuoteSubscribeTask(XhbpFragmentBuy buy) {
        this.buy = buy;
    }

    public void run() {
        try {
            buy.socketClient.sendMessage(ATradeApp.wareSubscribeMap.get(
                    ATradeApp.quoteKeyPrefix + (String) buy.selectedBreed.get("WID")));
        } catch (RemoteException e) {
            AppLogger.error(XhbpFragmentBuy.LOG_TAG, "2、行情订阅品种异常========>");
            e.printStackTrace();
        }
    }
}
