/*
 * A PopupWindow that fills the width, is as tall as its content and is focusable, so it takes key
 * and touch focus while shown; callers supply the content view and wire up its buttons.
 */
package com.quarilia.mit_atrade.commons.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 确认弹出框：以给定视图为内容、可获得焦点的 PopupWindow，按钮由调用方绑定。
 */
public class ConfirmPopup extends PopupWindow {

    public ConfirmPopup(View contentView) {
        // The final true is the focusable flag.
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }
}
