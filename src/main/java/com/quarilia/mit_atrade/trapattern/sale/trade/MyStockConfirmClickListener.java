/*
 * Handles the confirm button of the resell popup: it dismisses the popup first and then calls
 * SaleFragmentMyStock.startTransfer to submit the request.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.view.View;

import com.quarilia.mit_atrade.commons.widget.ConfirmPopup;

/**
 * 申请转卖确认：关闭弹窗并提交申请
 */
final class MyStockConfirmClickListener implements View.OnClickListener {
    final SaleFragmentMyStock fragment;
    final ConfirmPopup popup;

    MyStockConfirmClickListener(SaleFragmentMyStock fragment, ConfirmPopup popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
        fragment.startTransfer();
    }
}
