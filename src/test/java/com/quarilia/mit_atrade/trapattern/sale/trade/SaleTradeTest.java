/*
 * Exercises the sale trade host's sell and buy forms and the entrust, deal and holding pages
 * against the in-process server, with SaleStandIn handling login, quotes and cleanup around each
 * test. Each test opens the host from the chart's buy or sell button, finds the page it needs with
 * tab, then drives the form's widgets. Orders go through the form and, in bulk, straight through
 * SaleStandIn.sell; the later pages are then checked against the totals those orders produce.
 * Quote changes are forced by ticking the server inside a polling wait.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.Screens;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.util.NumberParser;
import com.quarilia.mit_atrade.trapattern.jq.trade.ConcludeFragment;
import com.quarilia.mit_atrade.trapattern.jq.trade.EntrustFragment;
import com.quarilia.mit_atrade.trapattern.jq.trade.HoldingFragment;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaleTradeTest {
    private SaleStandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = new SaleStandIn();
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    /**
     * Linear search over the host's live fragments. The pager creates only pages near the current
     * one, so a test turns to a page before asking for it, or this throws.
     */
    private static <T extends Fragment> T tab(SaleAtyFragmentTransaction host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type + " not hosted");
    }


    private static ListView list(Fragment tab) {
        return (ListView) tab.getView().findViewById(R.id.lv_trade_list);
    }

    @Test
    public void sellTabQuotesLiveAndPlacesLimitAndMarketOrders() throws Exception {
        SaleAtyFragmentTransaction host = SaleStandIn.openTrade(false);
        ViewPager pager = host.findViewById(R.id.viewpager_trade_fragment);
        // Six pages; opening with the sell button lands on page 1.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        final SaleFragmentSale sale = tab(host, SaleFragmentSale.class);
        Screens.until(() -> sale.spChooseBreed.getCount() == 4); // SL1005, the wares with a local quote
        sale.spChooseBreed.setSelection(0);
        // The selection is applied asynchronously, so the test waits for both the chosen ware and
        // a non-empty sellable quantity.
        Screens.until(() -> "AG100".equals(sale.selectedBreed.get("WAREID")) && !"".equals(sale.sellableQuantity));
        Map<String, String> quote = ATradeApp.quoteCache.get("AG100");
        assertEquals(quote.get("SALPRICE1"), sale.tvSalePrice.getText().toString());
        SaleStandIn.click(sale.rbtnTransfer);
        // The transfer mode shows the quantity range the server returned for this ware.
        assertEquals("数量范围：0-100", sale.tvQuantityRange.getText().toString()); // SL1006 SFNUM

        // the price moves: the push service delivers it to the form, a typed limit price stays
        sale.etPrice.setText("5000");
        // Each poll ticks the server once, so prices keep moving until the pushed new price
        // differs from the cached one.
        Screens.until(() -> {
            standIn.server.tick();
            return !quote.get("NEWPRICE").equals(sale.tvNewPrice.getText().toString());
        });
        double price = NumberParser.toDouble(sale.tvNewPrice.getText().toString()), set = NumberParser.toDouble(quote.get("SETPRICE"));
        // The colour follows the new price against SETPRICE: red above, black equal, green below.
        assertEquals(price > set ? Color.RED : price == set ? Color.BLACK : Color.GREEN, sale.tvNewPrice.getCurrentTextColor());
        assertEquals("5000", sale.etPrice.getText().toString());

        // a limit sell of 10 at 5000 deals with the best bid listed (华东贸易 5010)
        SaleStandIn.click(sale.rbtnConclude);
        sale.etNum.setText("10");
        SaleStandIn.click(sale.btnPlaceOrder);
        assertTrue(SaleStandIn.dialogMessage(null).endsWith("成交10"));

        // a market sell of 5 sends PRICE 0 and deals too; the price field returns to the limit price
        android.app.Dialog last = ShadowDialog.getLatestDialog();
        SaleStandIn.click(sale.btnPriceType);
        assertEquals("市价", sale.etPrice.getText().toString());
        sale.etNum.setText("5");
        SaleStandIn.click(sale.btnPlaceOrder);
        assertTrue(SaleStandIn.dialogMessage(last).endsWith("成交5"));
        // After the market order the price field shows the typed limit price again and is
        // editable.
        assertEquals("5000", sale.etPrice.getText().toString());
        assertTrue(sale.etPrice.isEnabled());
        // an emptied price is left empty by the step buttons
        sale.etPrice.setText("");
        SaleStandIn.click(sale.btnPriceAdd);
        SaleStandIn.click(sale.btnPriceReduce);
        assertEquals("", sale.etPrice.getText().toString());

        // the entrust, deal and holding tabs show them, every row (ten more sells of 1)
        for (int i = 0; i < 10; i++) SaleStandIn.sell(1);
        pager.setCurrentItem(3);
        final EntrustFragment entrusts = tab(host, EntrustFragment.class);
        Screens.until(() -> list(entrusts).getAdapter().getCount() == 12);
        TextView state = list(entrusts).getAdapter().getView(0, null, list(entrusts)).findViewById(R.id.trade_query_agent_state_tv);
        assertEquals("完全成交", state.getText().toString());
        pager.setCurrentItem(4);
        final ConcludeFragment deals = tab(host, ConcludeFragment.class);
        Screens.until(() -> list(deals).getAdapter().getCount() == 12);
        pager.setCurrentItem(2);
        final HoldingFragment holdings = tab(host, HoldingFragment.class);
        Screens.until(() -> list(holdings).getAdapter().getCount() == 2);
        Map<String, String> ag = (Map<String, String>) list(holdings).getAdapter().getItem(0);
        // SNUM is 10 + 5 + 10 × 1 = 25, the total sold in this test.
        assertEquals("125", ag.get("HOLDNUM")); // 50 + 100 - 25
        assertEquals("25", ag.get("SNUM"));
        TextView buyAverage = list(holdings).getAdapter().getView(0, null, list(holdings)).findViewById(R.id.tv_z_b_avg_price);
        // The buy average shows in Java's default double formatting of BAVG.
        assertEquals(String.valueOf(NumberParser.toDouble(ag.get("BAVG"))), buyAverage.getText().toString());
    }

    @Test
    public void buyTabChoosesAListingPartyAndBuysFromIt() throws Exception {
        // wares with no local quote are left out: no ware chosen
        Map<String, Map<String, String>> quotes = new java.util.HashMap<String, Map<String, String>>(ATradeApp.quoteCache);
        Intent trade = SaleStandIn.tradeIntent(true);
        standIn.stopPushes();
        ATradeApp.quoteCache.clear();
        SaleAtyFragmentTransaction host = Robolectric.buildActivity(SaleAtyFragmentTransaction.class, trade).setup().get();
        final SaleFragmentBuy buy = tab(host, SaleFragmentBuy.class);
        SaleStandIn.click(buy.btnPlaceOrder);
        // With nothing selectable, placing an order only shows the choose-a-ware toast.
        assertEquals("请选择品种", ShadowToast.getTextOfLatestToast());
        ATradeApp.quoteCache.putAll(quotes);
        // Pausing and resuming makes the form rebuild its ware list from the restored cache.
        buy.onPause();
        buy.onResume();
        Screens.until(() -> buy.spChooseBreed.getCount() == 4);
        buy.spChooseBreed.setSelection(0);
        Screens.until(() -> buy.selectedBreed != null && "买入下单".contentEquals(buy.btnPlaceOrder.getText()));

        // the listing parties selling AG100 (SL1001, BSFLAG S); the row picked comes back to the form
        SaleStandIn.click(buy.btnBuyRecommend);
        Intent started = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        // The choose screen is started with type 0, and it lists the one party selling AG100.
        assertEquals(0, started.getIntExtra("type", -1));
        final AtyChooseSaleGp choose = Robolectric.buildActivity(AtyChooseSaleGp.class, started).setup().get();
        Screens.until(() -> choose.items.size() == 1);
        assertEquals("北方仓储", choose.items.get(0).get("CUSTNAME"));
        ListView rows = ((com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView) choose.findViewById(R.id.pull_to_refresh_list)).getRefreshableView();
        // Position 1 is the first listed party, below the list header; picking it finishes the
        // screen.
        rows.performItemClick(null, 1, 1);
        assertTrue(choose.isFinishing());
        // The form picks up the chosen party, and its listed price, when it resumes.
        buy.onPause();
        buy.onResume();
        assertEquals("北方仓储", buy.tvChoosedAgent.getText().toString());
        assertEquals("5050.00", buy.etPrice.getText().toString());

        // an empty quantity is refused by the server
        SaleStandIn.click(buy.btnPlaceOrder);
        // The quantity is still empty, and the refusal arrives as a toast after the server
        // answers, hence the wait.
        Screens.until(() -> "请输入正确的数量和价格".equals(ShadowToast.getTextOfLatestToast()));
        buy.etPrice.setText("5050");
        buy.etNum.setText("5");
        SaleStandIn.click(buy.btnPlaceOrder);
        assertTrue(SaleStandIn.dialogMessage(null).endsWith("成交5"));
    }

    @Test
    public void sellFormPicksARecommendedBuyer() throws Exception {
        SaleAtyFragmentTransaction host = SaleStandIn.openTrade(false);
        final SaleFragmentSale sale = tab(host, SaleFragmentSale.class);
        // Opening with the sell button selects AG100 by itself, from the chart's trade context.
        Screens.until(() -> sale.selectedBreed != null && "AG100".equals(sale.selectedBreed.get("WAREID")));
        SaleStandIn.click(sale.btnBuyRecommend);
        Intent started = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        final BuyingRecommend recommend = Robolectric.buildActivity(BuyingRecommend.class, started).setup().get();
        assertEquals("卖出推荐", recommend.titleName.getText().toString());
        // Two buy listings are expected. The second one is chosen, and its ORDNO lands in
        // SaleFragmentSale's static orderNo.
        Screens.until(() -> recommend.recommendList.size() == 2); // the resale book's buy listings (SL1001, BS B)
        Map<String, String> buyer = recommend.recommendList.get(1);
        assertEquals("华南商行", buyer.get("CUSTNAME"));
        recommend.lvRecommend.performItemClick(null, 1, 1);
        assertTrue(recommend.isFinishing());
        sale.onPause();
        sale.onResume();
        assertEquals("华南商行", sale.tvChoosedAgent.getText().toString());
        assertEquals(buyer.get("ORDNO"), SaleFragmentSale.orderNo);
        // pushed quotes leave the chosen price; the sale deals with that listing at 4980, not the best bid 5010
        String shown = sale.tvNewPrice.getText().toString();
        // Quotes keep ticking until the shown new price changes; the price taken from the chosen
        // listing must survive those pushes.
        Screens.until(() -> {
            standIn.server.tick();
            return !shown.equals(sale.tvNewPrice.getText().toString());
        });
        assertEquals("4980.00", sale.etPrice.getText().toString());
        sale.etNum.setText("10");
        SaleStandIn.click(sale.btnPlaceOrder);
        assertTrue(SaleStandIn.dialogMessage(null).endsWith("成交10"));
        ((ViewPager) host.findViewById(R.id.viewpager_trade_fragment)).setCurrentItem(4);
        final ConcludeFragment deals = tab(host, ConcludeFragment.class);
        Screens.until(() -> list(deals).getAdapter().getCount() == 1);
        assertEquals("4980.00", ((Map<String, String>) list(deals).getAdapter().getItem(0)).get("PRICE"));
    }
}
