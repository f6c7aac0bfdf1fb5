/*
 * Exposes the message dialog builder under the name CommonDialog.MessageDialog, keeping its
 * default of closing the dialog after either button is pressed.
 */
package com.quarilia.mit_atrade.commons.widget.dialog;

import android.content.Context;

/**
 * 通用对话框。
 */
public class CommonDialog {

    /**
     * 消息对话框构造器，可重复使用：每次 create 生成一个新的对话框。
     */
    public static class MessageDialog extends com.quarilia.mit_atrade.commons.widget.dialog.MessageDialog.AlertDialogBuilder {

        public MessageDialog(Context context) {
            super(context);
        }
    }
}
