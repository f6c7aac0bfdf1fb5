/*
 * Shows the order query list for TradeQueryActivity. query runs the request on a new thread and
 * posts the result map to the handler. handlePage then applies that page to rows and refreshes the
 * adapter. The activity's refreshing flag decides whether a page replaces the list or extends it,
 * and its pageNo is rolled back here when a next page comes back empty.
 */
package com.quarilia.mit_atrade.trapattern.tzp.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trapattern.jq.adapter.AgentOrderAdapter;
import com.quarilia.mit_atrade.trapattern.sale.SaleApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 委托查询的列表：请求在线程中执行，应答经 TradeHandler 回到主线程显示
 */
public class TradeDataFragment extends BaseFragment {
    /**
     * Rows per page; TradeQueryActivity sends this value as PAGESIZE.
     */
    static final int PAGE_SIZE = 10;
    /**
     * Backing list of the adapter; only handlePage changes it, and it notifies the adapter after
     * every change.
     */
    final ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
    private final Handler handler = new TradeHandler(this);
    private AgentOrderAdapter adapter;
    private PullToRefreshListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new AgentOrderAdapter(getActivity(), rows);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tzp_trade_data, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.tzp_trade_listview);
        // BOTH allows pulling from the top and from the bottom of the list.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new ListRefreshListener((TradeQueryActivity) getActivity()));
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    protected final void loadData() {
    }

    void query(final Map<String, String> params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the network call runs on this worker thread; its finished result goes to
                // the handler as message.obj with what 0.
                handler.obtainMessage(0, new SaleApi().queryEntrust(params)).sendToTarget();
            }
        }).start();
    }

    /** 一页应答：重新加载时替换列表，下一页时追加；下一页为空时退回上一页 */
    static void handlePage(TradeDataFragment fragment, Message message) {
        TradeQueryActivity owner = (TradeQueryActivity) fragment.getActivity();
        // The fragment may be detached by the time the response arrives, and then there is nothing
        // to update.
        if (owner == null) {
            return;
        }
        Map<String, Object> result = (Map<String, Object>) message.obj;
        // The refresh indicator is ended first, so it stops on failure as well as on success.
        fragment.listView.onRefreshComplete();
        if (!NetworkUtil.isSuccess(result)) {
            fragment.errorHandler.handleResponse(null, owner, result, true);
            return;
        }
        List<Map<String, String>> list = (List<Map<String, String>>) result.get("DATAS");
        // A fresh query replaces the list: old rows are dropped before the new page is added.
        if (!owner.refreshing) {
            fragment.rows.clear();
        }
        if (list == null || list.isEmpty()) {
            if (owner.refreshing) {
                // An empty next page means there is no more data, so pageNo steps back to the last
                // page that had rows; for example, an empty page 3 returns pageNo to 2.
                owner.pageNo--;
                owner.showToast(R.string.no_more_data);
            } else {
                owner.showToast(R.string.no_data);
            }
        } else {
            fragment.rows.addAll(list);
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
