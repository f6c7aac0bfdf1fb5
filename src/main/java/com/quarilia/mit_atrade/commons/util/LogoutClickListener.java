/*
 * Positive-button handler for the re-login dialog built by ResponseHandler. On click it closes the
 * dialog, clears the login state and user info in the app-wide ATradeApp.userSession, and opens
 * LoginActivity from the stored context.
 */
package com.quarilia.mit_atrade.commons.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.config.LoginActivity;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;

final class LogoutClickListener implements DialogInterface.OnClickListener {
    final ResponseHandler responseHandler;

    final
    Context context;

    LogoutClickListener(ResponseHandler responseHandler, Context context) {
        this.responseHandler = responseHandler;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The session object is shared app-wide, so clearing it affects every reader of
        // ATradeApp.userSession, not just this screen.
        UserSession us = ATradeApp.userSession;
        us.clearLoginState();
        us.clearUserInfo();
        // 跳转登录
        Intent intent = new Intent();
        // The intent carries no flags or extras, so the login screen is started on the caller's
        // task.
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }
}
