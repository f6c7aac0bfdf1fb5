package com.quarilia.mit_atrade.market.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.AtyMain;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.widget.WidgetSlidingTab;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;
import com.quarilia.mit_atrade.Screens;
import com.quarilia.mit_atrade.market.QuoteScreens;
import com.quarilia.mit_atrade.market.common.QuoteStorage;
import com.quarilia.mit_atrade.third.achartengine.MyGraphicalView;
import com.quarilia.mit_atrade.third.achartengine.b_2;
import com.quarilia.mit_atrade.trapattern.common.activity.AtySet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// 分时/K线（行情表点一行打开）：品种与盘口、分时、各周期K线与向前翻页、成交明细、上/下一品种、自选、图表与右侧面板、首页/设置/返回、横屏
@RunWith(RobolectricTestRunner.class)
public class AtyTimesharingKLineTest {
	@Before
	public void start() throws Exception {
		QuoteScreens.start(20);
		QuoteScreens.subscribeAll();
	}

	@After
	public void stop() throws Exception {
		QuoteScreens.stop();
	}

	/** opened as the quote lists open it, on the first of the four wares */
	private static AtyTimesharingKLine open() {
		// The previous/next buttons walk this order: right from index 0 reaches CU200, and left
		// wraps round to RI400.
		List<String> ids = List.of("AG100", "CU200", "TE300", "RI400");
		ATradeApp.tradeContext.setTabIndex(0);
		ATradeApp.tradeContext.setWareIndex(0);
		// The screen starts on type 0; clicking tab 1 later changes the type to A.
		ATradeApp.tradeContext.setKLineType("0");
		ATradeApp.tradeContext.setWareIdList(ids);
		ATradeApp.tradeContext.setWareNameList(List.of("白银", "电解铜", "普洱茶", "大米"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AtyTimesharingKLine.class);
		// The screen gets a copy of the cached quote, not the cache's own map.
		intent.putExtra("ListArray", new EntyMarket(new HashMap<String, String>(ATradeApp.quoteCache.get("AG100"))));
		return Robolectric.buildActivity(AtyTimesharingKLine.class, intent).setup().get();
	}

	private static String text(AtyTimesharingKLine screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	private static String cell(AtyTimesharingKLine screen, int list, int row, String key) {
		// Adapter items are maps, so String.valueOf lets a missing key compare as the text null.
		return String.valueOf(((Map<String, Object>) ((ListView) screen.findViewById(list)).getAdapter().getItem(row)).get(key));
	}

	@Test
	public void wareBookChartsAndTicks() throws Exception {
		AtyTimesharingKLine screen = open();
		assertEquals("白银", text(screen, R.id.txtTitle));
		// 盘口（卖1在卖档最后一行）、分时与成交明细
		Screens.until(() -> !"--".equals(cell(screen, R.id.listViewSFiveSpeed, 2, "PRICE")));
		assertEquals(ATradeApp.quoteCache.get("AG100").get("SALPRICE1"), cell(screen, R.id.listViewSFiveSpeed, 2, "PRICE"));
		// Waits for chart data and for the first trade row to show a real time.
		Screens.until(() -> screen.klineChart.g_3.size() > 0 && !cell(screen, R.id.liviDealDetail, 0, "HQTIME").contains("--"));
		// The statistics for AG100 are stored in wareStatMap while the screen loads.
		assertEquals("1200", String.valueOf(ATradeApp.wareStatMap.get("AG100").get("YHN")));

		// 推送的新价显示在表头
		QuoteScreens.tickUntilMoved("AG100");
		Screens.until(() -> text(screen, R.id.newpriceTxtView).equals(QuoteScreens.price("AG100")));

		// 1分K线，平移到最早一根时加载更早的一页
		LinearLayout tabs = (LinearLayout) ((WidgetSlidingTab) screen.findViewById(R.id.tab)).getChildAt(0);
		// Tab 1 opens the 1-minute K-line. The wait needs at least b_2.a bars and type A.
		tabs.getChildAt(1).performClick();
		Screens.until(() -> screen.klineData.size() >= b_2.a && "A".equals(ATradeApp.tradeContext.getKLineType()));
		String first = screen.klineData.get(0).get("HQTIME");
		MyGraphicalView chart = screen.klineChart;
		// Each pass drags from x 0 to the chart's full width, then sleeps 50 ms and idles so an
		// earlier page can load. It tries up to 40 times and stops once the first bar's HQTIME
		// changes.
		for (int i = 0; i < 40 && screen.klineData.get(0).get("HQTIME").equals(first); i++) {
			chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
			chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, chart.getWidth(), 10, 0));
			Thread.sleep(50);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		// A time at index 0 that sorts before the old first bar shows that the earlier page was
		// put in front.
		Screens.until(() -> screen.klineData.get(0).get("HQTIME").compareTo(first) < 0);
	}

	@Test
	public void waresFavouritesPanelsAndButtons() throws Exception {
		AtyTimesharingKLine screen = open();
		screen.findViewById(R.id.imgViewRight).performClick();
		assertEquals("CU200", text(screen, R.id.txtName));
		assertEquals("CU200", ATradeApp.tradeContext.getWareId());
		// Waits until left is enabled again. Two left clicks from CU200 pass AG100 and wrap round
		// to RI400.
		Screens.until(() -> screen.findViewById(R.id.imgViewLeft).isEnabled());
		screen.findViewById(R.id.imgViewLeft).performClick();
		screen.findViewById(R.id.imgViewLeft).performClick();
		assertEquals("RI400", text(screen, R.id.txtName));

		// Favourites are emptied first, so RI400 can only come from the add button.
		QuoteStorage favourites = new QuoteStorage(screen, ATradeApp.currentPattern);
		favourites.store("");
		screen.findViewById(R.id.addoption_txt).performClick();
		assertTrue(favourites.contains("RI400"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.deloption_txt).getVisibility());
		screen.findViewById(R.id.deloption_txt).performClick();
		assertFalse(favourites.contains("RI400"));

		// chartBtn hides the chart view and chartBtn1 shows it again; detail1 swaps the right
		// panel from chartRight1 to chartRight2.
		screen.findViewById(R.id.chartBtn).performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.myView).getVisibility());
		screen.findViewById(R.id.chartBtn1).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.myView).getVisibility());
		screen.findViewById(R.id.detail1).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.chartRight2).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.chartRight1).getVisibility());

		screen.findViewById(R.id.ibtnSet).performClick();
		assertEquals(AtySet.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.ibtnHome).performClick();
		assertEquals(AtyMain.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// Home starts the main activity and also finishes this one.
		assertTrue(screen.isFinishing());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscape() throws Exception {
		AtyTimesharingKLine screen = open();
		// In landscape b_2.a must be 70 and the layout has no settings button; optBack finishes
		// the screen.
		assertEquals(70, b_2.a);
		assertNull(screen.findViewById(R.id.ibtnSet));
		screen.findViewById(R.id.optBack).performClick();
		assertTrue(screen.isFinishing());
	}
}
