/*
 * Opens AtyMain on the account tab and checks its logged-out and logged-in panels and the screens
 * each entry opens. The logged-in state comes from setting an account on the shared session, then
 * pausing and resuming the activity. stop clears the session afterwards so other tests start
 * logged out.
 */
package com.quarilia.mit_atrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.config.LoginActivity;
import com.quarilia.mit_atrade.trapattern.common.activity.AtySet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
	private StandInServer server;

	@After
	public void stop() throws Exception {
		Screens.stop();
		server.stop();
		ATradeApp.userSession.clearUserInfo();
	}

	@Test
	public void accountPanelAndItsEntries() throws Exception {
		server = Screens.server();
		ActivityController<AtyMain> controller = Robolectric.buildActivity(AtyMain.class, Screens.start(20000)).setup();
		AtyMain main = controller.get();
		// Index 3 is the account tab, both in the pager and in the fragment list.
		main.viewPager.setCurrentItem(3);
		View mine = main.getSupportFragmentManager().getFragments().get(3).getView();
		Button login = (Button) mine.findViewById(R.id.btn_login);
		assertEquals("请登录", login.getText().toString());
		// Reset password stays hidden while logged out and must turn visible after login.
		assertEquals(View.GONE, mine.findViewById(R.id.rl_reset_pwd).getVisibility());
		login.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		mine.findViewById(R.id.rl_set).performClick();
		assertEquals(AtySet.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		mine.findViewById(R.id.rl_service_hotline).performClick();
		assertEquals(AtyHotLine.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// logged in: the account and the logout button
		ATradeApp.userSession.setAccount("13800000001");
		// The pause and resume make the tab redraw from the session; the view references fetched
		// earlier are then checked again.
		controller.pause().resume();
		assertEquals("交易账号：13800000001", ((TextView) mine.findViewById(R.id.tv_account)).getText().toString());
		assertEquals("退出登录", login.getText().toString());
		assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_reset_pwd).getVisibility());
		mine.findViewById(R.id.rl_reset_pwd).performClick();
		assertEquals(AtyChangePwd.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// the logout confirmation
		login.performClick();
		assertTrue(shadowOf(main.getApplication()).getLatestPopupWindow().isShowing());
	}
}
