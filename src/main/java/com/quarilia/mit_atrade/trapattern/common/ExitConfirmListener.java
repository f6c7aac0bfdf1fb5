/*
 * Dismisses the shared ExitDialog.popupWindow first, then calls exit on the ATradeApp reached
 * through the given activity.
 */
package com.quarilia.mit_atrade.trapattern.common;

import android.app.Activity;
import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;

/**
 * 退出提示：确定，关闭弹窗并退出应用（同欢迎页的返回）
 */
final class ExitConfirmListener implements View.OnClickListener {
    /**
     * Used only to reach the application object.
     */
    final Activity activity;

    ExitConfirmListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        ExitDialog.popupWindow.dismiss();
        ((ATradeApp) activity.getApplication()).exit();
    }
}
