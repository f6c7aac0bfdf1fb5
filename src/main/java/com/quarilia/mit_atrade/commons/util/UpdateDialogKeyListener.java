/*
 * Consumes the Back key on the update dialog while UpdateManager.forceUpdate is false, so Back
 * cannot dismiss the dialog then.
 */
package com.quarilia.mit_atrade.commons.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 必须更新时（forceUpdate 为 false）返回键不关闭升级对话框
 */
final class UpdateDialogKeyListener implements DialogInterface.OnKeyListener {
    final UpdateManager owner;

    UpdateDialogKeyListener(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks the event as handled; any other key, or Back when forceUpdate is
        // true, is passed on.
        return keyCode == KeyEvent.KEYCODE_BACK && !UpdateManager.forceUpdate;
    }
}
