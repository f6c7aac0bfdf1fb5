package com.quarilia.mit_atrade.market.activity.quotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;
import com.quarilia.mit_atrade.Screens;
import com.quarilia.mit_atrade.market.QuoteScreens;
import com.quarilia.mit_atrade.market.activity.AtyTimesharingKLine;
import com.quarilia.mit_atrade.market.common.NewFragQuotation;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// 板块行情（菜单 2003）：每个板块一页、翻页时的板块标志、推送行情、表头排序、打开K线
@RunWith(RobolectricTestRunner.class)
public class DuoAtyQuotationTest {
	private DuoAtyQuotation screen;

	@After
	public void stop() throws Exception {
		QuoteScreens.stop();
	}

	private View page(int position) {
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>. A page
		// not yet created is null, so this throws.
		return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.quotation_pager + ":" + position).getView();
	}

	private List<String> rows(int position) {
		List<String> ids = new ArrayList<String>();
		ListView left = page(position).findViewById(R.id.left_container_listview);
		// Keeps list order, so an equality check also checks the sort.
		for (int i = 0; i < left.getAdapter().getCount(); i++) ids.add(((EntyMarket) left.getAdapter().getItem(i)).getWareId());
		return ids;
	}

	@Test
	public void boardPagesQuotesAndSort() throws Exception {
		QuoteScreens.start(20);
		screen = Robolectric.buildActivity(DuoAtyQuotation.class).setup().get();
		ViewPager pager = screen.findViewById(R.id.quotation_pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("全部", pager.getAdapter().getPageTitle(0));
		Screens.until(() -> rows(0).equals(List.of("AG100", "CU200", "RI400", "TE300")));
		// boardFlag is N while the all page shows and becomes Y on a board page.
		assertEquals("N", ATradeApp.boardFlag);

		pager.setCurrentItem(2);
		shadowOf(android.os.Looper.getMainLooper()).idle(); // the page binds the push service
		Screens.until(() -> rows(2).equals(List.of("RI400", "TE300")));
		assertEquals("Y", ATradeApp.marketSubscribeFlag);
		assertEquals("Y", ATradeApp.boardFlag);

		// 表头“最新”：升序，再点降序（服务端按板块排序推送）
		LinearLayout titles = page(2).findViewById(R.id.right_title_menu);
		// The first click sorts ascending and leaves RI400 first; the second sorts descending and
		// puts TE300 first.
		titles.getChildAt(0).performClick();
		Screens.until(() -> rows(2).equals(List.of("RI400", "TE300")));
		titles.getChildAt(0).performClick();
		Screens.until(() -> rows(2).equals(List.of("TE300", "RI400")));

		// 推送的新价显示在该行
		QuoteScreens.tickUntilMoved("TE300");
		ListView right = page(2).findViewById(R.id.right_container_listview);
		// Looks up TE300's current row before reading its pushed NEWPRICE from the right list.
		Screens.until(() -> QuoteScreens.price("TE300").equals(((EntyMarket) right.getAdapter().getItem(rows(2).indexOf("TE300"))).getFieldMap().get("NEWPRICE")));
		((NewFragQuotation) screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.quotation_pager + ":2"))
				.new PullRefreshListener().onRefresh(null);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));

		right.performItemClick(null, rows(2).indexOf("TE300"), 0);
		// Read from the application's shadow, not from the activity.
		Intent chart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AtyTimesharingKLine.class.getName(), chart.getComponent().getClassName());
		assertEquals("TE300", ((EntyMarket) chart.getParcelableExtra("ListArray")).getWareId());
		// The chart screen gets only board B1's two wares to step through.
		assertEquals(2, ATradeApp.tradeContext.getWareIdList().size());

		// 推送时该板块的排序保持；其他板块（A1、全部）仍按原序列出自己的商品
		QuoteScreens.server.tick();
		// until with a 1000 ms limit reports whether the order changed; assertFalse requires the
		// descending order to survive a tick.
		assertFalse(Screens.until(1000, () -> !rows(2).equals(List.of("TE300", "RI400"))));
		pager.setCurrentItem(1);
		QuoteScreens.server.tick();
		assertFalse(Screens.until(1000, () -> !rows(1).equals(List.of("AG100", "CU200"))));
		pager.setCurrentItem(0);
		QuoteScreens.server.tick();
		assertFalse(Screens.until(1000, () -> !rows(0).equals(List.of("AG100", "CU200", "RI400", "TE300"))));
	}

	@Test
	public void boardSortOrdersAllItsWaresPastOneSortedPage() throws Exception {
		// the server sorts 2 rows a page; the 全部 page lists its 4 wares unpaged, all in the sorted order
		JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/standin/seed.json")), StandardCharsets.UTF_8));
		seed.put("pageSize", 2);
		Path file = Files.createTempFile("seed", ".json");
		Files.write(file, seed.toJSONString().getBytes(StandardCharsets.UTF_8));
		System.setProperty("standin.seed", file.toString());
		QuoteScreens.start(20);
		System.clearProperty("standin.seed");
		screen = Robolectric.buildActivity(DuoAtyQuotation.class).setup().get();
		Screens.until(() -> rows(0).size() == 4);
		LinearLayout titles = page(0).findViewById(R.id.right_title_menu);
		titles.getChildAt(0).performClick();
		// Both sort directions order all four wares, which shows the page is sorted past the
		// server's two-row page.
		Screens.until(() -> rows(0).equals(List.of("RI400", "TE300", "AG100", "CU200")));
		titles.getChildAt(0).performClick();
		Screens.until(() -> rows(0).equals(List.of("CU200", "AG100", "TE300", "RI400")));
	}
}
