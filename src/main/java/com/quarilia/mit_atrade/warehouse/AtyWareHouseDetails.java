/*
 * Shows the stock rows of one warehouse, 20 rows per request, in a pull-to-refresh list. The
 * caller's "id" extra becomes depMainId and is sent with every request. onResume and
 * WareHouseDetailsRefreshListener set pageStart and start a DetailsLoadTask. That task fetches off
 * the main thread, then replaces or extends dataList on the main thread before the adapter
 * redraws.
 */
package com.quarilia.mit_atrade.warehouse;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trapattern.api.MidServiceApi;
import com.quarilia.mit_atrade.warehouse.adapter.AdapterWareHouseDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 库存明细
 */
public class AtyWareHouseDetails extends AtyBase {

    private static final String logTag = AppLogger.getTag(AtyWareHouseDetails.class);
    @BindView(R.id.my_hold_ibtn_back)
    ImageButton myHoldIbtnBack;
    @BindView(R.id.lv_ware_house)
    PullToRefreshListView lvWareHouse;
    /**
     * The adapter is given dataList itself, so rows are added to and cleared from this same list
     * rather than a new one.
     */
    private AdapterWareHouseDetails<Map<String, String>> adapter;
    private ArrayList<Map<String, String>> dataList;
    private String depMainId;
    /**
     * Row offset of the next request. It is package-visible so WareHouseDetailsRefreshListener can
     * set it: 0 for a refresh, plus 20 for each load-more, in step with PAGESIZE.
     */
    int pageStart = 0;

    /**
     * dataList exists before onCreate, so the adapter built there receives a non-null list.
     */
    public AtyWareHouseDetails() {
        this.dataList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ware_house_details);
        ButterKnife.bind(this);
        setTopBarTransparent();
        // Null if the caller added no "id" extra. QueryHandler fills it from a row's DEPID.
        depMainId = getIntent().getStringExtra("id");
        adapter = new AdapterWareHouseDetails(this, dataList);
        lvWareHouse.setAdapter(adapter);
        // BOTH allows a pull down and a pull up. WareHouseDetailsRefreshListener handles both.
        lvWareHouse.setMode(PullToRefreshConfig.RefreshMode.BOTH);
        lvWareHouse.setOnRefreshListener(new WareHouseDetailsRefreshListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page each time the screen comes to the front.
        pageStart = 0;
        new DetailsLoadTask().execute("" + pageStart);
    }

    /**
     * 列表异步加载任务
     */
    final class DetailsLoadTask extends AsyncTask {

        @Override
        protected final Object doInBackground(Object... params) {
            // Runs off the main thread. The offset comes from the pageStart field at the moment
            // this runs; the string passed to execute is not read.
            MidServiceApi msApi = new MidServiceApi();
            Map<String, Object> mapData = new HashMap<>();
            mapData.put("DATAFROM", "1007");
            mapData.put("DEPMAINID", depMainId);
            mapData.put("PAGESTART", pageStart);
            mapData.put("PAGESIZE", "20");
            return msApi.requestCd0318(mapData);
        }

        @Override
        protected final void onPostExecute(Object result) {
            Map rspMap = (Map) result;
            super.onPostExecute(rspMap);
            AppLogger.debug(logTag, JsonFormatter.format(rspMap.toString(), "  "));
            // Ends the pull indicator before any branch, so it stops on success, on empty data, on
            // an error response and on a parse exception alike.
            lvWareHouse.onRefreshComplete();
            if (NetworkUtil.isSuccess(rspMap)) {
                try {
                    JSONObject respData = new JSONObject(rspMap.get("DATAS").toString());
                    List<Map<String, String>> currentList = parseDataList(respData.get("DATA")
                            .toString());
                    if (currentList != null && currentList.size() > 0) {
                        // A first page replaces the old rows, and later pages are appended.
                        // Example: with rows 0-19 shown, load-more sets pageStart to 20, and the
                        // next 20 rows are added for 40 in all.
                        if (pageStart == 0) {
                            dataList.clear();
                        }
                        dataList.addAll(currentList);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty later page changes nothing and shows no message. An empty first
                        // page keeps the old rows and shows the no-data toast.
                        if (pageStart == 0) {
                            showToast(R.string.no_data);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String errMsg = rspMap.get("MSG").toString();
                Toast.makeText(AtyWareHouseDetails.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Builds one string map per element of a JSON array text. Empty input gives an empty list. If
     * an element fails to parse, the maps before it are kept, the rest are dropped, and the whole
     * input is logged.
     */
    private static List<Map<String, String>> parseDataList(String jsonArrayStr) {
        List<Map<String, String>> lst = new ArrayList<>();
        if (!StringUtil.isEmpty(jsonArrayStr)) {
            try {
                JSONArray jsonArray = new JSONArray(jsonArrayStr);
                for (int index = 0; index < jsonArray.length(); index++) {
                    Map<String, String> jsonObject = JsonFormatter.toMap(jsonArray
                            .get(index).toString());
                    lst.add(jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.error(logTag, "非法JSON数组字符串======>" + jsonArrayStr);
            }
        }
        return lst;
    }

    @OnClick(R.id.my_hold_ibtn_back)
    public void onViewClicked() {
        finish();
    }
}
