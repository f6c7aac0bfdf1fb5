/*
 * Drives the home tab of AtyMain under Robolectric against a StandInServer that Screens starts.
 * Each test starts the server, builds AtyMain from the intent Screens.start returns, then waits
 * with Screens.until for background loads before asserting on views and shadows. The tests rewrite
 * static state on ATradeApp (rotateList, menuList, userSession), so when that state is set,
 * relative to building AtyMain, matters.
 */
package com.quarilia.mit_atrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.util.prefs.PreferenceUtil;
import com.quarilia.mit_atrade.config.LoginActivity;
import com.quarilia.mit_atrade.contract.AtyMyContract;
import com.quarilia.mit_atrade.funds.AtyFragmentFunds;
import com.quarilia.mit_atrade.market.activity.quotation.AtyQuotation;
import com.quarilia.mit_atrade.market.activity.quotation.DuoAtyQuotation;
import com.quarilia.mit_atrade.market.activity.quotation.NewAtyQuotation;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trapattern.common.activity.AtyMsgList;
import com.quarilia.mit_atrade.trapattern.common.activity.AtySet;
import com.quarilia.mit_atrade.warehouse.AtyWareHouseQuery;

import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
	private StandInServer server;

	@After
	public void stop() throws Exception {
		Screens.stop();
		server.stop();
	}

	@Test
	public void bannersAreFetchedWhenTheStartLeftNone() throws Exception {
		server = Screens.server();
		Intent next = Screens.start(20000);
		// the start got no banners
		ATradeApp.rotateList = new ArrayList<Map<String, String>>();
		AtyMain main = Robolectric.buildActivity(AtyMain.class, next).setup().get();
		final ViewPager banners = (ViewPager) main.findViewById(R.id.view_pager);
		Screens.until(5000, () -> banners.getAdapter().getCount() > 0);
		// Once banners arrive the adapter reports Integer.MAX_VALUE rather than the banner count,
		// so this asserts that banners loaded, not how many.
		assertEquals(Integer.MAX_VALUE, banners.getAdapter().getCount());
	}

	@Test
	public void homeShowsBannersMenuNoticesAndNews() throws Exception {
		server = Screens.server();
		Intent next = Screens.start(20000);
		AtyMain main = Robolectric.buildActivity(AtyMain.class, next).setup().get();
		final HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
		final ListView noticeRows = ((PullToRefreshListView) home.getView().findViewById(R.id.lv_notice)).getRefreshableView();
		// The two page 1 notice rows and the update dialog both load in the background; waiting on
		// both lets the asserts below read either.
		Screens.until(5000, () -> noticeRows.getCount() == 2 && homeUpdate() != null);

		// the version check (MO0024): the server's 1.0.1 is newer than this 1.0.0
		Dialog update = homeUpdate();
		assertEquals("1.0.1", ((TextView) update.findViewById(R.id.txtNewVersionVal)).getText().toString());
		// banners from the start, the menu of blocks, page 1 of the notices
		assertEquals(Integer.MAX_VALUE, ((ViewPager) home.getView().findViewById(R.id.view_pager)).getAdapter().getCount());
		GridView menu = (GridView) home.getView().findViewById(R.id.gv_menu_list);
		assertEquals(8, menu.getAdapter().getCount());
		assertEquals("交易时间调整", ((TextView) noticeRows.getAdapter().getView(1, null, noticeRows).findViewById(R.id.tv_news_title)).getText().toString());

		// load more: page 2 is empty
		home.pullListener.onLoadMore();
		Screens.until(3000, () -> ShadowToast.getLatestToast() != null);
		assertEquals(main.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
		assertEquals(1, home.pageIndex);
		// pull down: page 1 again, not the next page
		ShadowToast.reset();
		home.pullListener.onRefresh();
		// A refresh of page 1 shows no toast, so the wait is on noticeTask finishing instead.
		Screens.until(3000, () -> home.noticeTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
		assertEquals(null, ShadowToast.getLatestToast());
		assertEquals(2, noticeRows.getCount());

		// the news tabs: the first column's news
		final ListView news = (ListView) home.getView().findViewById(R.id.lv_news);
		// The two columns hold one and two items, so the row count tells which column the list
		// shows.
		home.getView().findViewById(R.id.tv_news1).performClick();
		Screens.until(3000, () -> news.getCount() == 1);
		assertEquals("系统维护公告", ((TextView) news.getAdapter().getView(0, null, news).findViewById(R.id.tv_news_title)).getText().toString());
		// the second: the second column's
		home.getView().findViewById(R.id.tv_news2).performClick();
		Screens.until(3000, () -> news.getCount() == 2);
		assertEquals("白银价格走势", ((TextView) news.getAdapter().getView(0, null, news).findViewById(R.id.tv_news_title)).getText().toString());

		// more news: the news tab
		home.getView().findViewById(R.id.btn_more_news).performClick();
		// Item 2 of the main pager is the news tab, the same index NewsTabTest uses.
		assertEquals(2, main.viewPager.getCurrentItem());
	}

	/** the home tab's update dialog: its date line shows this version, the quotation tab's the release date */
	private static Dialog homeUpdate() {
		// Scans every shown dialog, since more than one may have a txtReleaseDateVal line, and
		// picks the one whose line equals versionName; returning null until it shows lets callers
		// use it inside Screens.until.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			TextView date = dialog.findViewById(R.id.txtReleaseDateVal);
			if (date != null && date.getText().toString().equals(RuntimeEnvironment.getApplication().getString(R.string.versionName))) return dialog;
		}
		return null;
	}

	@Test
	public void saleMarketRegistersTheDeviceOnTheFirstTapAndLogsIn() throws Exception {
		server = Screens.server();
		// registered (MT1001), its signature stored, logged in with it (MT1009): the quotation screen
		Screens.homeMenu(server, "转让市场", NewAtyQuotation.class);
		// The signature from registration must be stored under this key, and F1001 must become the
		// market session.
		assertTrue(PreferenceUtil.contains(RuntimeEnvironment.getApplication(), "ZZBJSIGNATURE"));
		assertEquals("F1001", ATradeApp.userSession.getMarketSession());
	}

	@Test
	public void menuRoutesEachSchemaLoggedOutAndIn() throws Exception {
		server = Screens.server();
		AtyMain main = Robolectric.buildActivity(AtyMain.class, Screens.start(20000)).setup().get();
		GridView menu = (GridView) main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.gv_menu_list);
		// Parallel arrays: index i holds the schema of menu item i and the screen it must open
		// when logged out and when logged in.
		String[] schemas = {"2009", "2003", "FUNDS", "MY_MSG", "SETTING", "H5", "1033", "1007"};
		Class<?>[] loggedOut = {LoginActivity.class, LoginActivity.class, LoginActivity.class, AtyMsgList.class, AtySet.class,
				LoginActivity.class, LoginActivity.class, LoginActivity.class};
		Class<?>[] loggedIn = {AtyQuotation.class, DuoAtyQuotation.class, AtyFragmentFunds.class, AtyMsgList.class, AtySet.class,
				AtyMall.class, AtyMyContract.class, AtyWareHouseQuery.class};
		// Replaced after the grid was found; the clicks below pick entries of this list by
		// position, eight schema items and then one app item.
		ATradeApp.menuList = new ArrayList<Map<String, String>>();
		for (String schema : schemas) {
			ATradeApp.menuList.add(Map.of("click_type", "0", "click_schema", schema, "click_url", "http://127.0.0.1/m", "title", schema));
		}
		// not an inner schema: an app not installed opens its address
		ATradeApp.menuList.add(Map.of("click_type", "1", "android_pkg", "com.example.none", "click_url", "http://127.0.0.1/app"));
		for (int i = 0; i < schemas.length; i++) {
			menu.performItemClick(null, i, i);
			// The schema is the failure message, naming the item that routed wrong.
			assertEquals(schemas[i], loggedOut[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		// Position schemas.length is the click_type 1 entry added last.
		menu.performItemClick(null, schemas.length, schemas.length);
		assertEquals("http://127.0.0.1/app", shadowOf(main).getNextStartedActivity().getDataString());

		// An account and firm id on userSession are what these clicks treat as logged in; the
		// finally clears them so the static session does not carry into other tests.
		ATradeApp.userSession.setAccount("13800000001");
		ATradeApp.userSession.setZzbjFirmId("F1");
		try {
			for (int i = 0; i < schemas.length; i++) {
				if (loggedIn[i] == loggedOut[i]) continue; // MY_MSG and SETTING ask no login: tried above
				menu.performItemClick(null, i, i);
				assertEquals(schemas[i], loggedIn[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
			}
		} finally {
			ATradeApp.userSession.clearUserInfo();
		}
	}
}
