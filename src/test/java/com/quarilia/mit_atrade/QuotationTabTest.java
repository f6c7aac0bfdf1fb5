/*
 * Drives the quotation fragment of AtyMain with a page size of 2, so the server's four wares,
 * AG100, CU200, TE300 and RI400, split into pages of two. rows() reads the ware ids in the left
 * list and page() reads the page label; tests wait on these after each refresh, load-more, push or
 * sort. The page size and QuoteScreens.server are static. start sets them, and stop restores the
 * page size after stopping Screens and the server.
 */
package com.quarilia.mit_atrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;
import com.quarilia.mit_atrade.market.QuoteScreens;
import com.quarilia.mit_atrade.market.activity.AtyTimesharingKLine;
import com.quarilia.mit_atrade.market.activity.listview.SyncHorizontalScrollView;
import com.quarilia.mit_atrade.trapattern.common.activity.AtySet;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

// 行情标签页（OTC 启动后 AtyMain 的第二页）：分页、推送、排序、箭头、升级提示、K线与设置
@RunWith(RobolectricTestRunner.class)
public class QuotationTabTest {
	private StandInServer server;
	private AtyMain main;
	private QuotationFragment tab;
	/**
	 * Field initialisers run before start for every test instance, so this holds the page size
	 * from before any change and stop can put it back.
	 */
	private int pageSize = ATradeApp.pageSize;

	@Before
	public void start() throws Exception {
		// Set before AtyMain is built, so the very first page already holds two rows.
		ATradeApp.pageSize = 2;
		server = Screens.server();
		// Hands this test's server to QuoteScreens for the price helpers used below.
		QuoteScreens.server = server;
		main = Robolectric.buildActivity(AtyMain.class, Screens.start(20000)).setup().get();
		tab = (QuotationFragment) main.getSupportFragmentManager().getFragments().get(1);
	}

	@After
	public void stop() throws Exception {
		Screens.stop();
		server.stop();
		ATradeApp.pageSize = pageSize;
	}

	private List<String> rows() {
		List<String> ids = new ArrayList<String>();
		ListView left = tab.getView().findViewById(R.id.left_container_listview);
		// The null check keeps rows() empty until the adapter exists, so waits can poll it without
		// a NullPointerException.
		for (int i = 0; left.getAdapter() != null && i < left.getAdapter().getCount(); i++) {
			ids.add(((EntyMarket) left.getAdapter().getItem(i)).getWareId());
		}
		return ids;
	}

