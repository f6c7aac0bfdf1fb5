/*
 * Provides a loading dialog with the same layout and behavior as LoadingDialog, and create builds
 * one with the CommonProgressDialog style.
 */
package com.quarilia.mit_atrade.commons.widget.dialog;

import android.content.Context;

import com.quarilia.mit_atrade.bp.F130.R;

/**
 * 交易提交时的加载对话框（标题 + 提示文字）。
 */
public class LoadingDialog2 extends LoadingDialog {

    public LoadingDialog2(Context context, int theme) {
        super(context, theme);
    }

    public static LoadingDialog2 create(Context context) {
        return new LoadingDialog2(context, R.style.CommonProgressDialog);
    }
}
