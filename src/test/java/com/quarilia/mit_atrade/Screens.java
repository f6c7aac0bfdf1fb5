/*
 * Shared helpers that let the Robolectric tests launch the app against a StandInServer and wait
 * for its background work. server() and standIn() start a StandInServer and point the app at it in
 * one of two ways: through the ServerList resource overrides, which the launcher reads, or by
 * setting ATradeApp.baseUrl directly for screens opened without the launcher. start() resets the
 * app's static state and registers the BackGoService binding through startService(). It then
 * launches AtyWelcome and polls with until() for the next started activity; homeMenu() builds on
 * start() and login() to reach a screen from the home menu. The static service field and
 * ServerList.admin and mid are shared state that stop() clears between tests.
 */
package com.quarilia.mit_atrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;
import com.quarilia.mit_atrade.commons.util.DialogHelper;
import com.quarilia.mit_atrade.trapattern.common.activity.RequestClient;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.StandInServer;

/**
 * The tests' side of the start: the stand-in server, the push service that the app starts and binds (the
 * host's part), launch AtyWelcome, run the main looper while the app's threads work; the other tests' stand-in
 * server and login.
 */
public final class Screens {
	/**
	 * The one BackGoService controller of this process: startService() destroys the earlier one
	 * before making a new one, and stop() sets it back to null.
	 */
	private static ServiceController<BackGoService> service;

	private Screens() {
	}

	/** the push service, created as Android creates it when the app starts it, for every bindService */
	public static ServiceController<BackGoService> startService() {
		// start() calls this on every launch, so a test that launches several times would
		// otherwise keep every earlier service created.
		if (service != null) service.destroy();
		Application app = RuntimeEnvironment.getApplication();
		service = Robolectric.buildService(BackGoService.class).create();
		// From here on, every bindService the app makes for this component is connected to the
		// binder returned by this created instance's onBind.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackGoService.class),
				service.get().onBind(new Intent()));
		return service;
	}

	public static void stop() {
		if (service != null) service.destroy();
		service = null;
		// With both overrides null, ServerList answers with the app's own server arrays again for
		// later tests.
		ServerList.admin = ServerList.mid = null;
	}

	/** the stand-in server on free ports, where the app's server setting points (ServerList) */
	static StandInServer server() throws Exception {
		StandInServer server = new StandInServer(0, 0, 0);
		server.start();
		// The admin override gets the HTTP port and mid the push port, both as host:port with no
		// scheme, and both read only after start() has run.
		ServerList.admin = "127.0.0.1:" + server.httpPort();
		ServerList.mid = "127.0.0.1:" + server.pushPort();
		return server;
	}

	/** the stand-in server on free ports, the app's requests (ATradeApp.baseUrl) sent to it, nobody logged in */
	public static StandInServer standIn() throws Exception {
		StandInServer server = new StandInServer(0, 0, 0);
		server.start();
		// Unlike server(), this skips the launcher: baseUrl is set directly, with the http scheme,
		// and clearLoginState drops any token from an earlier test, so each screen test begins
		// logged out.
		ATradeApp.baseUrl = "http://127.0.0.1:" + server.httpPort();
		ATradeApp.userSession.clearLoginState();
		return server;
	}

	/** logs the account in (MT1100) and keeps its token in the session, as the login screen does; returns it */
	public static String login(String account, String pwd) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("account", account);
		p.put("pwd", pwd);
		// RequestClient sends MT1100 with the account and password; the token is taken from the
		// reply's data entry, parsed as JSON from its string form, and a reply without data fails
		// here with a NullPointerException.
		Map<String, Object> reply = new RequestClient().request(p, "MT1100");
		ATradeApp.userSession.setToken(JSON.parseObject(reply.get("data").toString()).getString("token"));
		return ATradeApp.userSession.getToken();
	}

	/** starts the app against the server, logs 13800000001 in and clicks the seed's home menu item of that title; returns the screen it opens (at once or after the app's requests) */
	public static Intent homeMenu(StandInServer server, String title, Class<?> screen) throws Exception {
		// The launcher reads ServerList, so the overrides are set here too, for a server started
		// elsewhere, such as by standIn().
		ServerList.admin = "127.0.0.1:" + server.httpPort();
		ServerList.mid = "127.0.0.1:" + server.pushPort();
		// The Intent that start returns after up to 20 s of the launcher's work is built and set
		// up as AtyMain.
		AtyMain main = Robolectric.buildActivity(AtyMain.class, start(20000)).setup().get();
		login("13800000001", "123456");
		// login() stores only the token, so the account is set on the session separately.
		ATradeApp.userSession.setAccount("13800000001");
		// The first fragment of AtyMain is taken to hold the menu grid, and the loop assumes grid
		// positions match ATradeApp.menuList indices.
		GridView menu = (GridView) main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.gv_menu_list);
		for (int i = 0; i < menu.getCount(); i++) {
			// Every item with a matching title is clicked, not just the first; with no match
			// nothing is clicked and until() below fails the test after 10 s.
			if (title.equals(ATradeApp.menuList.get(i).get("title"))) menu.performItemClick(null, i, i);
		}
		final Intent[] next = new Intent[1];
		// The screen may start at once or only after the click's requests return, so the main
		// looper keeps running until the activity records a started Intent.
		until(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
		// The title is the assertion message, naming the menu item that opened the wrong screen.
		assertEquals(title, screen.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** starts the launcher and returns the screen it opens, or null when it opens none in time */
	static Intent start(long millis) throws Exception {
		// the app's one progress dialog belongs to an earlier test's window
		Field dialog = DialogHelper.class.getDeclaredField("progressDialog");
		dialog.setAccessible(true);
		// The field is static, so null is passed as the instance, and null is also the value
		// written.
		dialog.set(null, null);
		// a new process: no server chosen, nobody logged in
		ATradeApp.baseUrl = ATradeApp.midUrl = null;
		// A whole new UserSession replaces the old object, so nothing set on it by an earlier
		// launch or test carries over.
		ATradeApp.userSession = new UserSession();
		// The binding is registered before AtyWelcome is set up, so the launcher's bind finds it.
		startService();
		Robolectric.buildActivity(AtyWelcome.class, new Intent(Intent.ACTION_MAIN)).setup();
		final Intent[] next = new Intent[1];
		// Returns null when no screen starts within millis, which StartTest's error cases expect.
		until(millis, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** runs the main looper until done, at most millis; says whether done */
	public static boolean until(long millis, BooleanSupplier done) throws InterruptedException {
		boolean ok;
		// done is checked before each sleep, so a condition already true returns at once without
		// idling; once the deadline passes, the value from the last check is what is returned.
		for (long end = System.currentTimeMillis() + millis; !(ok = done.getAsBoolean()) && System.currentTimeMillis() < end; ) {
			// The sleep gives the app's background threads time to post their results; idle then
			// runs what they posted on the main looper.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ok;
	}

	/** runs the main looper until done (an AsyncTask's result, the server's reply), at most 10 s */
	public static void until(BooleanSupplier done) throws InterruptedException {
		// If 10 s pass without done, the assertion fails with the message in time.
		assertTrue("in time", until(10000, done));
	}
}
