package com.quarilia.mit_atrade.trapattern.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.config.LoginActivity;
import com.quarilia.mit_atrade.trapattern.api.MidServiceApi;
import com.quarilia.mit_atrade.trapattern.common.activity.RequestClient;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void confirmPopupEndsTheSessionAndOpensLogin() throws Exception {
        StandInServer server = new StandInServer(0, 0, 0);
        server.start();
        try {
            ATradeApp.baseUrl = "http://127.0.0.1:" + server.httpPort();
            Map<String, String> login = new HashMap<String, String>();
            login.put("account", "13800000001");
            login.put("pwd", "123456");
            String token = JSON.parseObject(new RequestClient().request(login, "MT1100").get("data").toString()).getString("token");
            ATradeApp.userSession.setToken(token);
            ATradeApp.userSession.setAccount("13800000001");
            FragmentActivity mine = Robolectric.buildActivity(FragmentActivity.class).setup().get();

            LogoutDialog.showLogoutDialog(mine);
            LogoutDialog.popupWindow.getContentView().findViewById(R.id.logout_bt_cancle).performClick();
            assertFalse(LogoutDialog.popupWindow.isShowing());
            assertEquals(token, ATradeApp.userSession.getToken());

            LogoutDialog.showLogoutDialog(mine);
            LogoutDialog.popupWindow.getContentView().findViewById(R.id.logout_bt_sure).performClick();
            assertFalse(LogoutDialog.popupWindow.isShowing());
            assertNull(ATradeApp.userSession.getToken());
            assertNull(ATradeApp.userSession.getAccount());
            assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
            // BP2252 ends the session on the server
            Map<String, Object> old = new HashMap<String, Object>();
            old.put("TOKEN", token);
            boolean ended = false;
            for (int i = 0; i < 100 && !ended; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                ended = "108".equals(new MidServiceApi().requestZb0103(old).get("STATE"));
            }
            assertTrue(ended);
        } finally {
            server.stop();
        }
    }
}
