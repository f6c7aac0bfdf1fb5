/*
 * The constructor takes the fragment but keeps no reference to it, so this listener only closes
 * the result dialog.
 */
package com.quarilia.mit_atrade.funds;

import android.content.DialogInterface;

/**
 * OK button of the transfer result dialog: closes it.
 */
final class PayResultListener implements DialogInterface.OnClickListener {
    PayResultListener(FundsPayFragment fundsPayFragment) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
