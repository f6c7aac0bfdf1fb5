/*
 * Passes every Message it receives, whatever its what code, to
 * SaleFragmentMyStock.onHandlerMessage on the handler's own thread.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.Handler;
import android.os.Message;

/**
 * 我的可转数量：列表发来的消息交给页面
 */
final class MyStockHandler extends Handler {
    final SaleFragmentMyStock fragment;

    MyStockHandler(SaleFragmentMyStock fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        fragment.onHandlerMessage(msg);
    }
}
