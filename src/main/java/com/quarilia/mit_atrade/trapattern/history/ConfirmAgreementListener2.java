package com.quarilia.mit_atrade.trapattern.history;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.quarilia.mit_atrade.commons.util.Arith;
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
        // The agreement box must be checked. If it is not, a toast is shown and the dialog stays
        // open.
        if (this.agreeBox.isChecked()) {
            // The total comes from the parsed price text combined with the constant 100.0 through
            // NumberUtil.
            String total = "" + Arith.mul(NumberParser.toDouble(this.priceView.getText()
                    .toString().trim()), 100.0);
            // 交易
            XhbpFragmentSale.confirmDeal(this.fragment, this.qtyView.getText().toString().trim(),
                    this.dealerView.getText().toString().trim(), total);
            // The dialog closes only after confirmDeal has returned.
            this.dialog.dismiss();
        } else {
            Toast.makeText(this.fragment.getActivity(), "请同意购销委托合同书", Toast.LENGTH_SHORT).show();
        }
    }

}
