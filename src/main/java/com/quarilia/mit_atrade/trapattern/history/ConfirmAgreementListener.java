/*
 * Confirms the buy fragment's agreement dialog. With the contract box ticked it starts the
 * fragment's token task and closes the dialog; otherwise it shows a toast asking for agreement and
 * leaves the dialog open.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

final class ConfirmAgreementListener implements View.OnClickListener {

    //外部的Fragment
    final XhbpFragmentBuy fragment;
    //同意合同的勾选框
    final CheckBox checkBox;
    //对话框
    final AlertDialog dialog;

    ConfirmAgreementListener(XhbpFragmentBuy xhbpFragmentBuy, CheckBox checkBox, AlertDialog alertDialog) {
        this.fragment = xhbpFragmentBuy;
        this.checkBox = checkBox;
        this.dialog = alertDialog;
    }

    /**
     * 确认同意
     */
    @Override
    public final void onClick(View view) {
        // The token task starts before the dismiss, and an unticked box changes nothing, so the
        // user can tick it and press again.
        if (checkBox.isChecked()) {
            fragment.startTokenTask();
            dialog.dismiss();
        } else {
            Toast.makeText(fragment.getActivity(), "请同意购销委托合同书", Toast.LENGTH_SHORT).show();
        }
    }
}
