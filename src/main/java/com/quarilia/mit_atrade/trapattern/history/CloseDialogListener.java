/*
 * Closes the AlertDialog given at construction when the view it is attached to is clicked, so a
 * plain view can close a dialog without using the dialog's own buttons.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.app.AlertDialog;
import android.view.View;

final class CloseDialogListener implements View.OnClickListener{
    final XhbpFragmentSale fragment;

    final AlertDialog dialog;

    CloseDialogListener(XhbpFragmentSale fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
