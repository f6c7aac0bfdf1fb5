/*
 * Positive-button handler for the update dialog. It starts the background download and install of
 * the stored url through UpdateManager.downloadAndInstall, then dismisses the dialog.
 */
package com.quarilia.mit_atrade.commons.util;

import android.content.DialogInterface;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final UpdateManager owner;

    final
    String url;

    UpdateConfirmListener(UpdateManager owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // downloadAndInstall only starts a thread, so the dialog closes at once instead of waiting
        // for the download.
        owner.downloadAndInstall(url);
        dialog.dismiss();
    }
}
