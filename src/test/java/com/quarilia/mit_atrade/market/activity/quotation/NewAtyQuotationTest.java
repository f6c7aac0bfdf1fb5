/*
 * Drives the paged quotation activity under Robolectric against the quote server that QuoteScreens
 * starts, and reads rows back through the left list's adapter. Before each activity is built, the
 * setup starts QuoteScreens with 2 and stores RI400 in QuoteStorage. The sorted tests therefore
 * expect RI400 pinned at the top. Page loads, pushes and sorts all finish off the test thread, so
 * every check polls with Screens.until instead of asserting at once. Teardown stops QuoteScreens
 * so each test starts from an empty server.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;
import com.quarilia.mit_atrade.Screens;
import com.quarilia.mit_atrade.market.QuoteScreens;
import com.quarilia.mit_atrade.market.activity.AtyTimesharingKLine;
import com.quarilia.mit_atrade.market.activity.listview.SyncHorizontalScrollView;
import com.quarilia.mit_atrade.market.common.QuoteStorage;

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

// 分页行情表（登录后与更多菜单 2003 打开）：分页、推送高亮与恢复、服务端排序（自选置顶）、横向箭头、升级提示、打开K线
@RunWith(RobolectricTestRunner.class)
public class NewAtyQuotationTest {
	/**
	 * A new activity is built for every test in start().
	 */
	private NewAtyQuotation screen;

	@Before
	public void start() throws Exception {
		// QuoteScreens must be started before the activity is built, because setup() below already
		// triggers the first page load.
		QuoteScreens.start(2);
		// RI400 is stored before the activity exists, so the server-sorted pages already see it as
		// a favourite and return it first.
		new QuoteStorage(org.robolectric.RuntimeEnvironment.getApplication(), ATradeApp.currentPattern).store("RI400");
		// setup() runs create, start and resume, which is what begins the first asynchronous page
		// request.
		screen = Robolectric.buildActivity(NewAtyQuotation.class).setup().get();
	}

	@After
	public void stop() throws Exception {
		// Stopping here keeps quotes and pushes of one test from reaching the next.
		QuoteScreens.stop();
	}

	/**
	 * Collects ware ids in adapter order from the left (frozen) column. Before the first load the
	 * adapter can be null, and the list is then empty, so Screens.until can poll this from the
	 * start without a NullPointerException.
	 */
	private List<String> rows() {
		List<String> ids = new ArrayList<String>();
		ListView left = screen.findViewById(R.id.left_container_listview);
		for (int i = 0; left.getAdapter() != null && i < left.getAdapter().getCount(); i++) {
			ids.add(((EntyMarket) left.getAdapter().getItem(i)).getWareId());
		}
		return ids;
	}

	@Test
	public void pagesAndPushes() throws Exception {
		// The first unsorted page holds AG100 and CU200.
		Screens.until(() -> rows().equals(List.of("AG100", "CU200")));
		assertEquals("第1页", ((TextView) screen.findViewById(R.id.tv_page_info)).getText().toString());
		// 升级提示：服务器版本较新（B），可稍后升级
		Screens.until(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("更新提示", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());

		// The pull listener is called directly with a null view instead of dragging the list.
		screen.new PullRefreshListener().onLoadMore(null);
		// The rows equal exactly the second page, so a load-more replaces the shown page rather
		// than appending to it.
		Screens.until(() -> rows().equals(List.of("TE300", "RI400")));
		// A third load past the last page adds no rows and shows the toast checked next.
		screen.new PullRefreshListener().onLoadMore(null);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		screen.new PullRefreshListener().onRefresh(null);
		// The refresh's posted main-thread work is run by advancing the looper clock one second
		// before polling.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		Screens.until(() -> rows().equals(List.of("AG100", "CU200")));

		// 推送的新价并入该行并高亮，1秒后恢复
		QuoteScreens.tickUntilMoved("AG100");
		// The right list holds the price columns, and its positions line up with the left list's
		// rows.
		ListView right = screen.findViewById(R.id.right_container_listview);
		// A move up or down colours the cell with "1" or "2", so accepting either keeps the test
		// independent of the tick's direction.
		Screens.until(() -> java.util.Arrays.asList("1", "2").contains(((EntyMarket) right.getAdapter().getItem(0)).getFieldMap().get("newPriceColor")));
		// The pushed price is merged into the row's field map under NEWPRICE.
		assertEquals(QuoteScreens.price("AG100"), ((EntyMarket) right.getAdapter().getItem(0)).getFieldMap().get("NEWPRICE"));
		// The colour flag goes back to the empty string once the highlight times out.
		Screens.until(() -> "".equals(((EntyMarket) right.getAdapter().getItem(0)).getFieldMap().get("newPriceColor")));

		// 一行打开该商品的K线
		screen.<ListView>findViewById(R.id.left_container_listview).performItemClick(null, 1, 1);
		// Position 1 in the click above is CU200, the second row of page one, so the chart intent
		// must carry that row's EntyMarket.
		Intent chart = shadowOf(screen).getNextStartedActivity();
		assertEquals(AtyTimesharingKLine.class.getName(), chart.getComponent().getClassName());
		assertEquals("CU200", ((EntyMarket) chart.getParcelableExtra("ListArray")).getWareId());
		// The shared trade context records the clicked position as the ware index.
		assertEquals(1, ATradeApp.tradeContext.getWareIndex());
	}

	/**
	 * Scans the right-hand title row for the column headed "最新" and returns it. If several match,
	 * the last one wins, and the result is null when none matches. Any Activity with that layout
	 * can be passed in.
	 */
	public static TextView newest(android.app.Activity screen) {
		TextView newest = null;
		android.widget.LinearLayout titles = screen.findViewById(R.id.right_title_menu);
		for (int i = 0; i < titles.getChildCount(); i++) {
			if ("最新".equals(((TextView) titles.getChildAt(i)).getText().toString())) newest = (TextView) titles.getChildAt(i);
		}
		return newest;
	}

	@Test
	public void sortedPages() throws Exception {
		// The test waits for the first page before clicking, so the sort request cannot race the
		// initial load.
		Screens.until(() -> rows().size() == 2);
		// 最新价降序（服务端每页20行）；上拉为排序的第2页（从第3行起，自选 RI400 置顶），下拉回第1页
		newest(screen).performClick();
		// With a sort active, four rows come back on the first page: RI400 first, then CU200,
		// AG100 and TE300 by falling price.
		Screens.until(() -> rows().equals(List.of("RI400", "CU200", "AG100", "TE300")));
		screen.new PullRefreshListener().onLoadMore(null);
		// The second sorted page again starts with the pinned RI400, followed by the one remaining
		// ware.
		Screens.until(() -> rows().equals(List.of("RI400", "TE300")));
		assertEquals("第2页", ((TextView) screen.findViewById(R.id.tv_page_info)).getText().toString());
		screen.new PullRefreshListener().onRefresh(null);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		// Refreshing returns to sorted page one with the same order, so the sort survives paging.
		Screens.until(() -> rows().equals(List.of("RI400", "CU200", "AG100", "TE300")));
	}

	@Test
	public void sortAndArrows() throws Exception {
		Screens.until(() -> rows().size() == 2);
		TextView newest = newest(screen);
		// 最新价降序，自选 RI400 置顶；再点为升序
		newest.performClick();
		Screens.until(() -> rows().equals(List.of("RI400", "CU200", "AG100", "TE300")));
		// A second click reverses the price order, but RI400 stays first, so pinning does not
		// depend on direction.
		newest.performClick();
		Screens.until(() -> rows().equals(List.of("RI400", "TE300", "AG100", "CU200")));

		// 右侧滚到最右后停下：左箭头可用，右箭头不可用
		SyncHorizontalScrollView content = screen.findViewById(R.id.content_horsv);
		// The huge offset is clamped by the scroll view to its maximum, so getScrollX ends up
		// above zero.
		content.scrollTo(100000, 0);
		// The ACTION_UP event is what makes the scroll view run its stop handling, which sets the
		// arrow images.
		content.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// Idling 200 ms lets the work posted after the touch run before the drawables are read.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		assertTrue(content.getScrollX() > 0);
		// getCreatedFromResId tells which drawable resource the ImageView was last given.
		assertEquals(R.drawable.left_arrow_active, shadowOf(((android.widget.ImageView) screen.findViewById(R.id.iv_left_arrow)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.right_arrow_default, shadowOf(((android.widget.ImageView) screen.findViewById(R.id.iv_right_arrow)).getDrawable()).getCreatedFromResId());
	}
}
