/*
 * Handles the cancel button of the resell confirmation popup: it only dismisses the popup, leaves
 * the fragment untouched and sends no transfer request.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.view.View;

import com.quarilia.mit_atrade.commons.widget.ConfirmPopup;

/**
 * 申请转卖取消：关闭弹窗
 */
final class MyStockCancelClickListener implements View.OnClickListener {
    final SaleFragmentMyStock fragment;
    final ConfirmPopup popup;

    MyStockCancelClickListener(SaleFragmentMyStock fragment, ConfirmPopup popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
    }
}
