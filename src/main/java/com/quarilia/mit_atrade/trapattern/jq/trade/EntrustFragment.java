package com.quarilia.mit_atrade.trapattern.jq.trade;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.trapattern.jq.adapter.AgentOrderAdapter;
import com.quarilia.mit_atrade.trapattern.sale.SaleApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转让交易-委托：当日委托
 */
public class EntrustFragment extends BaseFragment {
    private final ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
    private AgentOrderAdapter adapter;
    private QueryTask queryTask;

    public static EntrustFragment newInstance() {
        return new EntrustFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jq_trade_list, container, false);
        adapter = new AgentOrderAdapter(getActivity(), rows);
        ((ListView) view.findViewById(R.id.lv_trade_list)).setAdapter(adapter);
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
        if (queryTask == null || queryTask.getStatus() == AsyncTask.Status.FINISHED) {
            queryTask = new QueryTask();
            queryTask.execute();
        }
    }

    private final class QueryTask extends AsyncTask<Void, Void, Map<String, Object>> {
        @Override
        protected Map<String, Object> doInBackground(Void... params) {
            Map<String, String> query = new HashMap<String, String>();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            query.put("BEGINDATE", today);
            query.put("ENDDATE", today);
            return new SaleApi().queryEntrust(query);
        }

        @Override
        protected void onPostExecute(Map<String, Object> result) {
            if (NetworkUtil.isSuccess(result)) {
                rows.clear();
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
