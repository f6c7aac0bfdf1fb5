/*
 * Inflates the exit layout into a full-screen, focusable popup, wires its cancel and confirm
 * buttons to separate listener objects, and shows it centered. The popup is kept in a
 * package-visible static field, so each call replaces the reference and classes in the same
 * package can reach whichever popup was shown last. The confirm listener also receives the
 * activity directly.
 */
package com.quarilia.mit_atrade.trapattern.common;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;

public class ExitDialog {
    private static final String tag = AppLogger.getTag(ExitDialog.class);

    static PopupWindow popupWindow;

    private static Activity activity;

    public static void showExitDialog(final Activity activity) {
        ExitDialog.activity = activity;
        final LayoutInflater inflate = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View contentView = inflate.inflate(R.layout.dialog_exit, null,
                true);

        ImageButton btcancle = (ImageButton) contentView
                .findViewById(R.id.exit_bt_cancle);
        ImageButton btsure = (ImageButton) contentView
                .findViewById(R.id.exit_bt_sure);

        btcancle.requestFocus();
        btcancle.setOnClickListener(new ExitCancelListener());
        btsure.setOnClickListener(new ExitConfirmListener(activity));

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT, true);
        // With a background set, touches outside the popup and the back key dismiss it on older
        // Android versions; there, a PopupWindow without a background ignores them.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        popupWindow.update();
    }

}
