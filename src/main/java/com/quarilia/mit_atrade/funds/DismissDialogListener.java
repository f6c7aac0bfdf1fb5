/*
 * Dialog button handler whose only action is to dismiss its dialog; SubmitClickListener uses it as
 * the cancel button of the transfer confirmation.
 */
package com.quarilia.mit_atrade.funds;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final FundsPayFragment owner;

    DismissDialogListener(FundsPayFragment fundsPayFragment) {
        owner = fundsPayFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
