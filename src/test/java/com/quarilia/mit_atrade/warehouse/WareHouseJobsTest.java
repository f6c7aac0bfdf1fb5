/*
 * Drives the warehouse-receipt screens under Robolectric against a server that startAndLogin
 * starts and logs into before each test; stop shuts down the screens and that server afterwards.
 * rows pulls the data adapter out of the pull-to-refresh list lv_ware_house, and text reads one
 * TextView of a row. The same two helpers check both the query screen and the details screen. The
 * paging test loads a page, loads one more, pauses and resumes, then follows a row's button into
 * the details screen.
 */
package com.quarilia.mit_atrade.warehouse;

import static com.quarilia.mit_atrade.Screens.until;
import static com.quarilia.mit_atrade.funds.FundsJobsTest.startAndLogin;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quarilia.mit_atrade.Screens;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

// 仓单：菜单、库存列表（菜单 1007 所开的 AtyWareHouseQuery，分页）与一张仓单的库存明细
@RunWith(RobolectricTestRunner.class)
public class WareHouseJobsTest {
    private StandInServer server;

    @Before
    public void login() throws Exception {
        // Kept in a field because stop must shut this server down after each test.
        server = startAndLogin();
    }

    @After
    public void stop() throws Exception {
        Screens.stop();
        server.stop();
    }

    static ListAdapter rows(Activity activity) {
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.lv_ware_house);
        // The list wraps its adapter in a HeaderViewListAdapter, so the cast and getWrappedAdapter
        // are needed to count data rows only; header or footer rows would otherwise add to
        // getCount.
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void menuOpensTheQuery() {
        AtyWareHouse menu = Robolectric.buildActivity(AtyWareHouse.class).setup().get();
        // Robolectric records the started intent instead of launching it, so
        // getNextStartedActivity reads the target class the click asked for.
        menu.findViewById(R.id.layout_ware_house_query).performClick();
        assertEquals(AtyWareHouseQuery.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void receiptsLoadByPagesAndResumeDoesNotRepeatThem() throws Exception {
        // Screens.homeMenu supplies the launch Intent from the server, the menu title and the
        // target class; setup takes the activity through create, start and resume.
        ActivityController<AtyWareHouseQuery> controller = Robolectric.buildActivity(AtyWareHouseQuery.class,
                Screens.homeMenu(server, "仓单查询", AtyWareHouseQuery.class)).setup();
        final AtyWareHouseQuery query = controller.get();
        // until waits for the background load; the first page holds 20 rows.
        until(() -> rows(query).getCount() == 20);
        View row = rows(query).getView(0, null, null);
        assertEquals("RK2404001", text(row, R.id.tv_tzdh));

        // onLoadMore is called directly instead of scrolling to the bottom; the next page adds one
        // row, taking the count from 20 to 21.
        new QueryRefreshListener(query).onLoadMore();
        until(() -> rows(query).getCount() == 21);
        controller.pause().resume();
        // Pause and resume must reset pageStart to 0 and reload only the first page in place of
        // the old rows: 21 drops back to 20, not 41.
        until(() -> query.pageStart == 0 && rows(query).getCount() == 20);

        // 出库明细：该仓单的库存明细
        row.findViewById(R.id.btn_ckmx).performClick();
        // Idling the main looper runs any work the click posted before the next started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(query).getNextStartedActivity();
        // The id extra carries the clicked receipt's id, D001 for the first row.
        assertEquals("D001", details.getStringExtra("id"));
        final AtyWareHouseDetails lots = Robolectric.buildActivity(AtyWareHouseDetails.class, details).setup().get();
        // The details screen loads its lots the same way, two for this receipt.
        until(() -> rows(lots).getCount() == 2);
        View lot = rows(lots).getView(0, null, null);
        assertEquals("B240401", text(lot, R.id.tv_pch));
    }
}
