/*
 * Re-enables the owner's revoke button and then closes the dialog whose button was clicked. This
 * listener closes the DialogInterface it receives, not a stored reference.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.content.DialogInterface;

/**
 * 撤单按钮恢复可点击并关闭对话框
 */
final class EnableOnDismissListener implements DialogInterface.OnClickListener {

    final RevokeFragment owner;

    EnableOnDismissListener(RevokeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.revokeButton.setEnabled(true);
        dialog.dismiss();
    }

}
