/*
 * Negative-button handler for the update dialog that only dismisses it, so no download starts.
 */
package com.quarilia.mit_atrade.commons.util;

import android.content.DialogInterface;

final class UpdateDismissListener implements DialogInterface.OnClickListener {
    final UpdateManager owner;

    UpdateDismissListener(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
