/*
 * Hands every message to the static AtyChooseSaleGp.onHandlerMessage without reading it; the
 * activity given to the constructor is only stored.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.Handler;
import android.os.Message;

final class ChooseSaleGpHandler extends Handler {

    final AtyChooseSaleGp activity;

    ChooseSaleGpHandler(final AtyChooseSaleGp activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        AtyChooseSaleGp.onHandlerMessage();
    }
}
