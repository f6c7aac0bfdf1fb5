/*
 * Runs the spot trade screen XhbpAtyFragmentTransaction under Robolectric, reached the way a user
 * reaches it: QuoteScreens serves and subscribes quotes, the user logs in, opens a ware's
 * AtyTimesharingKLine chart and taps its buy button. Helpers then click views in the tab strip,
 * read the pager's fragments by tag, place orders through the confirm dialog, and open the more
 * tab's rows as the screens they start. Each test follows one flow across the tabs: orders,
 * revokes, holdings, deals, the history queries and logout. Teardown destroys the screen and waits
 * for AsyncTask work to end before QuoteScreens stops.
 */
package com.quarilia.mit_atrade.trapattern.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.quarilia.mit_atrade.Screens.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.AtyChangePwd;
import com.quarilia.mit_atrade.AtyMain;
import com.quarilia.mit_atrade.Screens;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;
import com.quarilia.mit_atrade.config.LoginActivity;
import com.quarilia.mit_atrade.funds.AtyFragmentFunds;
import com.quarilia.mit_atrade.market.QuoteScreens;
import com.quarilia.mit_atrade.market.activity.AtyTimesharingKLine;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trapattern.AtyFragmentTransactionMore;
import com.quarilia.mit_atrade.trapattern.xhbp.trade.XhbpAtyFragmentTransaction;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The spot trade tabs, reached from a ware's chart as the OTC pattern reaches them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class XhbpTradeTest {
	/**
	 * Set only by openTrade; stop() tears it down, so every test must open the trade first,
	 * directly or through orderForm.
	 */
	private ActivityController<XhbpAtyFragmentTransaction> host;

	@Before
	public void start() throws Exception {
		QuoteScreens.start(20);
		// the quote screens the user comes from subscribe every ware: the app keeps their quotes
		QuoteScreens.subscribeAll();
		Screens.login("13800000001", "123456");
	}

	@After
	public void stop() throws Exception {
		// The screen is torn down first, so the wait covers whatever it left running; QuoteScreens
		// stops only after that.
		host.pause().stop().destroy();
		// the requests still under way end here, not in the next test
		until(() -> ((java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
		QuoteScreens.stop();
	}

	@Test
	public void theChartOpensTheTradeTabsAndBackLeadsHome() throws Exception {
		XhbpAtyFragmentTransaction trade = openTrade("CU200").get();
		// The tab strip's first child holds one TextView per tab; the titles are joined with a
		// trailing space.
		android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) trade.findViewById(R.id.tabs_trade_menu)).getChildAt(0);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			titles.append(((TextView) tabs.getChildAt(i)).getText()).append(' ');
		}
		assertEquals("下单 撤单 订货 成交 更多 买入 ", titles.toString());
		// the form is on the chart's ware
		XhbpFragmentSale sale = tab(0);
		// The sale form takes its ware from the chart, CU200 here.
		until(() -> sale.selectedWare != null && "CU200".equals(sale.selectedWare.get("WID")));
		tab(5);
		assertEquals(5, ((android.support.v4.view.ViewPager) trade.findViewById(R.id.viewpager_trade_fragment)).getCurrentItem());

		trade.findViewById(R.id.tv_back_closed).performClick();
		assertEquals(AtyMain.class.getName(), shadowOf(trade).getNextStartedActivity().getComponent().getClassName());
		// Back starts AtyMain and finishes the trade screen.
		assertTrue(trade.isFinishing());
	}

	@Test
	public void orderShowsInPreOrdersAndDealsAndChangesFunds() throws Exception {
		XhbpFragmentSale sale = orderForm();
		// 99 before any order; the 10 bought below brings it to 89.
		assertEquals("买下单量:99", sale.tvBuyQuantityRange.getText().toString());
		String before = sale.tvNewPrice.getText().toString();
		// Ticks the quote server on each check until the shown last price changes.
		until(() -> {
			QuoteScreens.server.tick();
			return !before.equals(sale.tvNewPrice.getText().toString());
		});

		place(sale, "5010.00", "10");
		assertTrue(message().startsWith("委托成功"));
		// Pause then resume makes the form load its quantity range again.
		host.pause().resume();
		until(() -> !"买下单量:99".equals(sale.tvBuyQuantityRange.getText().toString()));
		assertEquals("买下单量:89", sale.tvBuyQuantityRange.getText().toString());

		XhbpFragmentPreOrders orders = tab(2);
		until(() -> orders.detailItems.size() == 1 && orders.summaryItems.size() == 1);
		assertEquals("AG100", orders.detailItems.get(0).get("WID"));
		assertEquals("10", orders.detailItems.get(0).get("NUM"));
		assertEquals("10", orders.summaryItems.get(0).get("BNUM"));
		// Available funds: 89929.90 plus the 10020 frozen gives the 99949.90 that equity starts
		// from.
		until(() -> "89929.90".equals(orders.tvKyzj.getText().toString()));
		// 权益 = 可用 + 冻结 10020 + 持仓盈亏 (最新价 - 5010) x 10，风险率 = 权益 / 10020
		BigDecimal floating = new BigDecimal(QuoteScreens.price("AG100")).subtract(new BigDecimal("5010")).multiply(BigDecimal.TEN);
		BigDecimal equity = new BigDecimal("99949.90").add(floating);
		// Equity and floating profit are shown to 2 places; risk is equity x 100 / 10020, rounded
		// HALF_UP to 2 places, with %. At a last price of 5020: floating 100.00, equity 100049.90,
		// risk 998.50%.
		assertEquals(equity.setScale(2) + " " + floating.setScale(2) + " " + equity.movePointRight(2).divide(new BigDecimal("10020"), 2, RoundingMode.HALF_UP) + "%",
				orders.tvTotal.getText() + " " + orders.tvCcyk.getText() + " " + orders.tvFxl.getText());

		TradeDealFragment deals = tab(3);
		until(() -> deals.detailList.size() == 1 && deals.summaryList.size() == 1);
		assertEquals("5010.00", deals.detailList.get(0).get("PRICE"));
		assertEquals("10", deals.summaryList.get(0).get("BNUM"));

		// Opens a history screen from the more tab and waits for its one holding.
		AtyXhbpHisCcQuery cc = fromMore(R.id.sd_menu_item_xhbp_history_cc_query, AtyXhbpHisCcQuery.class);
		until(() -> cc.dataList.size() == 1);
		assertEquals("10", cc.dataList.get(0).get("HOLDNUM"));
	}

	@Test
	public void revokeRemovesTheRestingOrder() throws Exception {
		XhbpFragmentSale sale = orderForm();
		place(sale, "4600.00", "5");
		assertTrue(message().startsWith("委托成功"));

		RevokeFragment revoke = tab(1);
		until(() -> revoke.pendingOrders.size() == 1);
		// Builds row 0 from the adapter directly; clicking its checkbox raises the confirm dialog
		// the next lines accept.
		android.view.View row = revoke.adapter.getView(0, null, revoke.listView.getRefreshableView());
		((CheckBox) row.findViewById(R.id.cb_selected)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		until(() -> "撤单成功".equals(message()) && revoke.pendingOrders.isEmpty());
		// A successful revoke also empties the selection.
		assertTrue(revoke.selectedIds.isEmpty());

		AtyFragmentTransactionMore more = fromMore(R.id.sd_menu_item_xhbp_revoke_query, AtyFragmentTransactionMore.class);
		assertEquals("撤单查询", ((TextView) more.findViewById(R.id.trade_tv_title)).getText().toString());
		// The revoke query then shows one row.
		until(() -> rows(more) == 1);
	}

	@Test
	public void theMoreTabOpensTheOrderQueriesPasswordAndLogout() throws Exception {
		XhbpFragmentSale sale = orderForm();
		place(sale, "4600.00", "5");
		place(sale, "4601.00", "5");
		AtyFragmentTransactionMore orders = fromMore(R.id.sd_menu_item_xhbp_order_query, AtyFragmentTransactionMore.class);
		AtyFragmentTransactionMore transfers = fromMore(R.id.sd_menu_item_transfer_query, AtyFragmentTransactionMore.class);
		// Two orders give two rows in both the order query and the transfer query.
		until(() -> rows(orders) == 2 && rows(transfers) == 2);
		assertEquals("转让查询", ((TextView) transfers.findViewById(R.id.trade_tv_title)).getText().toString());
		// a pull up from the list's end asks for the next page, which is empty
		PullToRefreshListView transferList = (PullToRefreshListView) transfers.findViewById(R.id.tzp_subscribe_listview);
		// Scrolls to the last row so the drag below starts at the list's end.
		transferList.getRefreshableView().setSelection(transferList.getRefreshableView().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// Cleared so the wait below matches only the toast from this load.
		ShadowToast.reset();
		long t = android.os.SystemClock.uptimeMillis();
		// A down at y 300 and an up at y 50 on the same x make a 250 pixel upward drag within 100
		// ms, the pull up gesture.
		transferList.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 300, 0));
		transferList.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 10, 50, 0));
		until(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()) && !transferList.isRefreshing());
		// The empty page adds nothing, so the two rows stay.
		assertEquals(2, rows(transfers));

		AtyFragmentFunds funds = fromMore(R.id.sd_menu_item_funds_detail_query, AtyFragmentFunds.class);
		assertEquals("资金明细", ((TextView) funds.findViewById(R.id.my_hold_title)).getText().toString());

		AtyFragmentTransactionMore password = fromMore(R.id.sd_menu_item_change_pwd, AtyFragmentTransactionMore.class);
		// This row starts AtyFragmentTransactionMore, which in turn starts AtyChangePwd.
		assertEquals(AtyChangePwd.class.getName(), shadowOf(password).getNextStartedActivity().getComponent().getClassName());

		tab(4).getView().findViewById(R.id.sd_menu_item_logout).performClick();
		// Logout asks for confirmation in a popup; confirming opens LoginActivity and clears the
		// session token.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.logout_bt_sure).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, ATradeApp.userSession.getToken());
	}

	@Test
	public void theSellFormRefusesWithoutPriceOrAgreementAndStepsThePrice() throws Exception {
		XhbpFragmentSale sale = orderForm();
		// An empty price is refused by a toast before any confirm dialog appears.
		sale.etPrice.setText("");
		sale.etNum.setText("1");
		sale.btnBuyPlaceOrder.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("价格不能为空", ShadowToast.getTextOfLatestToast());

		sale.etPrice.setText("5010.00");
		sale.btnBuyPlaceOrder.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming without ticking the agreement checkbox is refused, and the dialog stays open.
		dialog.findViewById(R.id.btn_confirm).performClick();
		assertEquals("请同意购销委托合同书", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		dialog.dismiss();

		// price step (MINP) and price type
		sale.btnPriceAdd.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("5011.00", sale.etPrice.getText().toString());
		sale.btnPriceType.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("市价", sale.etPrice.getText().toString());
	}

	@Test
	public void designatedTransferClosesTheHoldingAtTheChosenOffer() throws Exception {
		XhbpFragmentSale sale = orderForm();
		place(sale, "5010.00", "10");
		XhbpFragmentPreOrders orders = tab(2);
		until(() -> orders.detailItems.size() == 1);

		// tap the order, then the popup's only entry
		orders.listDetail.getRefreshableView().performItemClick(null, 1, 1);
		android.widget.ListView types = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView().findViewById(R.id.lview_problem_list);
		// Entry 0 starts XhbpAtyZhaipaiTurn for that order.
		types.performItemClick(null, 0, 0);
		Intent toTurn = shadowOf(host.get()).getNextStartedActivity();
		ActivityController<XhbpAtyZhaipaiTurn> turn = Robolectric.buildActivity(XhbpAtyZhaipaiTurn.class, toTurn).setup();
		turn.get().findViewById(R.id.btn_price_add).performClick();
		assertEquals("价格范围：4500.00-5500.00 5011.00", ((TextView) turn.get().findViewById(R.id.tv_price_range)).getText() + " "
				+ ((TextView) turn.get().findViewById(R.id.et_price)).getText());

		turn.get().findViewById(R.id.btn_choose_gp).performClick();
		// The choice is started for a result; the chosen screen is then built from that intent by
		// hand.
		Intent toRecommend = shadowOf(turn.get()).getNextStartedActivityForResult().intent;
		XhbpBuyingRecommend recommend = Robolectric.buildActivity(XhbpBuyingRecommend.class, toRecommend).setup().get();
		until(() -> recommend.recommendList.size() == 2);
		assertEquals("5010.00", recommend.recommendList.get(0).get("PRICE"));
		recommend.lvRecommend.performItemClick(null, 0, 0);
		assertEquals(2, shadowOf(recommend).getResultCode());
		// The two activities are built apart, so result code 2 and its intent are handed over by
		// calling onActivityResult directly with request code 1.
		turn.get().onActivityResult(1, 2, shadowOf(recommend).getResultIntent());
		assertEquals("F2001", ((TextView) turn.get().findViewById(R.id.tv_gp_order)).getText().toString());

		((CheckBox) turn.get().findViewById(android.support.v7.appcompat.R.id.checkbox)).setChecked(true);
		((TextView) turn.get().findViewById(R.id.et_price)).setText("5020.00");
		((TextView) turn.get().findViewById(R.id.et_num)).setText("11");
		// 11 exceeds the 10 held and is refused; 10 is accepted below.
		turn.get().findViewById(R.id.btn_zhaipai).performClick();
		assertEquals("转让数量不能大于成交数量或挂牌数量", ShadowToast.getTextOfLatestToast());
		((TextView) turn.get().findViewById(R.id.et_num)).setText("10");
		turn.get().findViewById(R.id.btn_zhaipai).performClick();
		until(() -> "指定转让成功".equals(message()));
		// Transferring all 10 closes the holding, so the order list empties.
		until(() -> orders.detailItems.isEmpty());

		AtyXhbpHisYkQuery yk = fromMore(R.id.sd_menu_item_xhbp_history_yk_query, AtyXhbpHisYkQuery.class);
		until(() -> yk.dataList.size() == 1);
		// Closing 10 bought at 5010.00 by a transfer at 5020.00 gives (5020.00 - 5010.00) x 10 =
		// 100.00.
		assertEquals("100.00", yk.dataList.get(0).get("FLATLOSE"));
	}

	@Test
	public void historyListsTheDealsOfTheChosenDays() throws Exception {
		XhbpFragmentSale sale = orderForm();
		// One order of 60 at 5020.00 fills as two deals, 10 and 50, as the counts below show.
		place(sale, "5020.00", "60");
		TradeDealFragment deals = tab(3);
		until(() -> deals.detailList.size() == 2);
		// Each click of this button changes which deal comes first: 10 after the first click, 50
		// after the second.
		deals.getView().findViewById(R.id.jq_trade_btn_price_num).performClick();
		until(() -> "10".equals(deals.detailList.get(0).get("NUM")));
		deals.getView().findViewById(R.id.jq_trade_btn_price_num).performClick();
		until(() -> "50".equals(deals.detailList.get(0).get("NUM")));

		AtyXhbpHisCjQuery cj = fromMore(R.id.sd_menu_item_xhbp_history_cj_query, AtyXhbpHisCjQuery.class);
		until(() -> cj.dataList.size() == 2);
		// The two history rows' CONTNUM add up to the 60 ordered.
		assertEquals("60", String.valueOf(Integer.parseInt(cj.dataList.get(0).get("CONTNUM"))
				+ Integer.parseInt(cj.dataList.get(1).get("CONTNUM"))));

		// the filter: a range with no deals, as the date pickers leave it
		cj.findViewById(R.id.tv_sx).performClick();
		// Set on the activity directly instead of picked in the dialog, then confirmed.
		cj.beginDate = "2000-01-01";
		cj.endDate = "2000-01-02";
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		until(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(cj.dataList.isEmpty());
	}

	@Test
	public void theBuyTabOrdersWithAToken() throws Exception {
		openTrade("CU200");
		XhbpFragmentBuy buy = tab(5);
		// Waits until the quantity line shows a number and the breed is the chart's CU200.
		until(() -> buy.tvQuantityRange.getText().toString().matches("可下单量:\\d+") && "CU200".equals(buy.selectedBreed.get("WID")));
		buy.etPrice.setText("48100.00");
		buy.etNum.setText("2");
		buy.btnPlaceOrder.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox) dialog.findViewById(android.support.v7.appcompat.R.id.checkbox)).setChecked(true);
		dialog.findViewById(R.id.btn_confirm).performClick();
		until(() -> message().startsWith("委托成功"));
	}

	/** the spot trade as the OTC pattern reaches it: a ware's chart from the quote screens, then its buy button */
	private ActivityController<XhbpAtyFragmentTransaction> openTrade(String wareId) {
		// The ware id and name lists run in parallel; setWareIndex takes the position of wareId in
		// them.
		java.util.List<String> wares = java.util.List.of("AG100", "CU200", "TE300", "RI400");
		ATradeApp.tradeContext.setTabIndex(0);
		ATradeApp.tradeContext.setWareIndex(wares.indexOf(wareId));
		ATradeApp.tradeContext.setKLineType("0");
		ATradeApp.tradeContext.setWareIdList(wares);
		ATradeApp.tradeContext.setWareNameList(java.util.List.of("白银", "电解铜", "普洱茶", "大米"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AtyTimesharingKLine.class)
				.putExtra("ListArray", new EntyMarket(new HashMap<String, String>(ATradeApp.quoteCache.get(wareId))));
		AtyTimesharingKLine chart = Robolectric.buildActivity(AtyTimesharingKLine.class, intent).setup().get();
		chart.findViewById(R.id.btn_kline_buy).performClick();
		// host is built from the intent the chart's buy button started.
		host = Robolectric.buildActivity(XhbpAtyFragmentTransaction.class, shadowOf(chart).getNextStartedActivity()).setup();
		return host;
	}

	/** the user taps the tab: its page shows */
	private <T extends BaseFragment> T tab(int index) {
		android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) host.get().findViewById(R.id.tabs_trade_menu)).getChildAt(0);
		tabs.getChildAt(index).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// android:switcher:<pager id>:<index> is the tag FragmentPagerAdapter gives its pages; the
		// cast to T is unchecked.
		return (T) host.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_trade_fragment + ":" + index);
	}

	/** a row of the more tab, then the screen it starts */
	private <T extends android.app.Activity> T fromMore(int row, Class<T> screen) {
		// Every call first switches to tab 4, the more tab.
		tab(4).getView().findViewById(row).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return Robolectric.buildActivity(screen, shadowOf(host.get()).getNextStartedActivity()).setup().get();
	}

	/** the rows an order query of the more menu's host lists */
	private static int rows(AtyFragmentTransactionMore more) {
		android.widget.ListView list = ((PullToRefreshListView) more.findViewById(R.id.tzp_subscribe_listview)).getRefreshableView();
		// Header views are not rows, so they are subtracted.
		return list.getCount() - list.getHeaderViewsCount();
	}

	/** the trade on AG100, its order form on the chart's ware with its quantities shown */
	private XhbpFragmentSale orderForm() throws InterruptedException {
		openTrade("AG100");
		XhbpFragmentSale sale = tab(0);
		// Ready once the form's ware matches the session's ware and the buy quantity shows a
		// number.
		until(() -> sale.selectedWare != null && sale.selectedWare.get("WID").equals(ATradeApp.userSession.getWareId())
				&& sale.tvBuyQuantityRange.getText().toString().matches("买下单量:\\d+"));
		return sale;
	}

	private static void place(XhbpFragmentSale sale, String price, String num) throws InterruptedException {
		sale.etPrice.setText(price);
		sale.etNum.setText(num);
		sale.btnBuyPlaceOrder.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox) dialog.findViewById(android.support.v7.appcompat.R.id.checkbox)).setChecked(true);
		dialog.findViewById(R.id.btn_confirm).performClick();
		// Any message text, success or refusal, ends the wait; callers check which one it was.
		until(() -> message().length() > 0);
	}

	/** the text of the latest message dialog, "" when none */
	private static String message() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView text = d == null ? null : (TextView) d.findViewById(R.id.dialog_message);
		// Gives "" when there is no dialog, it has no message view, or it is no longer showing.
		return text == null || !d.isShowing() ? "" : text.getText().toString();
	}
}
