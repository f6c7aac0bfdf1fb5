/*
 * Connects the quotation fragment to the background market service. On connect it wraps the binder
 * as the fragment's socketClient and starts a thread that subscribes to quotes. On disconnect it
 * sets socketClient to null, so the runnables that test for null stop sending.
 */
package com.quarilia.mit_atrade;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder.MarketServiceProxy;

/**
 * 后台行情服务连接
 */
final class BackgroundServiceConnection implements ServiceConnection {

    final QuotationFragment fragment;

    BackgroundServiceConnection(QuotationFragment quotationFragment) {
        this.fragment = quotationFragment;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        AppLogger.debug(QuotationFragment.LOG_TAG,"后台服务连接建立");
        // This is assigned before the thread starts because SubscribeAllWaresRunnable uses
        // socketClient directly, without testing it for null.
        fragment.socketClient = MarketServiceProxy.asInterface(iBinder);
        // 在后台线程订阅品种行情
        new Thread(new SubscribeAllWaresRunnable(this)).start();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        AppLogger.debug(QuotationFragment.LOG_TAG,"后台服务断开");
        fragment.socketClient = null;//置空服务对象
    }
}
