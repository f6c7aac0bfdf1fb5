/*
 * Confirm handler of the logout prompt. It only calls LogoutDialog.startLogout and does not
 * dismiss the popup itself.
 */
package com.quarilia.mit_atrade.trapattern.common;

import android.view.View;

/**
 * 登出提示（经服务器确认的登出）：确定，发起登出请求；成功后才关闭弹窗
 */
final class ActivityLogoutConfirmListener implements View.OnClickListener {
    @Override
    public final void onClick(final View v) {
        LogoutDialog.startLogout();
    }
}
