/*
 * Drives the sale trade host's page 5 through Robolectric against the in-process StandInServer
 * that SaleStandIn starts afresh for every test. start opens the host through the sell button,
 * turns the pager to that page and keeps the hosted fragment's root view in more. Each test taps
 * one of its rows. open then follows the started intent into a real activity whose lists the test
 * can watch, and pull fakes a swipe on a pull-to-refresh list. Screens.until polls until the
 * expected row count or toast appears, and stop resets the server and the app's static session
 * state for the next test.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.Screens;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.market.AtyMarket;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trapattern.jq.trade.FragmentMore;
import com.quarilia.mit_atrade.trapattern.sale.SaleApi;
import com.quarilia.mit_atrade.trapattern.tzp.trade.TradeQueryActivity;

import java.util.Calendar;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The resale host's "more" tab: my stock, deal history, the entrust query and the server-confirmed logout. */
@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {
    /**
     * Created per test in start; its constructor logs in and waits for the quotes that
     * SaleStandIn.openTrade copies into the chart's intent.
     */
    private SaleStandIn standIn;
    private SaleAtyFragmentTransaction host;
    /**
     * Root view of the FragmentMore page; it stays null if the loop in start finds no such
     * fragment, and then every test fails on its first findViewById.
     */
    private View more;

    @Before
    public void start() throws Exception {
        standIn = new SaleStandIn();
        host = SaleStandIn.openTrade(false);
        ((ViewPager) host.findViewById(R.id.viewpager_trade_fragment)).setCurrentItem(5);
        for (Fragment f : host.getSupportFragmentManager().getFragments()) if (f instanceof FragmentMore) more = f.getView();
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    /** the screen a "more" row opens */
    private <T extends Activity> T open(int row, Class<T> type) {
        SaleStandIn.click(more.findViewById(row));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** a pull of the list: down (reload) or up (next page, from the list's end) */
    private static void pull(PullToRefreshListView list, boolean up) {
        if (up) list.getRefreshableView().setSelection(list.getRefreshableView().getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, up ? 50 : 550, 0));
    }

    @Test
    public void myStockIsAppliedForResale() throws Exception {
        FragmentActivity screen = open(R.id.jq_more_my_stock, com.quarilia.mit_atrade.trapattern.AtyFragmentTransactionMore.class);
        final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_my_trock)).getRefreshableView();
        // The adapter counts a header row, so three means two held wares.
        Screens.until(() -> list.getAdapter().getCount() == 3); // header, AG100 50, TE300 20
        // Position 1 is the first ware row, the one just below the header.
        View row = list.getAdapter().getView(1, null, list);
        SaleStandIn.click(row.findViewById(R.id.btn_apply));
        // The apply button opens a PopupWindow rather than a Dialog, so it is read from the
        // application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("确定申请商品：白银,数量：50库存转为可转卖",
                ((android.widget.TextView) popup.getContentView().findViewById(R.id.new_information_title)).getText().toString());
        SaleStandIn.click(popup.getContentView().findViewById(R.id.btn_affirm));
        // Both conditions are awaited together: the success toast, and the list dropping to the
        // header plus the one remaining ware.
        Screens.until(() -> "申请转卖成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getCount() == 2);
    }

    @Test
    public void dealHistoryPagesAndEntrustQueryFiltersByDate() throws Exception {
        // Places one sell of 10 first, so the deal history has exactly one row to show next to its
        // header.
        SaleStandIn.sell(10);
        FragmentActivity screen = open(R.id.jq_more_his_deal, com.quarilia.mit_atrade.trapattern.AtyFragmentTransactionMore.class);
        final PullToRefreshListView deals = (PullToRefreshListView) screen.findViewById(R.id.tzp_subscribe_listview);
        // One deal plus the header gives a count of 2. Pulling up then asks for a second page, and
        // its being empty brings the no_more_data toast.
        Screens.until(() -> deals.getRefreshableView().getAdapter().getCount() == 2);
        pull(deals, true);
        Screens.until(() -> getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));

        // The host's next started intent is the query screen; the history screen's intent was
        // already consumed by the first open.
        final TradeQueryActivity query = open(R.id.jq_more_trade_query, TradeQueryActivity.class);
        final ListView entrusts = ((PullToRefreshListView) query.findViewById(R.id.tzp_trade_listview)).getRefreshableView();
        Screens.until(() -> entrusts.getAdapter().getCount() == 2);
        // The no_more_data toast from the history pull is still the latest one; without the reset
        // the wait below would pass at once, before the entrust pull answered.
        ShadowToast.reset();
        pull((PullToRefreshListView) query.findViewById(R.id.tzp_trade_listview), true); // page 2 is empty
        Screens.until(() -> getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));
        // The empty second page leaves the rows already shown in place.
        assertEquals(2, entrusts.getAdapter().getCount());
        // an end date before the begin date is refused
        SaleStandIn.click(query.findViewById(R.id.tv_end_date));
        // Tapping the end date shows a DatePickerDialog, and confirming it with yesterday's date
        // must be rejected against the begin date the screen starts with. The toast is checked
        // right after the tap, with no wait.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        SaleStandIn.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("结束日期早于开始日期！！！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewDateRangeStartsAtItsFirstPage() throws Exception {
        // Twelve sells of 1 make more orders than one page of the entrust query holds.
        for (int i = 0; i < 12; i++) SaleStandIn.sell(1);
        final TradeQueryActivity query = open(R.id.jq_more_trade_query, TradeQueryActivity.class);
        PullToRefreshListView pulled = (PullToRefreshListView) query.findViewById(R.id.tzp_trade_listview);
        final ListView entrusts = pulled.getRefreshableView();
        // Page 1 holds 10 orders, so 11 rows with the header; the pull up appends the last 2,
        // giving 13.
        Screens.until(() -> entrusts.getAdapter().getCount() == 11); // header and page 1
        pull(pulled, true);
        Screens.until(() -> entrusts.getAdapter().getCount() == 13);
        // from yesterday: the same 12 orders, page 1 again in place of the list
        SaleStandIn.click(query.findViewById(R.id.tv_begin_date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        SaleStandIn.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The count returns to 11 rather than growing to 23, which shows a new begin date reloads
        // from page 1 and replaces the rows.
        Screens.until(() -> entrusts.getAdapter().getCount() == 11);
    }

    @Test
    public void logoutAsksTheServerThenReturnsToTheMarket() throws Exception {
        SaleStandIn.click(more.findViewById(R.id.jq_more_logout));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The confirm button is tapped twice with no idle in between, and the waiting toast is
        // expected after the second tap.
        popup.getContentView().findViewById(R.id.logout_bt_sure).performClick();
        popup.getContentView().findViewById(R.id.logout_bt_sure).performClick();
        assertEquals("请稍后，正在请求...", ShadowToast.getTextOfLatestToast());
        // The host finishes once the server has answered, and the next activity it started must be
        // the market screen.
        Screens.until(() -> host.isFinishing());
        assertEquals(AtyMarket.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertNull(ATradeApp.userSession.getToken());
        // The server's side is checked as well: a holding query sent with no token now answers
        // with STATE 108.
        assertEquals("108", new SaleApi().queryHolding(new HashMap<String, String>()).get("STATE"));
    }

    /**
     * Resolves a string resource through the test application, so comparisons follow the app's own
     * texts.
     */
    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
