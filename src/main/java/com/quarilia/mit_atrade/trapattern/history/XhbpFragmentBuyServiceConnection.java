/*
 * Tracks the background market service for the buy fragment. On connect it wraps the binder as the
 * fragment's socketClient and starts a thread that subscribes to all products. On disconnect it
 * sets socketClient back to null.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder;

/**
 * 行情后台服务连接
 */
final class XhbpFragmentBuyServiceConnection implements ServiceConnection {
    final XhbpFragmentBuy buy;

    XhbpFragmentBuyServiceConnection(XhbpFragmentBuy buy) {
        this.buy = buy;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        AppLogger.log(XhbpFragmentBuy.LOG_TAG, "后台服务连接建立");

        // The subscribe thread started below reads this field, so it has to be set before that
        // thread starts.
        buy.socketClient = BackGoBinder.MarketServiceProxy.asInterface(service);

        // 启动订阅全部产品任务
        new Thread(new XhbpFragmentBuyMarketSubscribeTask(
                XhbpFragmentBuyServiceConnection.this)).start();
    }

    public void onServiceDisconnected(ComponentName name) {
        AppLogger.log(XhbpFragmentBuy.LOG_TAG, "后台服务断开");

        buy.socketClient = null;
    }
}
