/*
 * Checks logout from the mine tab of AtyMain after a real login against a server from Screens.
 * Cancelling the LogoutDialog popup must keep the token. Confirming it must clear the token and
 * account, start LoginActivity and end the session on the server. The server is stopped in finally
 * even when an assertion fails.
 */
package com.quarilia.mit_atrade.trapattern.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.Screens;
import com.quarilia.mit_atrade.AtyMain;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.config.LoginActivity;
import com.quarilia.mit_atrade.trapattern.api.MidServiceApi;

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
        StandInServer server = Screens.standIn();
        try {
            // Screens.login returns the session token, which is kept to compare after cancel and
            // to probe the server after logout.
            String token = Screens.login("13800000001", "123456");
            // The account is set so the test can check that logout clears it as well.
            ATradeApp.userSession.setAccount("13800000001");
            // the mine tab's logout button while logged in
            AtyMain main = Robolectric.buildActivity(AtyMain.class).setup().get();
            ((ViewPager) main.findViewById(R.id.bottom_tab_pager)).setCurrentItem(3);
            // The fragment at index 3 in the fragment manager's list is the tab that holds
            // btn_login.
            View logout = main.getSupportFragmentManager().getFragments().get(3).getView().findViewById(R.id.btn_login);

            logout.performClick();
            // LogoutDialog's popup is static, so its buttons are reached through its content view.
            LogoutDialog.popupWindow.getContentView().findViewById(R.id.logout_bt_cancle).performClick();
            assertFalse(LogoutDialog.popupWindow.isShowing());
            // Cancelling leaves the session token exactly as login returned it.
            assertEquals(token, ATradeApp.userSession.getToken());

            logout.performClick();
            LogoutDialog.popupWindow.getContentView().findViewById(R.id.logout_bt_sure).performClick();
            assertFalse(LogoutDialog.popupWindow.isShowing());
            // Confirming clears both the token and the account on the shared userSession.
            assertNull(ATradeApp.userSession.getToken());
            assertNull(ATradeApp.userSession.getAccount());
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // BP2252 ends the session on the server
            Map<String, Object> old = new HashMap<String, Object>();
            old.put("TOKEN", token);
            // The server-side logout completes asynchronously, so the test keeps querying with the
            // old token until the server answers STATE 108.
            Screens.until(() -> "108".equals(new MidServiceApi().requestZb0103(old).get("STATE")));
        } finally {
            server.stop();
        }
    }
}
