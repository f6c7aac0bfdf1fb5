/*
 * Keeps SaleFragmentSale.serviceHelper in step with the push service binding. On connect it wraps
 * the binder and subscribes the selected ware on a new thread. On disconnect it clears the field,
 * so later PriceRefreshTask runs send nothing.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder;

/**
 * 行情推送服务连接：连上后订阅当前品种
 */
final class QuoteServiceConnection implements ServiceConnection {
    final SaleFragmentSale sale;

    QuoteServiceConnection(SaleFragmentSale sale) {
        this.sale = sale;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        sale.serviceHelper = BackGoBinder.Stub.asInterface(service);
        new Thread(new PriceRefreshTask(sale)).start();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        sale.serviceHelper = null;
    }
}
