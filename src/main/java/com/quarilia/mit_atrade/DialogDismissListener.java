/*
 * A dialog button listener whose only action is dismissing the dialog that was clicked, whichever
 * button was pressed.
 */
package com.quarilia.mit_atrade;

import android.content.DialogInterface;

final class DialogDismissListener implements android.content.DialogInterface.OnClickListener {

    DialogDismissListener(QuotationFragment quotationfragment) {
        fragment = quotationfragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final QuotationFragment fragment;
}
