/*
 * Dismisses the static ExitDialog.popupWindow and changes nothing else.
 */
package com.quarilia.mit_atrade.trapattern.common;

import android.view.View;

/**
 * 退出提示：取消，关闭弹窗
 */
final class ExitCancelListener implements View.OnClickListener {
    @Override
    public final void onClick(final View v) {
        ExitDialog.popupWindow.dismiss();
    }
}
