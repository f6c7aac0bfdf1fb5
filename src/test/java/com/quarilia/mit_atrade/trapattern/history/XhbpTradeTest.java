package com.quarilia.mit_atrade.trapattern.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trapattern.AtyFragmentTransactionMore;
import com.quarilia.mit_atrade.trapattern.common.activity.RequestClient;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The spot trade tabs (each hosted as the tab host shows it) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class XhbpTradeTest {
	private StandInServer server;

	@Before
	public void start() throws Exception {
		server = new StandInServer(0, 0, 0);
		server.start();
		ATradeApp.baseUrl = "http://127.0.0.1:" + server.httpPort();
		ATradeApp.midUrl = "127.0.0.1:" + server.pushPort();
		ServiceController<BackGoService> push = Robolectric.buildService(BackGoService.class).create();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), BackGoService.class), push.get().onBind(new Intent()));
		Map<String, String> login = new HashMap<String, String>();
		login.put("account", "13800000001");
		login.put("pwd", "123456");
		Map<String, Object> reply = new RequestClient().request(login, "MT1100");
		ATradeApp.userSession.setToken(JSON.parseObject(reply.get("data").toString()).getString("token"));
		// what the start's ware list and the quotation tab leave behind
		Map<String, String> page = new HashMap<String, String>();
		page.put("PAGE", "1");
		for (Object row : (java.util.List<?>) new XhbpTradeRequest().queryMarket(page).get("DATAS")) {
			Map<String, String> q = (Map<String, String>) row;
			ATradeApp.quoteKeyMap.put(ATradeApp.quoteKeyPrefix + q.get("WAREID"), q);
			ATradeApp.quoteCache.put(q.get("KEY"), q);
		}
	}

	@After
	public void stop() throws Exception {
		shadowOf(Looper.getMainLooper()).idle(); // the debounced clicks are enabled again
		server.stop();
	}

	@Test
	public void orderShowsInPreOrdersAndDealsAndChangesFunds() throws Exception {
		ActivityController<FragmentActivity> tab = Robolectric.buildActivity(FragmentActivity.class).setup();
		XhbpFragmentSale sale = show(tab.get(), XhbpFragmentSale.newInstance());
		chooseAg100(sale);
		assertEquals("买下单量:99", sale.tvBuyQuantityRange.getText().toString());
		String before = sale.tvNewPrice.getText().toString();
		until(() -> {
			server.tick();
			return !before.equals(sale.tvNewPrice.getText().toString());
		});

		place(sale, "5010.00", "10");
		assertTrue(message().startsWith("委托成功"));
		tab.pause().resume();
		until(() -> !"买下单量:99".equals(sale.tvBuyQuantityRange.getText().toString()));
		assertEquals("买下单量:89", sale.tvBuyQuantityRange.getText().toString());

		XhbpFragmentPreOrders orders = show(Robolectric.buildActivity(FragmentActivity.class).setup().get(), XhbpFragmentPreOrders.newInstance());
		until(() -> orders.detailItems.size() == 1 && orders.summaryItems.size() == 1);
		assertEquals("AG100", orders.detailItems.get(0).get("WID"));
		assertEquals("10", orders.detailItems.get(0).get("NUM"));
		assertEquals("10", orders.summaryItems.get(0).get("BNUM"));
		until(() -> "89929.90".equals(orders.tvKyzj.getText().toString()));

		TradeDealFragment deals = show(Robolectric.buildActivity(FragmentActivity.class).setup().get(), TradeDealFragment.newInstance());
		until(() -> deals.detailList.size() == 1 && deals.summaryList.size() == 1);
		assertEquals("5010.00", deals.detailList.get(0).get("PRICE"));
		assertEquals("10", deals.summaryList.get(0).get("BNUM"));

		AtyXhbpHisCcQuery cc = Robolectric.buildActivity(AtyXhbpHisCcQuery.class).setup().get();
		until(() -> cc.dataList.size() == 1);
		assertEquals("10", cc.dataList.get(0).get("HOLDNUM"));
	}

	@Test
	public void revokeRemovesTheRestingOrder() throws Exception {
		XhbpFragmentSale sale = show(Robolectric.buildActivity(FragmentActivity.class).setup().get(), XhbpFragmentSale.newInstance());
		chooseAg100(sale);
		place(sale, "4600.00", "5");
		assertTrue(message().startsWith("委托成功"));

		RevokeFragment revoke = show(Robolectric.buildActivity(FragmentActivity.class).setup().get(), RevokeFragment.newInstance());
		until(() -> revoke.pendingOrders.size() == 1);
		android.view.View row = revoke.adapter.getView(0, null, revoke.listView.getRefreshableView());
		((CheckBox) row.findViewById(R.id.cb_selected)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		until(() -> "撤单成功".equals(message()) && revoke.pendingOrders.isEmpty());
		assertTrue(revoke.selectedIds.isEmpty());

		AtyFragmentTransactionMore more = Robolectric.buildActivity(AtyFragmentTransactionMore.class, new Intent()
				.putExtra("intent_key_which", R.id.sd_menu_item_xhbp_revoke_query).putExtra("intent_key_title", "撤单查询")).setup().get();
		android.widget.ListView revoked = ((PullToRefreshListView) more.findViewById(R.id.tzp_subscribe_listview)).getRefreshableView();
		until(() -> revoked.getCount() - revoked.getHeaderViewsCount() == 1);
		assertEquals("撤单查询", ((TextView) more.findViewById(R.id.trade_tv_title)).getText().toString());
	}

	@Test
	public void theFormsRefuseWithoutAgreementPriceOrWithTooLargeATransfer() throws Exception {
		XhbpFragmentSale sale = show(Robolectric.buildActivity(FragmentActivity.class).setup().get(), XhbpFragmentSale.newInstance());
		chooseAg100(sale);
		sale.etPrice.setText("");
		sale.etNum.setText("1");
		sale.btnBuyPlaceOrder.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("价格不能为空", ShadowToast.getTextOfLatestToast());

		sale.etPrice.setText("5010.00");
		sale.btnBuyPlaceOrder.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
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

		Map<String, String> holding = new HashMap<String, String>();
		holding.put("WID", "AG100");
		holding.put("BS", "B");
		holding.put("PRICE", "5010.00");
		holding.put("NUM", "10");
		holding.put("CONTNO", "C1");
		XhbpAtyZhaipaiTurn turn = Robolectric.buildActivity(XhbpAtyZhaipaiTurn.class,
				new Intent().putExtra("map", (java.io.Serializable) holding)).setup().get();
		((CheckBox) turn.findViewById(android.support.v7.appcompat.R.id.checkbox)).setChecked(true);
		((TextView) turn.findViewById(R.id.et_num)).setText("11");
		turn.findViewById(R.id.btn_zhaipai).performClick();
		assertEquals("转让数量不能大于成交数量或挂牌数量", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void designatedTransferClosesTheHoldingAtTheChosenOffer() throws Exception {
		XhbpFragmentSale sale = show(Robolectric.buildActivity(FragmentActivity.class).setup().get(), XhbpFragmentSale.newInstance());
		chooseAg100(sale);
		place(sale, "5010.00", "10");
		XhbpFragmentPreOrders orders = show(Robolectric.buildActivity(FragmentActivity.class).setup().get(), XhbpFragmentPreOrders.newInstance());
		until(() -> orders.detailItems.size() == 1);

		// tap the order, then the popup's only entry
		orders.listDetail.getRefreshableView().performItemClick(null, 1, 1);
		android.widget.ListView types = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView().findViewById(R.id.lview_problem_list);
		types.performItemClick(null, 0, 0);
		Intent toTurn = shadowOf(orders.getActivity()).getNextStartedActivity();
		ActivityController<XhbpAtyZhaipaiTurn> turn = Robolectric.buildActivity(XhbpAtyZhaipaiTurn.class, toTurn).setup();

		turn.get().findViewById(R.id.btn_choose_gp).performClick();
		Intent toRecommend = shadowOf(turn.get()).getNextStartedActivityForResult().intent;
		XhbpBuyingRecommend recommend = Robolectric.buildActivity(XhbpBuyingRecommend.class, toRecommend).setup().get();
		until(() -> recommend.recommendList.size() == 2);
		assertEquals("5010.00", recommend.recommendList.get(0).get("PRICE"));
		recommend.lvRecommend.performItemClick(null, 0, 0);
		assertEquals(2, shadowOf(recommend).getResultCode());
		turn.get().onActivityResult(1, 2, shadowOf(recommend).getResultIntent());
		assertEquals("F2001", ((TextView) turn.get().findViewById(R.id.tv_gp_order)).getText().toString());

		((CheckBox) turn.get().findViewById(android.support.v7.appcompat.R.id.checkbox)).setChecked(true);
		((TextView) turn.get().findViewById(R.id.et_price)).setText("5020.00");
		turn.get().findViewById(R.id.btn_zhaipai).performClick();
		until(() -> "指定转让成功".equals(message()));
		until(() -> orders.detailItems.isEmpty());

		AtyXhbpHisYkQuery yk = Robolectric.buildActivity(AtyXhbpHisYkQuery.class).setup().get();
		until(() -> yk.dataList.size() == 1);
		assertEquals("100.00", yk.dataList.get(0).get("FLATLOSE"));
	}

	@Test
	public void historyListsTheDealsOfTheChosenDays() throws Exception {
		XhbpFragmentSale sale = show(Robolectric.buildActivity(FragmentActivity.class).setup().get(), XhbpFragmentSale.newInstance());
		chooseAg100(sale);
		place(sale, "5020.00", "60");
		TradeDealFragment deals = show(Robolectric.buildActivity(FragmentActivity.class).setup().get(), TradeDealFragment.newInstance());
		until(() -> deals.detailList.size() == 2);
		deals.getView().findViewById(R.id.jq_trade_btn_price_num).performClick();
		until(() -> "10".equals(deals.detailList.get(0).get("NUM")));
		deals.getView().findViewById(R.id.jq_trade_btn_price_num).performClick();
		until(() -> "50".equals(deals.detailList.get(0).get("NUM")));

		AtyXhbpHisCjQuery cj = Robolectric.buildActivity(AtyXhbpHisCjQuery.class).setup().get();
		until(() -> cj.dataList.size() == 2);
		assertEquals("60", String.valueOf(Integer.parseInt(cj.dataList.get(0).get("CONTNUM"))
				+ Integer.parseInt(cj.dataList.get(1).get("CONTNUM"))));

		// the filter: a range with no deals, as the date pickers leave it
		cj.findViewById(R.id.tv_sx).performClick();
		cj.beginDate = "2000-01-01";
		cj.endDate = "2000-01-02";
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
		until(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(cj.dataList.isEmpty());
	}

	@Test
	public void theBuyTabOrdersWithAToken() throws Exception {
		XhbpFragmentBuy buy = new XhbpFragmentBuy();
		android.os.Bundle args = new android.os.Bundle();
		args.putInt("position", 5);
		buy.setArguments(args);
		show(Robolectric.buildActivity(FragmentActivity.class).setup().get(), buy);
		until(() -> buy.breedList.size() > 1);
		for (int i = 0; i < buy.breedList.size(); i++) {
			if ("CU200".equals(buy.breedList.get(i).get("WID"))) {
				buy.spChooseBreed.setSelection(i);
				buy.onItemSelected(buy.spChooseBreed, null, i, i);
			}
		}
		until(() -> buy.tvQuantityRange.getText().toString().matches("可下单量:\\d+"));
		buy.etPrice.setText("48100.00");
		buy.etNum.setText("2");
		buy.btnPlaceOrder.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox) dialog.findViewById(android.support.v7.appcompat.R.id.checkbox)).setChecked(true);
		dialog.findViewById(R.id.btn_confirm).performClick();
		until(() -> message().startsWith("委托成功"));
	}

	/** a tab of the trade host: the fragment added and shown to the user as the pager does */
	private static <T extends BaseFragment> T show(FragmentActivity host, T fragment) {
		fragment.setUserVisibleHint(true);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		return fragment;
	}

	private static void chooseAg100(final XhbpFragmentSale sale) throws InterruptedException {
		until(() -> sale.wareList.size() > 1);
		for (int i = 0; i < sale.wareList.size(); i++) {
			if ("AG100".equals(sale.wareList.get(i).get("WID"))) {
				sale.spChooseBreed.setSelection(i);
				sale.onItemSelected(sale.spChooseBreed, null, i, i);
			}
		}
		until(() -> sale.tvBuyQuantityRange.getText().toString().matches("买下单量:\\d+"));
	}

	private static void place(XhbpFragmentSale sale, String price, String num) throws InterruptedException {
		sale.etPrice.setText(price);
		sale.etNum.setText(num);
		sale.btnBuyPlaceOrder.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox) dialog.findViewById(android.support.v7.appcompat.R.id.checkbox)).setChecked(true);
		dialog.findViewById(R.id.btn_confirm).performClick();
		until(() -> message().length() > 0);
	}

	/** the text of the latest message dialog, "" when none */
	private static String message() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView text = d == null ? null : (TextView) d.findViewById(R.id.dialog_message);
		return text == null || !d.isShowing() ? "" : text.getText().toString();
	}

	private static void until(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}
}
