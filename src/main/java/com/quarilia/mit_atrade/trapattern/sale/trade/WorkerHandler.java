/*
 * Passes every message it receives, together with the fragment it was built for, to the static
 * SaleFragmentSale.handleMessage.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.Handler;
import android.os.Message;

/**
 * 卖出页的请求结果交给 SaleFragmentSale.handleMessage
 */
final class WorkerHandler extends Handler {
    final SaleFragmentSale sale;

    WorkerHandler(SaleFragmentSale sale) {
        this.sale = sale;
    }

    @Override
    public final void handleMessage(Message msg) {
        SaleFragmentSale.handleMessage(sale, msg);
    }
}
