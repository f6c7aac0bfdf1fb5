/*
 * Keeps one static LoadingDialog shared by all callers. The two show methods build and show a new
 * cancelable dialog only when none is currently showing, so repeated calls do not stack dialogs,
 * and dismissProgressDialog closes whichever one is showing.
 */
package com.quarilia.mit_atrade.commons.util;

import android.content.Context;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog;

public final class DialogHelper {
    private static LoadingDialog progressDialog;

    // 关闭进度条对话框
    public static void dismissProgressDialog() {
        // The null check covers calls made before any show. The dismissed dialog stays in the
        // field until a show method replaces it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // 显示进度条对话框
    public static void showProgressDialog(Context context) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new LoadingDialog(context, R.style.CommonProgressDialog);

            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
        }
    }

    // 显示进度条
    public static void showProgressDialogWithTitle(Context context,
            String title) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            // title.trim() needs a non-null title. A blank or whitespace-only title falls back to
            // the styled constructor, the same as showProgressDialog.
            if (title.trim().equals("")) {
                progressDialog = new LoadingDialog(context, R.style.CommonProgressDialog);
            } else {
                progressDialog = new LoadingDialog(context, title);
            }

            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
        }
    }
}
