/*
 * Lists order history in a pull-to-refresh view, fetched in 20-row pages through
 * MidServiceApi.queryOrders. onCreateView builds the adapter over the rows list and loads page 1.
 * Pulling down reloads page 1, and load more requests the next page. loadHistory lets one
 * LoadHistoryTask run at a time, and its onPostExecute parses DATAS.DATA into row maps and merges
 * them into rows according to pageIndex.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;
import com.quarilia.mit_atrade.trapattern.api.MidServiceApi;
import com.quarilia.mit_atrade.trapattern.xhbp.adapter.SaleOrderQueryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryOrderFragment extends BaseFragment {
    private PullToRefreshListView listView;
    private SaleOrderQueryAdapter<Map<String,String>> adapter;
    /**
     * The adapter holds this same list, so rows are changed in place and then announced with
     * notifyDataSetChanged.
     */
    private ArrayList<Map<String,String>> rows = new ArrayList<Map<String,String>>();
    /**
     * Kept between loads so a running task can be detected. It is replaced once finished, because
     * an AsyncTask executes only once.
     */
    private LoadHistoryTask loadTask;
    private View rootView;

    private static final String TAG = AppLogger.getTag(HistoryOrderFragment.class);




    /**
     * Turns a JSON array string into one map per element through JsonFormatter.toMap. Empty input
     * gives an empty list. A parse error is logged and returns the maps built before it, so the
     * result is never null.
     */
    private static List<Map<String,String>> parseHistoryList(final String jsonArray) {
        final List<Map<String,String>> tradeItems = new ArrayList<>();

        if(StringUtil.isEmpty(jsonArray))
            return tradeItems;

        try {
            JSONArray jsonArray1 = new JSONArray(jsonArray);
            for (int i = 0; i < jsonArray1.length(); i++) {
                final Object jsonObject = jsonArray1.get(i);

                final Map<String,String> tradeItem = JsonFormatter.toMap(jsonObject.toString());

                tradeItems.add(tradeItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.log(TAG, "非法JSON数组字符串======>" +jsonArray);
        }

        return tradeItems;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();

        rootView = inflater.inflate(R.layout.sale_trade_order_query, container, false);

        adapter = new SaleOrderQueryAdapter<Map<String,String>>(context,rows);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.tzp_subscribe_listview);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshConfig.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset then pre-increment, so a refresh always asks for page 1 and leaves
                // pageIndex at 1, which is the value onPostExecute treats as a reload.
                pageIndex = 0;
                loadHistory(++pageIndex);

            }

            @Override
            public void onLoadMore() {
                // Advances first, e.g. 1 to 2. It advances even when loadHistory then skips the
                // request, so the next load more asks for the page after it.
                loadHistory(++pageIndex);
            }
        });


        pageIndex = 0;
        loadHistory(++pageIndex);


        return rootView;
    }

    /**
     * 1-based number of the latest page asked for; it is 0 only before the first load.
     */
    int pageIndex = 0;


    /**
     * Runs at most one request at a time. An unstarted task is executed, a running one makes this
     * call a logged no-op, and a finished one is replaced by a new task. Without a network only a
     * toast is shown.
     */
    private void loadHistory(int page){

        if(loadTask == null){
            loadTask = new LoadHistoryTask();
        }

        if (NetworkUtil.isNetworkAvailable(context)) {
            if(loadTask.getStatus() == AsyncTask.Status.PENDING){
                loadTask.execute(String.valueOf(page));
            }else if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                AppLogger.debug(TAG,"mGetHisDealTask() is running");
            }else if (loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                loadTask = new LoadHistoryTask();
                loadTask.execute(String.valueOf(page));
            }
        } else {
            showToast(R.string.network_except);
        }
    }


    @Override
    protected void loadData() {

    }

    /**
     * Untyped AsyncTask: the page number comes in as a String, and the Map from queryOrders goes
     * to onPostExecute on the main thread.
     */
    private final class LoadHistoryTask extends AsyncTask {


        @Override
        protected Object doInBackground(Object[] params) {

            Map map = new HashMap();
            // The page (from 1) asks for its window of 20 rows, e.g. page 2 sends BEGROW "20" and
            // ENDROW "40".
            int page = Integer.parseInt(params[0].toString());
            map.put("BEGROW", "" + (page - 1) * 20);
            map.put("ENDROW", "" + page * 20);

            return new MidServiceApi().queryOrders(map);
        }


        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

        }



        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            Map result = (Map) o;
            AppLogger.debug(TAG, JsonFormatter.format(result.toString(), "  "));

            // Stops the pull indicator before the result is judged, so it ends on success, on
            // error and on empty pages alike.
            listView.onRefreshComplete();

            // Only a non-empty list changes the rows: page 1 replaces them and a later page is
            // appended. An empty one keeps the old rows and shows a toast, and parse exceptions
            // leave rows unchanged.
            if (NetworkUtil.isSuccess(result)) {
                //成功
                try {
                    // Rows sit in DATAS, a JSON object whose DATA member holds the array. A
                    // missing key throws and lands in the catch, leaving rows untouched.
                    final JSONObject jsonObject = new JSONObject(result.get("DATAS").toString());


                    final String data = jsonObject.get("DATA").toString();
                    List<Map<String,String>> orders = parseHistoryList(data);

                    if(orders != null && orders.size() > 0){

                        // pageIndex is read when the result arrives, not as it was when this task
                        // started.
                        if (pageIndex == 1) {
                            rows.clear();
                        }
                        rows.addAll(orders);
                        adapter.notifyDataSetChanged();

                    }else {

                        showToast(R.string.no_data);

                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }


            } else {
                errorHandler.handleResponse(null, context, result, true);
            }
        }
    }

}