	@Test
	public void pagePushesUpdateChartAndSettings() throws Exception {
		// With two rows a page, page 1 is AG100 and CU200, labelled 1/2.
		Screens.until(() -> rows().equals(List.of("AG100", "CU200")));
		assertEquals("1/2", page());
		// each name beside its own prices: the rows are as tall on both sides
		ListView names = tab.getView().findViewById(R.id.left_container_listview);
		ListView prices = tab.getView().findViewById(R.id.right_container_listview);
		Screens.until(() -> names.getChildCount() > 0 && prices.getChildCount() > 0);
		assertEquals(prices.getChildAt(0).getHeight(), names.getChildAt(0).getHeight());
		// the quotation's version check (MT1030): the server's release date, not the home tab's dialog, once the tab is opened
		assertFalse(Screens.until(2000, () -> updateDialog() != null));
		main.viewPager.setCurrentItem(1);
		Screens.until(() -> updateDialog() != null);
		assertEquals("1.0.1", ((TextView) updateDialog().findViewById(R.id.txtNewVersionVal)).getText().toString());

		// the next page, none past the last, and back
		tab.new PullRefreshListener().onLoadMore(null);
		Screens.until(() -> rows().equals(List.of("TE300", "RI400")));
		assertEquals("2/2", page());
		// Past the last page nothing loads: the toast appears and currentPage stays at 2.
		tab.new PullRefreshListener().onLoadMore(null);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(2, tab.currentPage);
		// Refresh goes back to page 1 rather than reloading page 2.
		tab.new PullRefreshListener().onRefresh(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Screens.until(() -> rows().equals(List.of("AG100", "CU200")));

		// a pushed price reaches its row
		Screens.until(() -> ATradeApp.quoteCache.containsKey("CU200"));
		QuoteScreens.tickUntilMoved("CU200");
		ListView right = tab.getView().findViewById(R.id.right_container_listview);
		Screens.until(() -> QuoteScreens.price("CU200").equals(((EntyMarket) right.getAdapter().getItem(1)).getFieldMap().get("NEWPRICE")));

		// a row opens its chart; the settings button opens the settings
		tab.getView().<ListView>findViewById(R.id.left_container_listview).performItemClick(null, 1, 1);
		Intent chart = shadowOf(main).getNextStartedActivity();
		assertEquals(AtyTimesharingKLine.class.getName(), chart.getComponent().getClassName());
		assertEquals("CU200", ((EntyMarket) chart.getParcelableExtra("ListArray")).getWareId());
		tab.getView().findViewById(R.id.ibtnSet).performClick();
		assertEquals(AtySet.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	private String page() {
		return ((TextView) tab.getView().findViewById(R.id.tv_page_info)).getText().toString();
	}

	@Test
	public void shorterPageAfterAFlash() throws Exception {
		// three rows a page: the second page holds one
		ATradeApp.pageSize = 3;
		// With three rows a page, the four wares give pages of three and one.
		tab.new PullRefreshListener().onRefresh(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Screens.until(() -> rows().equals(List.of("AG100", "CU200", "TE300")));
		// the third row's price flashes; the shorter page comes before the flash is undone
		Screens.until(() -> ATradeApp.quoteCache.containsKey("TE300"));
		QuoteScreens.tickUntilMoved("TE300");
		ListView right = tab.getView().findViewById(R.id.right_container_listview);
		// Waits until the third row's newPriceColor is 1 or 2, the values this test takes as the
		// flash, then loads the next page 100 ms later while the flash is still pending.
		Screens.until(() -> List.of("1", "2").contains(String.valueOf(((EntyMarket) right.getAdapter().getItem(2)).getFieldMap().get("newPriceColor"))));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		tab.new PullRefreshListener().onLoadMore(null);
		Screens.until(() -> rows().equals(List.of("RI400")));
		// Two more seconds of looper time let the pending flash reset run; the page must still
		// hold only RI400.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(List.of("RI400"), rows());
	}

	private static Dialog updateDialog() {
		// Picks the quotation tab's dialog by the release date the server sends, which the home
		// tab's dialog does not show.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			TextView date = d.findViewById(R.id.txtReleaseDateVal);
			if (date != null && "2024-05-01".equals(date.getText().toString())) return d;
		}
		return null;
	}

	@Test
	public void sortAndArrows() throws Exception {
		// Waits for page 1 before searching the column titles.
		Screens.until(() -> rows().size() == 2);
		TextView newest = null;
		LinearLayout titles = tab.getView().findViewById(R.id.right_title_menu);
		for (int i = 0; i < titles.getChildCount(); i++) {
			// If no title reads 最新, newest stays null and the click below throws.
			if ("最新".equals(((TextView) titles.getChildAt(i)).getText().toString())) newest = (TextView) titles.getChildAt(i);
		}
		// 最新价：先升序，再点降序
		newest.performClick();
		// Ascending by newest price puts RI400 first and CU200 last.
		Screens.until(() -> rows().equals(List.of("RI400", "TE300", "AG100", "CU200")));
		// the sorted order's second page (the server sorts 20 rows a page), labelled as such, though a plain push came last (the
		// heartbeat of the fifth tick resubscribes all wares); pull down: its first
		for (int i = 0; i < 5; i++) server.tick();
		// A condition that never holds turns this into a plain one-second wait for the ticks to be
		// handled.
		Screens.until(1000, () -> false);
		// With two rows a page, page 2 of RI400, TE300, AG100, CU200 is AG100 and CU200.
		tab.new PullRefreshListener().onLoadMore(null);
		Screens.until(() -> rows().equals(List.of("AG100", "CU200")));
		assertEquals("2/2", page());
		tab.new PullRefreshListener().onRefresh(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Screens.until(() -> rows().equals(List.of("RI400", "TE300", "AG100", "CU200")));
		newest.performClick();
		Screens.until(() -> rows().equals(List.of("CU200", "AG100", "TE300", "RI400")));

		// scrolled to the right end: the left arrow is on, the right one off
		SyncHorizontalScrollView content = tab.getView().findViewById(R.id.content_horsv);
		// Scrolls far past the content width so the view rests at its right end; the ACTION_UP
		// event and 200 ms of looper time let the arrow images update.
		content.scrollTo(100000, 0);
		content.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(R.drawable.left_arrow_active, shadowOf(((ImageView) tab.getView().findViewById(R.id.iv_left_arrow)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.right_arrow_default, shadowOf(((ImageView) tab.getView().findViewById(R.id.iv_right_arrow)).getDrawable()).getCreatedFromResId());
	}
}
