/*
 * Lists orders in a pull-to-refresh view, fetched through MidServiceApi.queryOrders in 20-row
 * windows addressed by row offset. Refresh resets rowOffset to 0 and load more adds 20. loadOrders
 * runs one LoadOrdersTask at a time and records the started offset in loadingOffset for the task
 * to read. onPostExecute parses DATAS.DATA, merges the rows and re-sorts the whole list with
 * OrderNoComparator.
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PagedOrderFragment extends BaseFragment {
    private PullToRefreshListView listView;
    private SaleOrderQueryAdapter<Map<String,String>> adapter;
    private ArrayList<Map<String,String>> rows = new ArrayList<Map<String,String>>();
    private LoadOrdersTask loadTask;
    private View rootView;

    private static final String TAG = AppLogger.getTag(PagedOrderFragment.class);




    /**
     * Builds one map per JSON array element with JsonFormatter.toMap. Empty input yields an empty
     * list, and a parse error is logged and keeps only the maps built before it.
     */
    private static List<Map<String,String>> parseOrderList(final String orderList) {
        final List<Map<String,String>> tradeItems = new ArrayList<>();

        if(StringUtil.isEmpty(orderList))
            return tradeItems;

        try {
            JSONArray jsonArray = new JSONArray(orderList);
            for (int i = 0; i < jsonArray.length(); i++) {
                final Object jsonObject = jsonArray.get(i);

                final Map<String,String> tradeItem = JsonFormatter.toMap(jsonObject.toString());

                tradeItems.add(tradeItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.log(TAG, "非法JSON数组字符串======>" +orderList);
        }

        return tradeItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set in onCreate so the adapter and the first load in onCreateView find it.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.sale_trade_order_query, container, false);

        adapter = new SaleOrderQueryAdapter<Map<String,String>>(context,rows);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.tzp_subscribe_listview);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshConfig.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offset 0 requests rows 0 to 20 and makes onPostExecute clear rows first.
                rowOffset = 0;
                loadOrders(rowOffset);

            }

            @Override
            public void onLoadMore() {
                // For example, 20 becomes 40, which asks for rows 40 to 60.
                rowOffset += 20;
                loadOrders(rowOffset);
            }
        });


        rowOffset = 0;
        loadOrders(rowOffset);


        return rootView;
    }

    /**
     * Offset of the window last asked for. loadOrders pulls it back to loadingOffset when a
     * request is refused.
     */
    int rowOffset = 0;
    /**
     * Offset of the request in flight, set just before execute and read by doInBackground.
     */
    private int loadingOffset = 0;


    /**
     * Executes an unstarted task and replaces a finished one, since an AsyncTask runs only once.
     * It refuses a call while a task runs, and without a network it only shows a toast.
     */
    private void loadOrders(int start){

        if(loadTask == null){
            loadTask = new LoadOrdersTask();
        }

        if (NetworkUtil.isNetworkAvailable(context)) {
            if(loadTask.getStatus() == AsyncTask.Status.PENDING){
                loadingOffset = start;
                loadTask.execute(String.valueOf(start));
            }else if (loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                // Undoes the refused request's offset. For example, load more during the load of
                // 20 moves rowOffset to 40 and back to 20, so the next load more asks for 40
                // again.
                rowOffset = loadingOffset;
                AppLogger.debug(TAG,"mGetHisDealTask() is running");
            }else if (loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                loadTask = new LoadOrdersTask();
                loadingOffset = start;
                loadTask.execute(String.valueOf(start));
            }
        } else {
            showToast(R.string.network_except);
        }
    }


    @Override
    protected void loadData() {

    }

    /**
     * Untyped AsyncTask that returns the Map from queryOrders to onPostExecute on the main thread.
     */
    private final class LoadOrdersTask extends AsyncTask {


        @Override
        protected Object doInBackground(Object[] params) {

            Map map = new HashMap();
            // The window comes from loadingOffset, the offset this task was started with, not from
            // the execute argument. For example, offset 40 sends BEGROW "40" and ENDROW "60".
            map.put("BEGROW", ""+loadingOffset);
            map.put("ENDROW", ""+(loadingOffset +20));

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

            // Ends the pull indicator whatever the outcome below.
            listView.onRefreshComplete();

            if (NetworkUtil.isSuccess(result)) {
                //成功
                try {
                    final JSONObject jsonObject = new JSONObject(result.get("DATAS").toString());


                    final String data = jsonObject.get("DATA").toString();
                    List<Map<String,String>> orders = parseOrderList(data);

                    if(orders != null ){

                        // rowOffset is read on completion and 0 means a reload, so an empty first
                        // page leaves the list empty with the no-data toast.
                        if(rowOffset == 0){
                            rows.clear();
                            if(orders.size() == 0 ){
                                showToast(R.string.no_data);
                            }
                        }else{
                            if(orders.size() == 0 ){
                                showToast("没有更多数据");
                            }
                        }

                        // Rows are appended without removing duplicates, and every merge re-sorts
                        // the full list by descending ORDNO, so pages interleave rather than keep
                        // their arrival order. A row without ORDNO makes the sort throw into the
                        // catch after the append, before the adapter is notified.
                        rows.addAll(orders);
                        Collections.sort(rows, new OrderNoComparator(PagedOrderFragment.this));
                        adapter.notifyDataSetChanged();

                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }


            } else {
                // Unsuccessful results go to the base class's errorHandler together with the
                // context.
                errorHandler.handleResponse(null, context, result, true);
            }
        }
    }

}
