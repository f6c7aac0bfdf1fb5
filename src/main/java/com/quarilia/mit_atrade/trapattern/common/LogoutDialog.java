/*
 * Shows a full-screen logout confirmation popup and runs the network calls that end a session.
 * Both showLogoutDialog overloads inflate the same layout, but each saves a different static field
 * and attaches a different confirm listener. The static popupWindow, fragmentActivity and
 * logoutTask fields are shared with those listeners in the package. startLogout drives LogoutTask,
 * which on success clears the login state and moves to the market screen, while RequestTask is the
 * fire-and-forget request used by LogoutConfirmListener.
 */
package com.quarilia.mit_atrade.trapattern.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;
import com.quarilia.mit_atrade.commons.util.toast.ToastUtil;
import com.quarilia.mit_atrade.market.AtyMarket;
import com.quarilia.mit_atrade.request.MarketRequestBuilder;
import com.quarilia.mit_atrade.trapattern.common.activity.RequestClient;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * 登出确认对话框
 */
public class LogoutDialog {
    private static final String tag = AppLogger.getTag(LogoutDialog.class);
    private static Activity activity;
    /**
     * Overwritten by each showLogoutDialog call and read to dismiss the dialog after logout.
     */
    static PopupWindow popupWindow;
    static FragmentActivity fragmentActivity;
    /**
     * Kept between calls so startLogout can tell whether a logout request is still running.
     */
    static LogoutTask logoutTask;


    /**
     * The overload is chosen by the argument's static type. This one stores only activity, which
     * startLogout and LogoutTask read; LogoutConfirmListener reads fragmentActivity.
     */
    public static void showLogoutDialog(final Activity activity) {
        LogoutDialog.activity = activity;
        final LayoutInflater inflate = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View contentView = inflate.inflate(R.layout.dialog_logout, null,
                true);

        ImageButton btcancle = (ImageButton) contentView
                .findViewById(R.id.logout_bt_cancle);
        ImageButton btsure = (ImageButton) contentView
                .findViewById(R.id.logout_bt_sure);

        btcancle.requestFocus();
        btcancle.setOnClickListener(new LogoutCancelListener());

        btsure.setOnClickListener(new ActivityLogoutConfirmListener());

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT, true);
        // A focusable full-parent popup takes all touches and key events while shown; the empty
        // BitmapDrawable background lets outside touches and the back key dismiss it on older
        // Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        popupWindow.update();
    }

    /**
     * Use this overload before LogoutConfirmListener runs, since it dereferences fragmentActivity.
     */
    public static void showLogoutDialog(final FragmentActivity activity) {
        // Only fragmentActivity is set here; activity keeps its previous value, so startLogout and
        // LogoutTask still use the Activity from an earlier call.
        fragmentActivity = activity;
        final LayoutInflater inflate = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        final View contentView = inflate.inflate(R.layout.dialog_logout, null, true);

        ImageButton btcancle = (ImageButton) contentView
                .findViewById(R.id.logout_bt_cancle);
        ImageButton btsure = (ImageButton) contentView
                .findViewById(R.id.logout_bt_sure);

        btcancle.requestFocus();
        btcancle.setOnClickListener(new LogoutCancelListener());

        btsure.setOnClickListener(new LogoutConfirmListener());

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        popupWindow.update();
    }

    /*
     * 登出：网络可用时发起请求，请求进行中时提示稍候
     */
    static void startLogout() {
        // An AsyncTask can run only once, so the field is created lazily, executed while PENDING,
        // and replaced by a fresh instance once FINISHED. A RUNNING task only earns a toast, which
        // keeps at most one request in flight.
        if (logoutTask == null) {
            logoutTask = new LogoutTask();
        }
        if (NetworkUtil.isNetworkAvailable(activity)) {
            if (logoutTask.getStatus() == AsyncTask.Status.PENDING) {
                logoutTask.execute();
            } else if (logoutTask.getStatus() == AsyncTask.Status.RUNNING) {
                ToastUtil.show(activity, "请稍后，正在请求...");
            } else if (logoutTask.getStatus() == AsyncTask.Status.FINISHED) {
                logoutTask = new LogoutTask();
                logoutTask.execute();
            }
        } else {
            ToastUtil.show(activity, R.string.network_except);
        }
    }

    private static final class LogoutTask extends AsyncTask<Void, Void, Map<String, Object>> {
        @Override
        protected final Map<String, Object> doInBackground(final Void[] params) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("PWDINDEX", ATradeApp.userSession.getPwdIndex());
            MarketRequestBuilder requestBuilder = new MarketRequestBuilder();
            return requestBuilder.logout(map);
        }

        @Override
        protected final void onPostExecute(final Map<String, Object> retValues) {
            super.onPostExecute(retValues);
            AppLogger.debug(tag, JsonFormatter.format(retValues.toString(), "  "));
            // On success only the login state is cleared, unlike LogoutConfirmListener, which also
            // clears user info. The app then opens the market screen and finishes the current
            // activity, so back does not return to it.
            if (NetworkUtil.isSuccess(retValues)) {
                UserSession userSession = ATradeApp.userSession;
                userSession.clearLoginState();
                popupWindow.dismiss();
                Intent intent = new Intent();
                intent.setClass(activity, AtyMarket.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                String msg = "登出失败,请重试";
                // A non-empty MSG from the server replaces the default failure text, so the toast
                // shows the server's own reason when there is one.
                if(!StringUtil.isEmpty(retValues.get("MSG").toString()))
                    msg = retValues.get("MSG").toString();
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends BP2252 with the session's token; strings passed to execute are ignored. The result
     * is only logged.
     */
    final static class RequestTask extends AsyncTask<String, Void, Map<String, Object>> {
        // Taken when the task is made: the caller clears the session right after execute.
        private final String token = ATradeApp.userSession.getToken();

        @Override
        protected final Map<String, Object> doInBackground(final String[] paramArray) {
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("TOKEN", token);
            RequestClient requestClient = new RequestClient();
            return requestClient.request(paramMap, "BP2252");
        }

        @Override
        protected final void onPostExecute(final Map<String, Object> retValues) {
            super.onPostExecute(retValues);
            // Nothing besides the log reacts to the reply, so a failed request leaves no sign for
            // the user.
            AppLogger.debug(tag, JsonFormatter.format(retValues.toString(), "  "));
        }
    }
}
