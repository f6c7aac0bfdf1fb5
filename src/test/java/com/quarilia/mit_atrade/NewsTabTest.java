/*
 * Checks the news tab of AtyMain against a StandInServer: its channel titles, the first channel's
 * list, a row opening AtyNewsDetails, and the lists loading again after the activity is recreated.
 * Views are reached through the fragment managers by position, so the asserts depend on the tab
 * and channel order.
 */
package com.quarilia.mit_atrade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.news.AtyNewsDetails;
import com.quarilia.mit_atrade.news.NewsListFragment;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {
	private StandInServer server;

	@After
	public void stop() throws Exception {
		Screens.stop();
		server.stop();
	}

	@Test
	public void channelTabsPagedListAndDetailPage() throws Exception {
		server = Screens.server();
		ActivityController<AtyMain> host = Robolectric.buildActivity(AtyMain.class, Screens.start(20000)).setup();
		AtyMain main = host.get();
		// Page 2 of the main pager holds NewsFragment, fetched by the same index below.
		main.viewPager.setCurrentItem(2);
		NewsFragment tab = (NewsFragment) main.getSupportFragmentManager().getFragments().get(2);
		// one tab per column the start loaded
		assertEquals("公告", tab.tabTitles[0]);
		assertEquals("新闻", tab.tabTitles[1]);

		// the first channel's page 1 (cno 1: one news item)
		final ListView rows = ((PullToRefreshListView) tab.getView().findViewById(R.id.tw_info_hot_list)).getRefreshableView();
		// A count of 2 means the first channel's page 1 has arrived.
		Screens.until(5000, () -> rows.getCount() == 2);
		assertEquals(2, rows.getCount()); // the header row and one news row
		assertEquals("系统维护公告", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_news_title)).getText());

		// a row opens the detail page, which loads the news page of that id
		rows.performItemClick(null, 1, 1);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(AtyNewsDetails.class.getName(), next.getComponent().getClassName());
		AtyNewsDetails details = Robolectric.buildActivity(AtyNewsDetails.class, next).setup().get();
		WebView web = (WebView) details.findViewById(R.id.webView);
		// The detail page builds its URL from ATradeApp.baseUrl and the tapped row's id, 1 here.
		assertEquals(ATradeApp.baseUrl + "/admin/controller/news/viewApp?id=1", shadowOf(web).getLastLoadedUrl());

		// recreated (a rotation): the channels the system restores load their columns again
		host.recreate();
		// After recreate, the restored NewsFragment's first child fragment is the first channel's
		// list.
		NewsListFragment restored = (NewsListFragment) ((NewsFragment) host.get().getSupportFragmentManager().getFragments().get(2))
				.getChildFragmentManager().getFragments().get(0);
		// The restored fragment may not have a view yet, so the wait checks for one before
		// counting rows.
		Screens.until(5000, () -> restored.getView() != null
				&& ((PullToRefreshListView) restored.getView().findViewById(R.id.tw_info_hot_list)).getRefreshableView().getCount() == 2);
	}
}
