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
import com.quarilia.mit_atrade.config.LoginActivity;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trapattern.common.activity.AtySet;

import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
	private StandInServer server;

	@After
	public void stop() throws Exception {
		server.stop();
	}

	@Test
	public void bannersAreFetchedWhenTheStartLeftNone() throws Exception {
		server = new StandInServer(18080, 18090, 0);
		server.start();
		Intent next = Screens.start(20000);
		// the start got no banners
		ATradeApp.rotateList = new ArrayList<Map<String, String>>();
		AtyMain main = Robolectric.buildActivity(AtyMain.class, next).setup().get();
		final ViewPager banners = (ViewPager) main.findViewById(R.id.view_pager);
		Screens.until(5000, () -> banners.getAdapter().getCount() > 0);
		assertEquals(Integer.MAX_VALUE, banners.getAdapter().getCount());
	}

	@Test
	public void homeShowsBannersMenuNoticesAndNewsAndRoutesTheMenu() throws Exception {
		server = new StandInServer(18080, 18090, 0);
		server.start();
		Intent next = Screens.start(20000);
		AtyMain main = Robolectric.buildActivity(AtyMain.class, next).setup().get();
		final HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
		final ListView noticeRows = ((PullToRefreshListView) home.getView().findViewById(R.id.lv_notice)).getRefreshableView();
		Screens.until(5000, () -> noticeRows.getCount() == 2 && ShadowDialog.getLatestDialog() != null);

		// the version check: the server's 1.0.1 is newer than this 1.0.0
		Dialog update = ShadowDialog.getLatestDialog();
		assertEquals("1.0.1", ((TextView) update.findViewById(R.id.txtNewVersionVal)).getText().toString());
		// banners from the start, the menu of blocks, page 1 of the notices
		assertEquals(Integer.MAX_VALUE, ((ViewPager) home.getView().findViewById(R.id.view_pager)).getAdapter().getCount());
		GridView menu = (GridView) home.getView().findViewById(R.id.gv_menu_list);
		assertEquals(4, menu.getAdapter().getCount());
		assertEquals("交易时间调整", ((TextView) noticeRows.getAdapter().getView(1, null, noticeRows).findViewById(R.id.tv_news_title)).getText().toString());

		// load more: page 2 is empty
		home.pullListener.onLoadMore();
		Screens.until(3000, () -> ShadowToast.getLatestToast() != null);
		assertEquals(main.getString(R.string.no_more_data), ShadowToast.getTextOfLatestToast());
		assertEquals(1, home.pageIndex);

		// the first news tab: the first column's news
		final ListView news = (ListView) home.getView().findViewById(R.id.lv_news);
		home.getView().findViewById(R.id.tv_news1).performClick();
		Screens.until(3000, () -> news.getCount() == 1);
		assertEquals("系统维护公告", ((TextView) news.getAdapter().getView(0, null, news).findViewById(R.id.tv_news_title)).getText().toString());

		// menu: settings, and a market that needs a login first
		menu.performItemClick(null, 3, 3);
		assertEquals(AtySet.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		menu.performItemClick(null, 0, 0);
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("2003", login.getStringExtra("click_schema"));

		// more news: the news tab
		home.getView().findViewById(R.id.btn_more_news).performClick();
		assertEquals(2, main.viewPager.getCurrentItem());
	}
}
