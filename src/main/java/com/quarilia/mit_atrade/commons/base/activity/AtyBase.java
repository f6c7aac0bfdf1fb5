/*
 * A base activity that gives every screen one ResponseHandler, status bar styling, toasts, soft
 * keyboard control, navigation and a one-button message dialog. Subclasses call these helpers from
 * their own lifecycle; the screens shown call setTopBarTransparent after setContentView.
 */
package com.quarilia.mit_atrade.commons.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.ResponseHandler;
import com.quarilia.mit_atrade.commons.widget.dialog.MessageDialog;

/**
 * Activity基类：沉浸式状态栏、提示、软键盘、跳转，以及统一的返回结果处理。
 */
public class AtyBase extends FragmentActivity {

    /**
     * 返回结果处理
     */
    public ResponseHandler mUtilHandleErrorMsg = new ResponseHandler();

    /**
     * 状态栏透明，内容延伸到状态栏下。
     */
    public void setTopBarTransparent() {
        Window window = getWindow();
        // On API 21 and above, the translucent flag is cleared, the layout extends under the
        // status bar, and the bar is drawn transparent; LAYOUT_STABLE keeps the insets steady. On
        // API 19 and 20, only the translucent flag is set, so the bar stays tinted. Below API 19,
        // nothing changes.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    /**
     * 输入框取得焦点并弹出软键盘
     */
    public void showWindowSoftInput(View view) {
        // Focus is requested first, because showSoftInput acts on the view that has focus.
        // SHOW_IMPLICIT lets the input method decide not to show the keyboard.
        view.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideWindowSoftInput() {
        View focus = getCurrentFocus();
        // With no focused view there is no window token to pass, so the call does nothing.
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 跳转到cls，finish为true时关闭当前页
     */
    public void forward(Class<?> cls, boolean finish) {
        // The new screen starts before this one finishes. With finish set to true, pressing back
        // on cls skips this screen.
        startActivity(new Intent(this, cls));
        if (finish) {
            finish();
        }
    }

    /**
     * 信息提示框
     */
    public void myDialog(Context context, String msg) {
        // The positive button is given no listener of its own.
        new MessageDialog.AlertDialogBuilder(context).setTitle("信息提示").setMessage(msg)
                .setPositiveButton("确定", null).create().show();
    }
}
