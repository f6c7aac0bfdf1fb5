/*
 * Shows the user's past deals as a list, loading one page per background request. queryPage runs a
 * HisDealQueryTask, which sends the session account, trade password and page number to
 * SaleApi.queryHisDeal. Its onPostExecute then fills the shared dataList and notifies the adapter.
 * The field pageIndex holds the last page asked for: onCreateView sets it to 1 before the first
 * request. It is lowered again when the network is down or a page comes back empty, so the next
 * increment lands on that page again. Page 1 replaces the list, and later pages append to it.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;
import com.quarilia.mit_atrade.trapattern.sale.SaleApi;
import com.quarilia.mit_atrade.trapattern.sale.adapter.DealListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc ：历史成交查询
 */

public class HisDealFragment extends BaseFragment {

    private static final String logTag = AppLogger.getTag(HisDealFragment.class);

    private View rootView;
    private DealListAdapter<Map<String, String>> adapter;
    private ArrayList<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    private HisDealQueryTask queryTask;
    private PullToRefreshListView listView;
    private UserSession userInfo;

    /**
     * Last page number requested, where 0 means none yet. This field, not the queryPage parameter
     * of the same name, is what onPostExecute tests for page 1.
     */
    int pageIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        userInfo = ATradeApp.userSession;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sale_trade_his_deal_query, container, false);
        adapter = new DealListAdapter<>(context, dataList);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.tzp_subscribe_listview);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new HisDealRefreshListener(this));

        // Starting from 0 and pre-incrementing makes the first request ask for page 1, so its
        // reply replaces the list rather than appending.
        pageIndex = 0;
        queryPage(++pageIndex);

        return rootView;
    }


    @Override
    protected final void loadData() {
    }

    /**
     * 加载历史成交列表
     *
     * @param pageIndex 页码
     */
    void queryPage(int pageIndex) {
        // The task is kept and reused. A PENDING task is started, and a RUNNING one causes this
        // request to be dropped rather than queued. A FINISHED one is replaced, because an
        // AsyncTask can execute only once.
        if (queryTask == null) {
            queryTask = new HisDealQueryTask();
        }
        if (NetworkUtil.isNetworkAvailable(context)) {
            if (queryTask.getStatus() == AsyncTask.Status.PENDING) {
                queryTask.execute(new String[]{String.valueOf(pageIndex)});
            } else if (queryTask.getStatus() == AsyncTask.Status.RUNNING) {
                AppLogger.debug(logTag, "mGetHisDealTask() is running");
            } else if (queryTask.getStatus() == AsyncTask.Status.FINISHED) {
                queryTask = new HisDealQueryTask();
                queryTask.execute(new String[]{String.valueOf(pageIndex)});
            }
        } else {
            showToast(R.string.network_except);
            listView.onRefreshComplete();
            // The parameter shadows the field, hence this. Undoing the caller's increment keeps
            // the next attempt on the same page: for example, an offline request for page 3 leaves
            // the field at 2.
            this.pageIndex--;
        }
    }

    /**
     * AsyncTask 历史订单查询
     */
    private final class HisDealQueryTask extends AsyncTask {

        @Override
        protected final Object doInBackground(Object[] objects) {
            // The page number arrives as the first string of the execute array; this local hides
            // the fragment's field for the rest of this method.
            String pageIndex = ((String[]) objects)[0];
            // 用于存储入参
            Map<String, String> params = new HashMap<String, String>();

            // 通用入参赋值
            params.put("TRADERID", userInfo.getAccount());
            params.put("TRADEPWD", userInfo.getTradePwd());

            params.put("PAGEINDEX", pageIndex);

            return new SaleApi().queryHisDeal(params);
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected final void onPostExecute(Object o) {
            Map result = (Map) o;
            super.onPostExecute(result);
            AppLogger.debug(logTag, JsonFormatter.format(result.toString(), "  "));
            // Ends the pull-to-refresh indicator whatever the outcome.
            listView.onRefreshComplete();

            if (NetworkUtil.isSuccess(result)) {
                List<Map<String, String>> list = (ArrayList<Map<String, String>>) result.get("DATAS");
                if (list != null && list.size() > 0) {
                    if (pageIndex == 1) dataList.clear();

                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    if (pageIndex == 1) {
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        showToast(R.string.no_data);
                    } else {
                        showToast(R.string.no_more_data);
                    }
                    // An empty page rolls the field back, so an empty page 4 leaves it at 3 and
                    // the next increment asks for page 4 again.
                    pageIndex--;
                }
            } else {
                // Failures go to the shared error handler, and pageIndex is left unchanged on this
                // path.
                errorHandler.handleResponse(null, context, result, true);
            }
        }
    }

}
