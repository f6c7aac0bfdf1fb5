/*
 * Builds the TZP quotation activity inside the test itself and walks its price table through
 * loading, a pushed price highlight, local header sorting, opening the chart and a server outage.
 * PriceListView is navigated by child index: its first child LinearLayout holds the header row at
 * index 0 and the ListView at index 1. Only the teardown is shared; it stops QuoteScreens.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.widget.priceListview.PriceListView;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;
import com.quarilia.mit_atrade.Screens;
import com.quarilia.mit_atrade.market.QuoteScreens;
import com.quarilia.mit_atrade.market.activity.AtyTimesharingKLine;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

// TZP 行情（TZP 的起始页）：报价表、推送高亮与恢复、表头本地排序、版本检查、打开K线
@RunWith(RobolectricTestRunner.class)
public class TZPActiyQuotationTest {
	/**
	 * Stopping QuoteScreens here keeps its server from outliving the test.
	 */
	@After
	public void stop() throws Exception {
		QuoteScreens.stop();
	}

	/**
	 * Snapshots the adapter's items in display order. Unlike the null-checked helper elsewhere,
	 * this assumes the adapter is set, so it is only called after the count has been polled.
	 */
	private static List<EntyMarket> rows(ListView list) {
		List<EntyMarket> rows = new ArrayList<EntyMarket>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add((EntyMarket) list.getAdapter().getItem(i));
		return rows;
	}

	@Test
	public void priceListPushesSortAndChart() throws Exception {
		QuoteScreens.start(3); // 报价表不分页：两页的商品都列出
		while (ATradeApp.sysInfo.getTitles().size() < 3) ATradeApp.sysInfo.getTitles().add("行情");
		ActivityController<TZPActiyQuotation> controller = Robolectric.buildActivity(TZPActiyQuotation.class).setup();
		TZPActiyQuotation screen = controller.get();
		PriceListView table = screen.findViewById(R.id.pricelistview);
		// The header row sits at index 0 of the table's first child, and each header cell is a
		// TextView child of it.
		LinearLayout header = (LinearLayout) ((LinearLayout) table.getChildAt(0)).getChildAt(0);
		ListView list = (ListView) ((LinearLayout) table.getChildAt(0)).getChildAt(1);
		// Four rows means every ware is listed in one table.
		Screens.until(() -> list.getAdapter().getCount() == 4);
		Screens.until(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("更新提示", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());

		// 推送的新价并入该行并高亮，1秒后恢复
		QuoteScreens.tickUntilMoved("AG100");
		// Row 0 is AG100 in load order, before any sort is applied.
		Screens.until(() -> java.util.Arrays.asList("1", "2").contains(rows(list).get(0).getFieldMap().get("newPriceColor")));
		assertEquals(QuoteScreens.price("AG100"), rows(list).get(0).getFieldMap().get("NEWPRICE"));
		Screens.until(() -> "".equals(rows(list).get(0).getFieldMap().get("newPriceColor")));

		// 点表头“最新”：按最新价升序，再点降序
		header.getChildAt(1).performClick();
		// Ascending order adds "↑" to the header text and puts RI400, the lowest price, first.
		assertEquals("最新↑", ((TextView) header.getChildAt(1)).getText().toString());
		assertEquals("RI400", rows(list).get(0).getWareId());
		// The second click on the same header flips to descending, which puts CU200 first.
		header.getChildAt(1).performClick();
		assertEquals("CU200", rows(list).get(0).getWareId());

		// Clicking row 0 after the descending sort must open CU200, so the click follows the
		// sorted order.
		list.performItemClick(null, 0, 0);
		// The started intent is read from the application's shadow rather than the activity's.
		Intent chart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AtyTimesharingKLine.class.getName(), chart.getComponent().getClassName());
		assertEquals("CU200", ((EntyMarket) chart.getParcelableExtra("ListArray")).getWareId());
		// The trade context's ware id list also follows the sorted order.
		assertEquals("CU200", ATradeApp.tradeContext.getWareIdList().get(0));

		// 服务器不可用：取不到行情时清空报价表
		QuoteScreens.server.stop();
		// Cycling stop and start reloads the table while the server is down, and the failed fetch
		// must leave the adapter empty.
		controller.stop().start();
		Screens.until(() -> list.getAdapter().getCount() == 0);
	}
}
