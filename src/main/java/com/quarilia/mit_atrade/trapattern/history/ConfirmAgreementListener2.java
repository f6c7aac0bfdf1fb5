/*
 * Handles the confirm tap of the agreement dialog. When the agreement box is checked, it reads the
 * quantity, dealer and price texts, passes them to XhbpFragmentSale.submitOrder and closes the
 * dialog. Otherwise it shows a short toast and leaves the dialog open.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.quarilia.mit_atrade.commons.util.NumberParser;

final class ConfirmAgreementListener2 implements View.OnClickListener {

    final XhbpFragmentSale fragment;

    final CheckBox agreeBox;

    final TextView priceView;

    final TextView qtyView;

    final TextView dealerView;

    final AlertDialog dialog;

    ConfirmAgreementListener2(XhbpFragmentSale fragment, CheckBox agreeBox, TextView priceView,
                              TextView qtyView, TextView dealerView, AlertDialog dialog) {
        this.fragment = fragment;
        this.agreeBox = agreeBox;
        this.priceView = priceView;
        this.qtyView = qtyView;
        this.dealerView = dealerView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The check box is the only gate: the price, quantity and dealer texts go to submitOrder
        // without any validation here.
        if (this.agreeBox.isChecked()) {
            // The price goes out rounded to two decimals.
            String total = NumberParser.format(this.priceView.getText().toString().trim(), 2);
            // 交易
            XhbpFragmentSale.submitOrder(this.fragment, this.qtyView.getText().toString().trim(),
                    this.dealerView.getText().toString().trim(), total);
            // The dialog closes only after submitOrder has returned.
            this.dialog.dismiss();
        } else {
            // The dialog is left open here, so the user can tick the box and tap confirm again.
            Toast.makeText(this.fragment.getActivity(), "请同意购销委托合同书", Toast.LENGTH_SHORT).show();
        }
    }

}
