/*
 * Drives the handler an AtyBase holds with replies built as STATE and MSG maps, and checks the
 * toast, callback or dialog that each state code gives.
 */
package com.quarilia.mit_atrade.commons.util;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

// 返回结果处理：STATE 102/11111 提示，108 弹出一个重新登录框（确定后去登录页），其他交给回调
@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {
    /**
     * Both values are strings, under the keys the handler reads.
     */
    private static Map<String, Object> reply(String state, String msg) {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("STATE", state);
        m.put("MSG", msg);
        return m;
    }

    @Test
    public void stateCodes() {
        AtyBase activity = Robolectric.buildActivity(AtyBase.class).setup().get();
        ResponseHandler handler = activity.mUtilHandleErrorMsg;
        handler.handleResponse(null, activity, reply("102", "余额不足"), true);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        handler.handleResponse(null, activity, reply("11111", "x"), true);
        // For 11111 the reply's own message is ignored and the app's network_except text is shown
        // instead.
        assertEquals(activity.getString(R.string.network_except), ShadowToast.getTextOfLatestToast());
        final String[] got = new String[1];
        // The callback receives the code and the message, so got[0] becomes "7" followed by "其他".
        handler.handleResponse((code, msg) -> got[0] = code + msg, activity, reply("7", "其他"), true);
        assertEquals("7其他", got[0]);

        handler.handleResponse(null, activity, reply("108", "已在别处登录"), true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A second 108 while the dialog shows makes no new dialog: the latest dialog is still the
        // same object.
        handler.handleResponse(null, activity, reply("108", "again"), true);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // A token is set just before the click so the assertion below shows that the click clears
        // it.
        ATradeApp.userSession.setToken("t");
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertFalse(dialog.isShowing());
        assertNull(ATradeApp.userSession.getToken());
        assertEquals("com.quarilia.mit_atrade.config.LoginActivity",
                shadowOf((Activity) activity).getNextStartedActivity().getComponent().getClassName());
    }
}
