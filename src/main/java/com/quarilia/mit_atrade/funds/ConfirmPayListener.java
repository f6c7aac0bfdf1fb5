/*
 * Holds the FundsPayFragment that created the confirmation dialog; dismiss runs before
 * submitPayment, so the dialog is already closed when that call runs.
 */
package com.quarilia.mit_atrade.funds;

import android.content.DialogInterface;

/**
 * Confirm button of the transfer confirmation: closes the dialog and sends the transfer.
 */
final class ConfirmPayListener implements DialogInterface.OnClickListener {
    final FundsPayFragment owner;

    ConfirmPayListener(FundsPayFragment fundsPayFragment) {
        owner = fundsPayFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.submitPayment();
    }
}
