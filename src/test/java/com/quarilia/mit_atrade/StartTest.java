/*
 * Launch tests of AtyWelcome against a StandInServer. The default OTC pattern preloads home data
 * into ATradeApp's static lists before opening AtyMain, and each other trade pattern opens its own
 * first screen. A picture shared by two blocks still lets the launch finish, and a missing network
 * or server leaves the launcher on its error dialog. Each test points the app at a server with
 * Screens.server() and launches with Screens.start(); the @After method resets the service, the
 * server and the pattern, all of which outlive a single test.
 */
package com.quarilia.mit_atrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;
import com.quarilia.mit_atrade.commons.util.prefs.PreferenceUtil;
import com.quarilia.mit_atrade.market.AtyMarket;
import com.quarilia.mit_atrade.market.activity.optional.AtyOptional;
import com.quarilia.mit_atrade.market.activity.quotation.AtyQuotation;
import com.quarilia.mit_atrade.market.activity.quotation.TZPActiyQuotation;
import com.quarilia.mit_atrade.trapattern.AppTypes.AppType;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Left null by noNetworkOrNoServerShowsTheErrorDialog, which stops its own server, hence the
	 * null check in stop().
	 */
	private StandInServer server;

	@After
	public void stop() throws Exception {
		Screens.stop();
		if (server != null) server.stop();
		// The pattern is static; resetting it to OTC keeps a pattern set by one test from changing
		// the next test's launch.
		ATradeApp.currentPattern = AppType.OTC;
	}

	@Test
	public void otcPreloadsTheHomeDataThenOpensAtyMain() throws Exception {
		server = Screens.server();
		Intent next = Screens.start(20000);
		assertEquals(AtyMain.class.getName(), next.getComponent().getClassName());
		// start() reset baseUrl to null, so this shows the launcher built it from the ServerList
		// override by adding the http scheme.
		assertEquals("http://127.0.0.1:" + server.httpPort(), ATradeApp.baseUrl);
		// the push service started, the device's facts kept
		assertEquals(BackGoService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		assertEquals("Android", PreferenceUtil.getString(RuntimeEnvironment.getApplication(), "mOs"));
		// These counts and names come from the StandInServer's seed data, so changing the seed
		// means changing them.
		assertEquals(2, ATradeApp.rotateList.size());
		assertEquals("新闻", ATradeApp.columnList.get(1).get("cname"));
		// the valid blocks, sorted, are the home menu; each has its picture
		assertEquals(8, ATradeApp.menuList.size());
		assertEquals("挂牌行情", ATradeApp.menuList.get(0).get("title"));
		// One picture per menu block: 8 menus give 8 entries in blockImageMap.
		assertEquals(8, ATradeApp.blockImageMap.size());
		assertTrue(ATradeApp.wareList.size() > 0);
		// AtyMain: back asks before leaving
		AtyMain main = Robolectric.buildActivity(AtyMain.class, next).setup().get();
		main.onBackPressed();
		// The confirmation is a popup window, found through the application's shadow.
		assertTrue(shadowOf(main.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void eachOtherPatternOpensItsFirstScreen() throws Exception {
		server = Screens.server();
		// screens[i] is the expected first screen of patterns[i], so both arrays must keep the
		// same length and order.
		Class<?>[] screens = {AtyQuotation.class, TZPActiyQuotation.class, AtyQuotation.class, AtyMarket.class};
		AppType[] patterns = {AppType.JQ, AppType.TZP, AppType.NFXG, AppType.SALE};
		for (int i = 0; i < patterns.length; i++) {
			ATradeApp.currentPattern = patterns[i];
			// The pattern name is the assertion message, naming the pattern that opened the wrong
			// screen.
			assertEquals(patterns[i].name(), screens[i].getName(), Screens.start(15000).getComponent().getClassName());
		}
		// JQ with favourites saved opens the favourites screen
		ATradeApp.currentPattern = AppType.JQ;
		// Favourites are kept under the pattern's name as the key; here one code is saved for JQ.
		PreferenceUtil.putString(RuntimeEnvironment.getApplication(), AppType.JQ.toString(), "AG100");
		assertEquals(AtyOptional.class.getName(), Screens.start(15000).getComponent().getClassName());
	}

	@Test
	public void blocksSharingAPictureStillOpenAtyMain() throws Exception {
		server = Screens.server();
		// The seed is a private JSONObject reached through reflection, and changing it while the
		// server runs alters what the launch then receives.
		Field seed = StandInServer.class.getDeclaredField("seed");
		seed.setAccessible(true);
		JSONArray menus = ((JSONObject) seed.get(server)).getJSONArray("menus");
		// The second menu gets the first one's pic_url, so two blocks share one picture address.
		menus.getJSONObject(1).put("pic_url", menus.getJSONObject(0).getString("pic_url"));
		ATradeApp.blockImageMap.clear(); // a new process
		assertEquals(AtyMain.class.getName(), Screens.start(15000).getComponent().getClassName());
	}

	@Test
	public void noNetworkOrNoServerShowsTheErrorDialog() throws Exception {
		// the setting names a server that has stopped
		Screens.server().stop();
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		// No active network info means no connection; the original value is kept so it can be put
		// back below.
		shadowOf(network).setActiveNetworkInfo(null);
		// start returns null because the launcher opens no screen in the 1 s given.
		assertEquals(null, Screens.start(1000));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_not_available), shownMessage());

		shadowOf(network).setActiveNetworkInfo(online);
		// With the network back but the server stopped, 3 s gives the failing request time to end
		// before the server error is checked.
		assertEquals(null, Screens.start(3000));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_not_available), shownMessage());
	}

	private static String shownMessage() {
		// Only the latest dialog is read; it must be showing, and its text comes from the
		// dialog_message view.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
	}
}
