package com.quarilia.mit_atrade.contract;

import static com.quarilia.mit_atrade.Screens.until;
import static com.quarilia.mit_atrade.funds.FundsJobsTest.startAndLogin;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.Screens;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trapattern.common.bean.SerializableMap;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

// 我的合同（菜单 1033 所开的 AtyMyContract）：待收货、确认收货、交收与协议转让合同的买卖方标签、流程详情与时间轴
@RunWith(RobolectricTestRunner.class)
public class ContractJobsTest {
    /**
     * Replaced before every test by login, and stopped in stop after Screens.stop has run.
     */
    private StandInServer server;

    @Before
    public void login() throws Exception {
        server = startAndLogin();
    }

    @After
    public void stop() throws Exception {
        Screens.stop();
        server.stop();
    }

    /**
     * PullToRefreshListView wraps the real ListView and getRefreshableView returns it. The cast
     * throws ClassCastException if the id names any other kind of view.
     */
    private static ListView list(View view, int id) {
        return ((PullToRefreshListView) view.findViewById(id)).getRefreshableView();
    }

    /**
     * The pull-to-refresh list adds header views, so getAdapter returns a HeaderViewListAdapter.
     * Unwrapping it gives the data adapter, whose position 0 is the first data row and not a
     * header.
     */
    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next intent the activity started and asserts its target class by name. If nothing
     * was started the intent is null, and the test fails with NullPointerException rather than an
     * assertion error.
     */
    private static Intent started(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // 按钮防连击：主线程空闲后才接受下一次点击
        shadowOf(Looper.getMainLooper()).idle();
        return intent;
    }

    /**
     * Builds the extras the detail screens read: a SerializableMap under MAP that holds only
     * SETNO. Map.of makes that map immutable and rejects a null setNo.
     */
    private static Intent withSetNo(Class<?> screen, String setNo) {
        SerializableMap map = new SerializableMap();
        map.setMap(Map.of("SETNO", setNo));
        return new Intent(ATradeApp.getInstance(), screen).putExtra("MAP", map);
    }

    @Test
    public void menuOpensTheThreeContractLists() throws Exception {
        // homeMenu builds the launch intent for the named menu entry. Each of the three layouts
        // must start its own list screen, and the screens are checked in click order.
        AtyMyContract menu = Robolectric.buildActivity(AtyMyContract.class,
                Screens.homeMenu(server, "我的合同", AtyMyContract.class)).setup().get();
        menu.findViewById(R.id.layout_buy_dsh_contract).performClick();
        started(menu, AtyBuyDshContract.class);
        menu.findViewById(R.id.layout_js_contract).performClick();
        started(menu, AtyContractAllFrag.class);
        menu.findViewById(R.id.layout_xy_contract).performClick();
        started(menu, AtyContractTransferFrag.class);
    }

