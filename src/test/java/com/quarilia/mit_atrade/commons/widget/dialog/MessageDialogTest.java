/*
 * Builds a MessageDialog with AlertDialogBuilder on a plain Activity and shows it. The test checks
 * that the title and message reach their layout views, and that the positive button calls the
 * listener with BUTTON_POSITIVE and closes the dialog.
 */
package com.quarilia.mit_atrade.commons.widget.dialog;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// 重新登录提示框的路径：标题、消息，确定按钮调用监听器并关闭对话框
@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {
    @Test
    public void positiveButtonRunsListenerAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda record the button code it gets; 0 means not called,
        // since BUTTON_POSITIVE is -1.
        final int[] clicked = {0};
        MessageDialog.AlertDialogBuilder builder = new MessageDialog.AlertDialogBuilder(activity);
        builder.setTitle("信息提示");
        builder.setMessage("请重新登录");
        builder.setPositiveButton("确定", (d, which) -> clicked[0] = which);
        MessageDialog dialog = builder.create();
        dialog.show();
        // The views are looked up after show(), once the dialog has built its content.
        assertEquals("信息提示", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("请重新登录", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // performClick returns true only when a click listener is set, so this also checks that
        // the button has one.
        assertTrue(dialog.findViewById(R.id.dialog_positive).performClick());
        assertEquals(android.content.DialogInterface.BUTTON_POSITIVE, clicked[0]);
        assertFalse(dialog.isShowing());
    }
}
