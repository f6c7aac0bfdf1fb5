/*
 * Covers two shared pieces of the trade screens. Pressing back on AtyMain shows ExitDialog's
 * static popup, and cancelling it must close the popup and keep the activity open. SortTask
 * reorders a BaseListAdapter's rows by a column, in both directions, after
 * DealPresenter.setupSortParams has filled a SortInfo the way a header click does. The sort runs
 * asynchronously, so the helper waits until the progress bar it handed over is hidden.
 */
package com.quarilia.mit_atrade.trapattern.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.quarilia.mit_atrade.Screens;
import com.quarilia.mit_atrade.AtyMain;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.adapter.BaseListAdapter;
import com.quarilia.mit_atrade.trapattern.common.bean.SortInfo;
import com.quarilia.mit_atrade.trapattern.common.sort.SortTask;
import com.quarilia.mit_atrade.trapattern.jq.trade.DealPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ExitAndSortTest {

    @Test
    public void exitDialogCancelKeepsTheHomeScreen() throws Exception {
        // The server is started before AtyMain is built and stopped at the end of the exit test.
        StandInServer server = Screens.standIn();
        AtyMain home = Robolectric.buildActivity(AtyMain.class).setup().get();
        // Back on the home screen opens the exit popup instead of finishing the activity.
        home.onBackPressed();
        assertTrue(ExitDialog.popupWindow.isShowing());
        // The popup is a static field of ExitDialog, so its cancel button is reached through the
        // content view.
        ExitDialog.popupWindow.getContentView().findViewById(R.id.exit_bt_cancle).performClick();
        assertFalse(ExitDialog.popupWindow.isShowing());
        assertFalse(home.isFinishing());
        // 确定 quits the process (ATradeApp.exit): no test presses it
        server.stop();
    }

    /**
     * Builds a row with an id and the NUM column that the sort reads.
     */
    private static Map<String, String> row(String id, String num) {
        Map<String, String> m = new HashMap<String, String>();
        m.put("ID", id);
        m.put("NUM", num);
        return m;
    }

    /**
     * Joins the ids in adapter order, so "acb" means rows a, c and b.
     */
    private static String ids(BaseListAdapter<Map<String, String>> adapter) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) sb.append(adapter.getItem(i).get("ID"));
        return sb.toString();
    }

    /** a column header's click, as the trade lists' sort listeners make it */
    private static void sort(BaseListAdapter<Map<String, String>> adapter, int order, Activity activity) throws Exception {
        // setupSortParams puts the button, the order, the progress bar, the column "NUM" and the
        // adapter into info, and SortTask reads them from there.
        SortInfo info = new SortInfo();
        ProgressBar loading = new ProgressBar(activity);
        DealPresenter.setupSortParams(info, new ImageButton(activity), order, loading, "NUM", adapter);
        // SortTask is an asynchronous task, so the new order is only visible after it finishes.
        new SortTask().execute(info);
        // A hidden progress bar marks the end of the sort, so the test waits for GONE instead of a
        // fixed time.
        Screens.until(() -> loading.getVisibility() == View.GONE);
    }

    @Test
    public void sortTaskOrdersTheAdapterRowsByColumnBothWays() throws Exception {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        rows.add(row("a", "3"));
        rows.add(row("b", "1"));
        rows.add(row("c", "2"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // getView only returns convertView, so no row is drawn; only the order of the backing list
        // matters.
        BaseListAdapter<Map<String, String>> adapter = new BaseListAdapter<Map<String, String>>(activity, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return convertView;
            }
        };
        // Descending by NUM, the values 3, 2, 1 give the order a, c, b.
        sort(adapter, SortInfo.DESC, activity);
        assertEquals("acb", ids(adapter));
        // Ascending by NUM, the values 1, 2, 3 give the order b, c, a.
        sort(adapter, SortInfo.ASC, activity);
        assertEquals("bca", ids(adapter));
    }
}
