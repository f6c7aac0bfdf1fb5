/*
 * Shows a themed dialog with title and message text views from dialog_loading. A null text hides
 * its view and any other text shows it. Both create and the title constructor apply the
 * CommonProgressDialog style.
 */
package com.quarilia.mit_atrade.commons.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;

/**
 * 加载对话框：转圈进度条，下方显示标题和提示文字。
 */
public class LoadingDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_loading);
        // Both views are looked up once, right after setContentView, so the layout must contain
        // these ids for the setters to work.
        titleView = (TextView) findViewById(R.id.loading_title);
        messageView = (TextView) findViewById(R.id.loading_message);
    }

    public LoadingDialog(Context context, String title) {
        this(context, R.style.CommonProgressDialog);
        setTitleText(title);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context, R.style.CommonProgressDialog);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    public void setMessageText(String message) {
        messageView.setText(message);
        messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }
}
