/*
 * Closes the revoke confirmation and empties selectedIds, which RevokeHandler filled with the
 * tapped order just before showing this dialog.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.content.DialogInterface;

final class RevokeCancelListener implements DialogInterface.OnClickListener {

    final RevokeFragment fragment;

    RevokeCancelListener(RevokeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.selectedIds.clear();
    }
}
