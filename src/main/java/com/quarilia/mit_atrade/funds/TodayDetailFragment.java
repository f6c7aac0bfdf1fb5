/*
 * Lists today's transfers. onCreateView binds TodayDetailAdapter to items, and every onResume
 * starts TodayDetailLoadTask. The task queries ApiClient with SYSID M00 in the background and, on
 * a successful reply, replaces items with the DATA rows on the main thread. A failed reply goes to
 * errorHandler and leaves the list unchanged; an empty result shows the no-data toast.
 */
package com.quarilia.mit_atrade.funds;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quarilia.mit_atrade.api.ApiClient;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.funds.adapter.TodayDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当日转账记录界面
 */
public class TodayDetailFragment extends BaseFragment {

    /**
     * Shared with the adapter and changed in place, so the adapter must be notified after every
     * change.
     */
    private final ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();

    private TodayDetailAdapter adapter;

    /**
     * Intentionally empty: loading is driven by onResume instead.
     */
    @Override
    protected final void loadData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.trade_funds_today_detail, container, false);
        adapter = new TodayDetailAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen fetches the records again.
        new TodayDetailLoadTask().execute();
    }

    /**
     * 当日转账记录异步请求
     */
    private final class TodayDetailLoadTask extends AsyncTask<Void, Void, Map<String, Object>> {

        @Override
        protected Map<String, Object> doInBackground(Void... params) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("SYSID", "M00");
            return new ApiClient().queryTodayTransfers(map);
        }

        @Override
        protected void onPostExecute(Map<String, Object> map) {
            if (!NetworkUtil.isSuccess(map)) {
                errorHandler.handleResponse(null, getActivity(), map, true);
                return;
            }
            // items is cleared before parsing, so unparsable DATAS leaves the list empty or partly
            // filled instead of showing stale rows.
            items.clear();
            try {
                JSONArray rows = new JSONObject(map.get("DATAS").toString()).getJSONArray("DATA");
                for (int i = 0; i < rows.length(); i++) {
                    items.add(JsonFormatter.toMap(rows.get(i).toString()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is notified even after a parse error, so the view matches whatever items
            // now holds.
            adapter.notifyDataSetChanged();
            if (items.isEmpty()) {
                showToast(R.string.no_data);
            }
        }
    }
}
