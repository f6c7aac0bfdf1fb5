/*
 * Handles a sell request error response by ignoring the code and showing the server's message text
 * in a dialog on the fragment's activity.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import com.quarilia.mit_atrade.commons.util.ResponseHandler;

/**
 * 卖出请求异常：以对话框提示服务器的 MSG
 */
final class RequestErrorCallback implements ResponseHandler.ResponseCallback {
    final SaleFragmentSale sale;

    RequestErrorCallback(SaleFragmentSale sale) {
        this.sale = sale;
    }

    @Override
    public final void handle(int code, String msg) {
        sale.showMessage(sale.getActivity(), msg);
    }
}
