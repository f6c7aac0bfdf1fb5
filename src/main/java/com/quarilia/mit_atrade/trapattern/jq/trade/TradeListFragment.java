/*
 * Base for the trade query pages. A subclass supplies the adapter and the request, and this class
 * runs the request on an AsyncTask when the page is visible, its view exists and the network is
 * up. The response's DATAS rows replace the shared rows list the subclass adapter was built on, so
 * notifying the adapter is enough to redraw. At most one query task runs at a time.
 */
package com.quarilia.mit_atrade.trapattern.jq.trade;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转让交易的查询页（成交、持仓、委托）：页面可见时查询，结果列在子类的adapter里
 */
public abstract class TradeListFragment extends BaseFragment {
    /**
     * Created once and only cleared and refilled, never replaced, because the subclass adapter
     * holds this same list.
     */
    protected final ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
    private BaseAdapter adapter;
    private QueryTask queryTask;

    /** 本页列表的adapter，显示rows */
    protected abstract BaseAdapter createAdapter();

    /** 本页的查询（后台线程） */
    protected abstract Map<String, Object> query(Map<String, String> query);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jq_trade_list, container, false);
        adapter = createAdapter();
        ((ListView) view.findViewById(R.id.lv_trade_list)).setAdapter(adapter);
        // Set before loadData so the first visible load can pass its guard; without it the page
        // would stay empty until a later loadData call.
        dataLoaded = true;
        loadData();
        return view;
    }

    /** 页面可见时查询 */
    @Override
    protected final void loadData() {
        if (!(userVisible && dataLoaded) || !NetworkUtil.isNetworkAvailable(context)) {
            return;
        }
        // A task still pending or running is left alone, so repeated visibility changes do not
        // stack requests.
        if (queryTask == null || queryTask.getStatus() == AsyncTask.Status.FINISHED) {
            queryTask = new QueryTask();
            queryTask.execute();
        }
    }

    /** 查询条件限于当日 */
    protected static Map<String, String> today(Map<String, String> query) {
        // Both bounds get the same yyyy-MM-dd string, so the range covers the current day only;
        // the passed map is changed in place and also returned.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        query.put("BEGINDATE", today);
        query.put("ENDDATE", today);
        return query;
    }

    private final class QueryTask extends AsyncTask<Void, Void, Map<String, Object>> {
        @Override
        protected Map<String, Object> doInBackground(Void... params) {
            // Each run starts from a new empty map, so query conditions never carry over between
            // runs.
            return query(new HashMap<String, String>());
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            // On failure the old rows stay on screen and the response goes to errorHandler.
            if (NetworkUtil.isSuccess(result)) {
                rows.clear();
                // A successful response without DATAS empties the list and shows the no-data
                // toast.
                if (result.get("DATAS") != null) {
                    rows.addAll((List<Map<String, String>>) result.get("DATAS"));
                }
                adapter.notifyDataSetChanged();
                if (rows.isEmpty()) {
                    showToast(R.string.no_data);
                }
            } else {
                errorHandler.handleResponse(null, context, result, true);
            }
        }
    }
}
