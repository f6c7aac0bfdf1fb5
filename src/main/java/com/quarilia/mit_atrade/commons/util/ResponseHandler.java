/*
 * Routes a server response map by the integer in its STATE entry. States 102 and 11114 toast MSG,
 * 11111 toasts a network-error string, and 108 opens a single shared re-login dialog whose button
 * runs LogoutClickListener. Any other state passes MSG to the callback or, without one, toasts it
 * when showToastOnError is set. The callback, context and flag are stored on the instance before
 * dispatch, and a response with no STATE is only logged.
 */
package com.quarilia.mit_atrade.commons.util;

import android.content.Context;
import android.widget.Toast;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.MessageDialog;

import java.util.Map;

/**
 * 返回结果处理
 */
public final class ResponseHandler {

    /**
     * A null callback argument keeps the previous one, so a reused handler goes on calling the
     * last non-null callback.
     */
    private ResponseCallback callback;
    private Context context;
    private boolean showToastOnError;
    /**
     * Static, so at most one re-login dialog is managed across all handler instances. A new one is
     * built only when the stored one is no longer showing.
     */
    private static MessageDialog loginDialog;

    public interface ResponseCallback {
        void handle(int msgId, String msg);
    }

    public final void handleResponse(ResponseCallback responseCallback, Context context,
                                   Map<String, Object> response, boolean showToastOnError) {
        if (responseCallback != null) {
            this.callback = responseCallback;
        }
        this.context = context;
        this.showToastOnError = showToastOnError;

        // This is the caller's context, not getApplicationContext(); the toasts and the dialog
        // builder below use it.
        Context applicationContext = this.context;
        if (MapUtil.hasValue(response, "STATE")) {
            String s = response.get("STATE").toString();
            // A non-numeric STATE makes Integer.valueOf throw NumberFormatException, which is not
            // caught here.
            int i = Integer.valueOf(s);
            switch (i) {
                case 102:// 返回错误信息
                    if (MapUtil.hasValue(response, "MSG")) {
                        Toast.makeText(applicationContext, response.get("MSG").toString(),
                                Toast.LENGTH_LONG).show();
                    }
                    break;
                case 108:
                    // Further 108 responses while the dialog is up are ignored, so several failing
                    // requests raise a single prompt.
                    if (loginDialog != null && loginDialog.isShowing()) {// 提示框已在显示
                        // nothing to do.
                    } else {// 弹出重新登录提示框。
                        AppLogger.log("LOGIN_ON_OTHER_DEVICE", "弹出对话框");
                        final MessageDialog.AlertDialogBuilder alertDialogBuilder = new MessageDialog.AlertDialogBuilder(
                                applicationContext);
                        // Without MSG the dialog shows only its title and its one button.
                        if (response.containsKey("MSG")) {
                            alertDialogBuilder.setMessage(response.get("MSG").toString());
                        }
                        alertDialogBuilder.setTitle("信息提示");
                        alertDialogBuilder.setPositiveButton("确定", new LogoutClickListener(this,
                                applicationContext));
                        loginDialog = alertDialogBuilder.create();
                        loginDialog.show();
                    }
                    break;
                case 11114:
                    if (MapUtil.hasValue(response, "MSG")) {
                        Toast.makeText(applicationContext, response.get("MSG").toString(),
                                Toast.LENGTH_LONG).show();
                    }
                    break;
                case 11111:
                    Toast.makeText(
                            applicationContext,
                            applicationContext.getResources().getString(
                                    R.string.network_except), Toast.LENGTH_LONG)
                            .show();
                    break;
                default:
                    // 其他返回结果
                    if (MapUtil.hasValue(response, "MSG")) {
                        // The callback gets the numeric state and the message, and takes priority
                        // over the toast flag. With no MSG, neither runs.
                        if (this.callback != null) {// 自定义提示框。
                            String msg = response.get("MSG").toString();
                            // 此处可以做一些自定义提示处理
                            this.callback.handle(i, msg);
                        } else if (this.showToastOnError) {
                            Toast.makeText(applicationContext, response.get("MSG").toString(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    break;
            }
        } else {
            // 业务异常
            AppLogger.log(applicationContext.getClass().getName(), "业务异常");
        }
    }
}
