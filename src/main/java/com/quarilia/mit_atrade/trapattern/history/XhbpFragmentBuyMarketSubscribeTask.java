/*
 * Runs on a background thread and sends the "getAllWaresMarket" command through the buy fragment's
 * socket client, which it reaches via the service connection; a RemoteException is logged and
 * printed, not rethrown.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.os.RemoteException;

import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;

/**
 * 订阅全部品种行情
 */
final class XhbpFragmentBuyMarketSubscribeTask implements Runnable {
  final XhbpFragmentBuyServiceConnection connection;

  XhbpFragmentBuyMarketSubscribeTask(XhbpFragmentBuyServiceConnection connection) {
    this.connection = connection;
  }

  public void run() {
    try {
      connection.buy.socketClient.sendMessage("getAllWaresMarket");
    } catch (RemoteException e) {
      AppLogger.error(XhbpFragmentBuy.LOG_TAG, "2、行情订阅品种异常========>");
      e.printStackTrace();
    }
  }
}
