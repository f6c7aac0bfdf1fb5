/*
 * Builds dialogs whose buttons only run their listeners, so a listener must call dismiss itself to
 * close the dialog.
 */
package com.quarilia.mit_atrade.commons.widget.dialog;

import android.content.Context;

/**
 * 自定义内容对话框。按钮只调用监听器，由监听器决定何时关闭对话框（例如输入校验未通过时保持打开）。
 */
public class CustomDialog {

    public static class Builder extends MessageDialog.Builder {

        public Builder(Context context) {
            super(context);
            // Allowed because the flag is package-private and this class is in the builder's
            // package.
            dismissOnClick = false;
        }
    }
}
