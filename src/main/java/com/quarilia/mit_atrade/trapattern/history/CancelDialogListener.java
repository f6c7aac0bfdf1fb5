/*
 * Closes the AlertDialog stored at construction, not the DialogInterface passed to onClick. The
 * which argument is not read, so any button wired to this only closes that dialog.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    final XhbpFragmentSale fragment;

    final AlertDialog dialog;

    CancelDialogListener(XhbpFragmentSale fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }

}
