/*
 * Handles the positive button of LoginHelper's error dialog: it dismisses the dialog, then
 * finishes the activity the helper was built with.
 */
package com.quarilia.mit_atrade;

import android.content.DialogInterface;

final class DialogDismissListener2 implements DialogInterface.OnClickListener {

    final LoginHelper login;

    DialogDismissListener2(LoginHelper loginHelper) {
        this.login = loginHelper;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.login.activity.finish();
    }
}
