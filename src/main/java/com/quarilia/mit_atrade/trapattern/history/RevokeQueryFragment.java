/*
 * Fetches the user's orders in a background task and keeps only the entries whose STATUS is "D".
 * It sorts them by ORDNO in descending order and shows them in a list with pull-to-refresh turned
 * off. onCreateView binds the adapter to the fragment's own orders list and then starts the query.
 * onPostExecute refills that same list in place and notifies the adapter. A progress bar shows
 * while the request runs, failed responses go to the inherited errorHandler, and an empty order
 * array produces a no-data toast.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trapattern.api.MidServiceApi;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;
import com.quarilia.mit_atrade.trapattern.xhbp.adapter.QueryListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RevokeQueryFragment extends BaseFragment {

    private static final String TAG = LogHelper.AppLogger.getTag(RevokeQueryFragment.class);

    private View rootView;

    private UserSession dataService;

    /**
     * This is the list handed to the adapter. Responses refill it with clear and add instead of
     * replacing it, so notifyDataSetChanged alone updates the screen.
     */
    private ArrayList<Map<String, String>> orders = new ArrayList<>();

    /**
     * pageNo is reset to 0 in onCreateView and raised by one before each query, so the first
     * request carries page 1.
     */
    private int pageNo = 0;

    private QueryListAdapter<Map<String, String>> adapter;

    private PullToRefreshListView listView;

    private ProgressBar progressBar;

    private QueryOrdersTask queryTask;

    /**
     * 按委托号降序排序
     */
    static void sortByOrderNo(RevokeQueryFragment mrf, List list) {
        // Sorts the list in place. Every entry must be a string map with an ORDNO value.
        Collections.sort(list, new OrderNoComparator2(mrf));
    }

    /**
     * Builds one map per element of a JSON array string through JsonFormatter.toMap. Empty text
     * gives an empty list. A parse failure logs the text and returns the maps built before the
     * failure.
     */
    private static List<Map<String, String>> parseOrders(String text) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        if (!StringUtil.isEmpty(text)) {
            try {
                JSONArray arrary = new JSONArray(text);
                for (int i = 0; i < arrary.length(); i++) {
                    Object temp = arrary.get(i);
                    Map<String, String> map = (Map<String, String>) JsonFormatter.toMap(temp.toString());
                    list.add(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.AppLogger.info(TAG, "非法JSON数组字符串======>" + text);
            }
        }
        return list;
    }

    /**
     * Called when entries arrived but none had STATUS "D". It shows the same no_data text as
     * showNoData.
     */
    static void showNoMatchingData(RevokeQueryFragment mrf) {
        mrf.showToast(R.string.no_data);
    }

    static void showNoData(RevokeQueryFragment mrf) {
        mrf.showToast(R.string.no_data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is set here because onCreateView needs it for the adapter and queryOrders needs
        // it for the network check.
        this.context = getActivity();
        this.dataService = ATradeApp.userSession;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sale_trade_revoke_query, container, false);
        adapter = new QueryListAdapter<>(context, orders);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.tzp_subscribe_listview);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_loading);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        this.pageNo = 0;
        queryOrders();
        return rootView;
    }

    @Override
    protected final void loadData() {

    }

    private void queryOrders() {
        // For example, pageNo 0 becomes 1, which is stored and then sent as the string "1".
        int page = pageNo + 1;
        this.pageNo = page;
        if (queryTask == null) {
            queryTask = new QueryOrdersTask();
        }
        if (NetworkUtil.isNetworkAvailable(context)) {
            // An AsyncTask can run only once. A pending task runs now, a running one turns this
            // call into a logged no-op, and a finished one is replaced by a new task.
            if (queryTask.getStatus() == AsyncTask.Status.PENDING) {
                queryTask.execute(String.valueOf(page));
            } else if (queryTask.getStatus() == AsyncTask.Status.RUNNING) {
                LogHelper.AppLogger.debug(TAG, "mGetHisDealTask() is running");
            } else if (queryTask.getStatus() == AsyncTask.Status.FINISHED) {
                queryTask = new QueryOrdersTask();
                queryTask.execute(String.valueOf(page));
            }
        } else {
            // With no network, no task is started and only a toast is shown.
            showToast(R.string.network_except);
        }
    }

    private final class QueryOrdersTask extends AsyncTask {

        @Override
        protected final Object doInBackground(Object[] params) {
            Map<String, Object> paramMap = new HashMap<>();
            return new MidServiceApi().requestBp2222(paramMap);
        }

        @Override
        protected final void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected final void onPostExecute(Object result) {
            // The result is treated as a string map, and NetworkUtil.isSuccess decides which
            // branch handles it.
            Map<String, String> resp = (Map<String, String>) result;
            super.onPostExecute(resp);
            progressBar.setVisibility(View.GONE);
            LogHelper.AppLogger.debug(TAG, JsonFormatter.format(resp.toString(), "  "));
            listView.onRefreshComplete();
            if (NetworkUtil.isSuccess(resp)) {
                List<Map<String, String>> temp;
                try {
                    // The response is expected to carry a JSON object under DATAS whose DATA field
                    // holds the order array. If either cannot be read, the catch below runs before
                    // the list is touched.
                    JSONObject dataResp = new JSONObject(resp.get("DATAS").toString());
                    temp = parseOrders(dataResp.get("DATA").toString());
                    if (temp != null && temp.size() > 0) {
                        // The list is cleared only for a non-empty array, so an empty response
                        // keeps the orders already on screen.
                        orders.clear();
                        for (int i = 0; i < temp.size(); i++) {
                            // For example, entries with STATUS D, X and D leave two orders.
                            if ("D".equals(temp.get(i).get("STATUS"))) {
                                orders.add(temp.get(i));
                            }
                        }
                        sortByOrderNo(RevokeQueryFragment.this, orders);
                        adapter.notifyDataSetChanged();
                        // Every entry was filtered out, so the list now shows empty and a toast
                        // reports it.
                        if (orders.size() == 0) {
                            showNoMatchingData(RevokeQueryFragment.this);
                        }
                    } else {
                        showNoData(RevokeQueryFragment.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A failed response goes to the inherited errorHandler together with the raw
                // response map.
                errorHandler.handleResponse(null, RevokeQueryFragment.this.context, (Map) resp, true);
            }
        }
    }
}
