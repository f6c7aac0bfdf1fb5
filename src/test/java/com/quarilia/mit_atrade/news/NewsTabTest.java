package com.quarilia.mit_atrade.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.NewsFragment;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.util.DialogHelper;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {
	private StandInServer server;

	@Before
	public void start() throws Exception {
		// the app's one progress dialog belongs to an earlier test's window
		Field dialog = DialogHelper.class.getDeclaredField("progressDialog");
		dialog.setAccessible(true);
		dialog.set(null, null);
		server = new StandInServer(0, 0, 0);
		server.start();
		ATradeApp.baseUrl = "http://127.0.0.1:" + server.httpPort();
		// the news columns as the start stores them
		ATradeApp.columnList.clear();
		ATradeApp.columnList.add(column("1", "公告"));
		ATradeApp.columnList.add(column("2", "新闻"));
	}

	@After
	public void stop() throws Exception {
		server.stop();
		ATradeApp.columnList.clear();
	}

	private static Map<String, String> column(String cno, String cname) {
		Map<String, String> c = new HashMap<String, String>();
		c.put("cno", cno);
		c.put("cname", cname);
		return c;
	}

	@Test
	public void channelTabsPagedListAndDetailPage() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		NewsFragment tab = new NewsFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		tab.setUserVisibleHint(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("公告", tab.tabTitles[0]);
		assertEquals("新闻", tab.tabTitles[1]);

		// the first channel's page 1 (cno 1: one news item)
		PullToRefreshListView list = (PullToRefreshListView) tab.getView().findViewById(R.id.tw_info_hot_list);
		ListView rows = list.getRefreshableView();
		for (int i = 0; i < 100 && rows.getCount() < 2; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, rows.getCount()); // the header row and one news row
		assertEquals("系统维护公告", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_news_title)).getText());

		// a row opens the detail page, which loads the news page of that id
		rows.performItemClick(null, 1, 1);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(AtyNewsDetails.class.getName(), next.getComponent().getClassName());
		AtyNewsDetails details = Robolectric.buildActivity(AtyNewsDetails.class, next).setup().get();
		WebView web = (WebView) details.findViewById(R.id.webView);
		assertEquals(ATradeApp.baseUrl + "/admin/controller/news/viewApp?id=1", shadowOf(web).getLastLoadedUrl());
	}
}
