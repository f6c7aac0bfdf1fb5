/*
 * Handles the logout dialog's confirm tap when the dialog was opened through the FragmentActivity
 * overload. It fires the server logout request, closes the popup, wipes the session and opens the
 * login screen without waiting for the reply. Taps are ignored once the popup is gone.
 */
package com.quarilia.mit_atrade.trapattern.common;

import android.content.Intent;
import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.config.LoginActivity;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;

final class LogoutConfirmListener implements View.OnClickListener {
    @Override
    public final void onClick(final View v) {
        if(LogoutDialog.popupWindow != null && LogoutDialog.popupWindow.isShowing()){
            // The task must be created before the session is cleared, because it copies the token
            // when it is constructed.
            LogoutDialog.RequestTask requestTask = new LogoutDialog.RequestTask();
            requestTask.execute();
            LogoutDialog.popupWindow.dismiss();
            UserSession userSession = ATradeApp.userSession;
            userSession.clearLoginState();
            userSession.clearUserInfo();
            Intent intent = new Intent();
            intent.setClass(LogoutDialog.fragmentActivity, LoginActivity.class);
            LogoutDialog.fragmentActivity.startActivity(intent);
        }
    }
}
