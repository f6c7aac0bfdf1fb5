/*
 * Dismisses the static LogoutDialog.popupWindow without starting any logout request.
 */
package com.quarilia.mit_atrade.trapattern.common;

import android.view.View;

/**
 * 登出提示：取消，关闭弹窗
 */
final class LogoutCancelListener implements View.OnClickListener {
    @Override
    public final void onClick(final View v) {
        LogoutDialog.popupWindow.dismiss();
    }
}
