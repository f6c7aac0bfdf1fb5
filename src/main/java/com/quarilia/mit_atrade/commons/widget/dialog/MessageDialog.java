/*
 * Shows a dialog with a title, a message, an optional custom view and positive and negative
 * buttons, all filled in by AlertDialogBuilder.create. The builder only records settings. Each
 * create inflates a new dialog, fills it and wires both buttons through setButton, which passes
 * the builder's dismissOnClick flag into every click handler. Builder subclasses change that flag
 * or add setters. The dialog's own constructor is package-private, so dialogs come only from these
 * builders.
 */
package com.quarilia.mit_atrade.commons.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;

/**
 * 提示对话框：标题、消息或自定义内容，以及确定/取消两个按钮。
 */
public class MessageDialog extends Dialog {

    /**
     * Inflates dialog_message immediately so that create can look up its views.
     */
    MessageDialog(Context context) {
        super(context, R.style.MessageDialog);
        setContentView(R.layout.dialog_message);
    }

    /**
     * Shared by titles, messages and buttons. A null text hides the view, while an empty string
     * still shows it.
     */
    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    /**
     * 按钮先调用监听器；dismissOnClick 为 true 时随后关闭对话框。没有文字的按钮不显示。
     */
    private void setButton(int id, String text, final DialogInterface.OnClickListener listener,
                           final int which, final boolean dismissOnClick) {
        Button button = (Button) findViewById(id);
        setText(button, text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener receives this dialog and which, so it can tell the two buttons
                    // apart and close the dialog itself when dismissOnClick is off.
                    listener.onClick(MessageDialog.this, which);
                }
                if (dismissOnClick) {
                    dismiss();
                }
            }
        });
    }

    /**
     * 对话框构造器。
     */
    public static class AlertDialogBuilder {
        private final Context context;
        private String title;
        private String message;
        private View contentView;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /** 点击按钮后是否自动关闭 */
        boolean dismissOnClick = true;

        public AlertDialogBuilder(Context context) {
            this.context = context;
        }

        public AlertDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AlertDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public AlertDialogBuilder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public AlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public AlertDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public MessageDialog create() {
            return create(true);
        }

        public MessageDialog create(boolean cancelable) {
            // Builds a new dialog on every call, so one builder can produce several dialogs with
            // the same settings.
            MessageDialog dialog = new MessageDialog(context);
            setText((TextView) dialog.findViewById(R.id.dialog_title), title);
            setText((TextView) dialog.findViewById(R.id.dialog_message), message);
            if (contentView != null) {
                // A view can have only one parent, so the view is detached from a dialog built
                // earlier before it is added here. Otherwise Android's addView would throw.
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                ((FrameLayout) dialog.findViewById(R.id.dialog_content)).addView(contentView);
            }
            dialog.setButton(R.id.dialog_positive, positiveText, positiveListener,
                    DialogInterface.BUTTON_POSITIVE, dismissOnClick);
            dialog.setButton(R.id.dialog_negative, negativeText, negativeListener,
                    DialogInterface.BUTTON_NEGATIVE, dismissOnClick);
            // create() passes true, so the back button cancels the dialog unless create(false) is
            // used.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }

    /**
     * 以自定义视图为内容的对话框构造器。
     */
    public static class Builder extends AlertDialogBuilder {

        public Builder(Context context) {
            super(context);
        }

        /**
         * Does the same as setContentView but returns Builder, so chains typed as Builder
         * continue.
         */
        public Builder setView(View view) {
            setContentView(view);
            return this;
        }
    }
}