    @Test
    public void awaitingReceiptPagesAndConfirmingMovesTheContractOn() throws Exception {
        final AtyBuyDshContract screen = Robolectric.buildActivity(AtyBuyDshContract.class).setup().get();
        final ListView list = list(screen.getWindow().getDecorView(), R.id.lv_buy_dsh_contract);
        // The list fills asynchronously after setup, so the test polls until the first page of two
        // rows is in.
        until(() -> rows(list).getCount() == 2);
        // Row 1 is read here because row 0 is confirmed later, which leaves this contract as the
        // only remaining row.
        View row = rows(list).getView(1, null, list);
        assertEquals("JS20240502001", text(row, R.id.tv_htbh));
        assertEquals("96000.00", text(row, R.id.tv_htje));
        assertEquals("付卖方货款", text(row, R.id.tv_dyjg));
        // 上拉：没有第二页；下拉：重新从第一页
        new BuyDshRefreshListener(screen).onLoadMore();
        until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // The first item is kept by identity, so the refresh can be shown to have replaced the
        // data even if the server returns equal rows.
        final Object before = rows(list).getItem(0);
        new BuyDshRefreshListener(screen).onRefresh();
        // pageIndex back at 1 shows that the refresh restarted paging, and the identity check
        // waits for the new data rather than the old list.
        until(() -> screen.pageIndex == 1 && rows(list).getItem(0) != before);
        assertEquals(2, rows(list).getCount());

        // Confirming receipt on row 0 removes that row: the count drops from 2 to 1, and the row
        // left is the one read earlier at position 1.
        rows(list).getView(0, null, list).findViewById(R.id.btn_confirm_sh).performClick();
        until(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list).getCount() == 1);
        assertEquals("JS20240502001", text(rows(list).getView(0, null, list), R.id.tv_htbh));
    }

    /**
     * Idles 100 ms so the pager attaches its fragments, then picks the fragment whose side
     * argument matches and waits for its list to have rows. A fragment with null arguments throws
     * NullPointerException here.
     */
    private static ListView tab(FragmentActivity host, int side) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("side") == side) {
                final ListView list = list(f.getView(), R.id.lv_contract_tab);
                until(() -> rows(list).getCount() > 0);
                return list;
            }
        }
        // Reached only when no attached fragment carries that side.
        throw new AssertionError("no tab " + side);
    }

    @Test
    public void settlementTabsListEachSideAndOpenTheFlowDetails() throws Exception {
        AtyContractAllFrag host = Robolectric.buildActivity(AtyContractAllFrag.class).setup().get();
        // Side 0 must list two contracts and side 1 one. Adapter items are raw maps, so the
        // seller's WSETNO is read straight from the map.
        ListView buyer = tab(host, 0), seller = tab(host, 1);
        assertEquals(2, rows(buyer).getCount());
        assertEquals(1, rows(seller).getCount());
        assertEquals("JS20240503001", ((Map<?, ?>) rows(seller).getItem(0)).get("WSETNO"));
        // Position 1 with a null view clicks the second buyer row. Its SETNO travels in the MAP
        // extra to the flow details screen.
        buyer.performItemClick(null, 1, 0);
        Intent intent = started(host, AtyContractFlowDetails.class);
        assertEquals("S001", ((SerializableMap) intent.getSerializableExtra("MAP")).getMap().get("SETNO"));
    }

    @Test
    public void flowDetailsShowFundLinesAndInvoice() throws Exception {
        // Started the way the settlement list starts it, with SETNO in the MAP extra.
        final AtyContractFlowDetails details = Robolectric.buildActivity(AtyContractFlowDetails.class,
                withSetNo(AtyContractFlowDetails.class, "S001")).setup().get();
        final ListView list = list(details.getWindow().getDecorView(), R.id.list_contract_flow);
        until(() -> rows(list).getCount() == 3);
        assertEquals("买方付款", text(rows(list).getView(0, null, list), R.id.tv_flow_name));
        ((CheckBox) rows(list).getView(0, null, list).findViewById(R.id.cb_show_more)).setChecked(true);
        final GridView funds = (GridView) rows(list).getView(0, null, list).findViewById(R.id.gv_runds);
        until(() -> funds.getVisibility() == View.VISIBLE && funds.getAdapter().getCount() == 2);
        assertEquals("-15000.00", ((Map<?, ?>) funds.getAdapter().getItem(0)).get("INOUTMONEY"));

        ((CheckBox) rows(list).getView(2, null, list).findViewById(R.id.cb_show_more)).setChecked(true);
        until(() -> details.llKpxx.getVisibility() == View.VISIBLE);
        assertEquals("FP20240503001", details.tvInfo4.getText().toString());
    }

    @Test
    public void transferTabsOpenTheTimeline() throws Exception {
        AtyContractTransferFrag host = Robolectric.buildActivity(AtyContractTransferFrag.class).setup().get();
        // The started intent is reused to build the timeline, so that activity gets exactly the
        // extras the list sent.
        tab(host, 0).performItemClick(null, 1, 0);
        Intent intent = started(host, AtyNewContractFlowDetails.class);
        AtyNewContractFlowDetails timeline = Robolectric.buildActivity(AtyNewContractFlowDetails.class, intent).setup().get();
        final ListView list = list(timeline.getWindow().getDecorView(), R.id.list_contract_flow);
        until(() -> rows(list).getCount() == 2);
        View first = rows(list).getView(0, null, list), last = rows(list).getView(1, null, list);
        assertEquals("2024-05-04", text(first, R.id.tv_date));
        assertEquals("09:00:00", text(first, R.id.tv_time));
        assertEquals("办理人：张三", text(first, R.id.tv_name));
        // getCreatedFromResId tells which drawable backs each circle: the first step must use the
        // finished icon and the last the unfinished one.
        assertEquals(R.drawable.icon_finish, shadowOf(first.findViewById(R.id.iv_circle).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.icon_unfinish, shadowOf(last.findViewById(R.id.iv_circle).getBackground()).getCreatedFromResId());
    }
}
