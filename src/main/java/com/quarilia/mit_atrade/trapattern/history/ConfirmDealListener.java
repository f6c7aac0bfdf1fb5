package com.quarilia.mit_atrade.trapattern.history;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

/**
 * Submits the trimmed price, quantity and total texts, so spaces around them never reach
 * submitOrder.
 */
final class ConfirmDealListener implements DialogInterface.OnClickListener {

    final XhbpFragmentSale fragment;

    final TextView priceView;

    final TextView qtyView;

    final TextView totalView;

    final AlertDialog dialog;

    ConfirmDealListener(XhbpFragmentSale fragment, TextView priceView, TextView qtyView,
                        TextView totalView, AlertDialog dialog) {
        this.fragment = fragment;
        this.priceView = priceView;
        this.qtyView = qtyView;
        this.totalView = totalView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        XhbpFragmentSale.submitOrder(fragment, priceView.getText().toString().trim(),
                qtyView.getText().toString().trim(), totalView.getText().toString().trim());
        // Closes the stored dialog only after submitOrder has returned.
        this.dialog.dismiss();
    }

}
