/*
 * Click listener that dismisses the AlertDialog it was built with; the click itself does nothing
 * else.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

    //外部的Fragment
    final XhbpFragmentBuy fragment;
    //定义Dialog
    final AlertDialog dialog;

    DismissDialogListener(XhbpFragmentBuy xhbpFragmentBuy, AlertDialog alertDialog) {
        this.fragment = xhbpFragmentBuy;
        dialog = alertDialog;
    }

    /**
     * 关闭对话框
     */
    @Override
    public final void onClick(View view) {
        // The dialog is only dismissed, so nothing the fragment started is undone here.
        dialog.dismiss();
    }
}
