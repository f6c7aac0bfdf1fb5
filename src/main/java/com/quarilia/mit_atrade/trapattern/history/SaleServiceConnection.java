/*
 * Manages the market service binding for the sale fragment. On connect, it stores the binder's
 * proxy in the fragment's backGoBinder field and starts a thread that requests all ware quotes. On
 * disconnect, it sets that field back to null.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder.MarketServiceProxy;

final class SaleServiceConnection implements ServiceConnection {

    final XhbpFragmentSale fragment;

    SaleServiceConnection(XhbpFragmentSale fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // 获取远程接口对象
        LogHelper.AppLogger.info(XhbpFragmentSale.TAG, "后台服务连接建立");
        // The proxy is stored before the thread starts, because SubscribeMarketRunnable reads
        // backGoBinder through this connection.
        this.fragment.backGoBinder = MarketServiceProxy.asInterface(service);
        // 行情订阅
        new Thread(new SubscribeMarketRunnable(this)).start();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        LogHelper.AppLogger.info(XhbpFragmentSale.TAG, "后台服务断开");
        // After a disconnect, any code that reads backGoBinder sees null.
        this.fragment.backGoBinder = null;
    }

}
