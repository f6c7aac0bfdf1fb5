/*
 * Fills ATradeApp.menuList with hand-built entries, opens AtyMoreMenu, taps grid positions, and
 * checks which activity or package each tap starts. The menu list and the user session are shared
 * static state. For that reason each test sets the list itself, stop empties it again, and start
 * clears the session so that routing begins logged out.
 */
package com.quarilia.mit_atrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.util.prefs.PreferenceUtil;
import com.quarilia.mit_atrade.config.LoginActivity;
import com.quarilia.mit_atrade.market.activity.quotation.NewAtyQuotation;
import com.quarilia.mit_atrade.trapattern.common.activity.AtySet;
import com.quarilia.mit_atrade.trapattern.common.model.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

// 更多菜单（资讯页的个人中心图标打开）：菜单项按 click_schema 跳转，外部应用按包名打开；2009 登记设备并登录交易服务（LoginHelper）
@RunWith(RobolectricTestRunner.class)
public class AtyMoreMenuTest {
	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = Screens.standIn();
		ATradeApp.userSession.clearUserInfo();
	}

	@After
	public void stop() throws Exception {
		server.stop();
		// Empties the static menu list so later tests in the same run do not see these entries.
		ATradeApp.menuList = new ArrayList<Map<String, String>>();
	}

	/**
	 * A schema gives click_type 0 with click_schema; no schema gives click_type 1 for an external
	 * app. The title is the schema, or the text null when there is none, through String.valueOf.
	 */
	private static Map<String, String> item(String schema, String pkg) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("click_type", schema == null ? "1" : "0");
		if (schema != null) m.put("click_schema", schema);
		if (pkg != null) m.put("android_pkg", pkg);
		m.put("title", String.valueOf(schema));
		return m;
	}

	/**
	 * Builds a fresh AtyMoreMenu from whatever menuList holds now, taps the given position, and
	 * returns the activity so its started intents can be read.
	 */
	private static AtyMoreMenu click(int position) {
		AtyMoreMenu aty = Robolectric.buildActivity(AtyMoreMenu.class).setup().get();
		((GridView) aty.findViewById(R.id.gv_menu_list)).performItemClick(null, position, 0);
		return aty;
	}

	/**
	 * If nothing was started, getNextStartedActivity gives null and this throws, failing the test.
	 */
	private static String next(AtyMoreMenu aty) {
		return shadowOf(aty).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void menuItemsOpenTheirScreensOrAnotherApp() {
		List<Map<String, String>> menus = new ArrayList<Map<String, String>>();
		menus.add(item("SETTING", null));
		menus.add(item("MY_MSG", null));
		menus.add(item("2003", null));
		menus.add(item(null, "com.example.other"));
		ATradeApp.menuList = menus;

		// the news tab's personal-centre icon opens the menu
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		NewsFragment news = new NewsFragment();
		// commitNow attaches the fragment synchronously, so its view exists for the click that
		// follows.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
		news.getView().findViewById(R.id.imv_personal_center).performClick();
		assertEquals(AtyMoreMenu.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

		assertEquals(AtySet.class.getName(), next(click(0)));
		assertEquals(AtyMyMsg.class.getName(), next(click(1)));
		// While logged out, schema 2003 goes to LoginActivity carrying the schema as an extra, and
		// the menu finishes itself.
		AtyMoreMenu quote = click(2);
		Intent login = shadowOf(quote).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("2003", login.getStringExtra("click_schema"));
		assertTrue(quote.isFinishing());

		// Installs a package with a launcher activity so the external-app entry at position 3 has
		// something to open; the started intent is then addressed to that package.
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		shadowOf(pm).installPackage(other);
		ComponentName main = new ComponentName(other.packageName, "com.example.other.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addActivityIfNotPresent(main);
		shadowOf(pm).addIntentFilterForActivity(main, launcher);
		assertEquals("com.example.other", shadowOf(click(3)).getNextStartedActivity().getPackage());

		AtyMoreMenu menu = Robolectric.buildActivity(AtyMoreMenu.class).setup().get();
		menu.findViewById(R.id.rl_close).performClick();
		assertTrue(menu.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tradeMenuRegistersTheDeviceAndLogsInToTheTradeService() throws Exception {
		Screens.login("13800000001", "123456");
		ATradeApp.userSession.setAccount("1001");
		// The object is not stored; the test relies only on constructing it before the 2009 entry
		// is tapped.
		new DeviceInfo("b", "m", "Android", "14", "4.7", "1x1", "1.0", null, "id", "1.0.0", "A");
		List<Map<String, String>> menus = new ArrayList<Map<String, String>>();
		menus.add(item("2009", null));
		ATradeApp.menuList = menus;

		// Logged in with an account, the 2009 entry finishes the menu after its server calls and
		// opens NewAtyQuotation. The market session F1001, the stored signature and a non-empty
		// password index show that registration and the trade login both completed.
		final AtyMoreMenu aty = click(0);
		Screens.until(aty::isFinishing);
		assertEquals(NewAtyQuotation.class.getName(), next(aty));
		assertEquals("F1001", ATradeApp.userSession.getMarketSession());
		assertEquals(ATradeApp.sysInfo.getZzbjSignature(), PreferenceUtil.getString(aty, "ZZBJSIGNATURE"));
		assertFalse(ATradeApp.userSession.getPwdIndex().isEmpty());
	}
}
