/*
 * Shows the processing steps of one contract in a list that cannot be pulled to refresh. onResume
 * empties the list, reads the contract number SETNO from the SerializableMap passed as extra
 * "MAP", and starts FlowStatusTask, which calls ContractApi.requestFlowStates off the main thread.
 * Back on the main thread the reply is checked and its DATA array is copied row by row into
 * flowItems. The adapter shares that list and is then told to redraw. Failures end in a toast, a
 * log line or the inherited error handler.
 */
package com.quarilia.mit_atrade.contract;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.util.ResponseHandler;
import com.quarilia.mit_atrade.contract.adapter.AdapterNewBuyContractDetails;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trapattern.common.bean.SerializableMap;
import com.e.a.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Title:新接口合同详情：合同流程
 * </p>
 */

public class AtyNewContractFlowDetails extends AtyBase {

    @BindView(R.id.ibtnBack)
    ImageButton ibtnBack;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.list_contract_flow)
    PullToRefreshListView listContractFlow;

    /**
     * Backing list shared by reference with the adapter; every change must be followed by
     * notifyDataSetChanged on the main thread.
     */
    private ArrayList<Map<String, Object>> flowItems;

    private AdapterNewBuyContractDetails adapter;

    /**
     * Parameters received from the launching screen; only SETNO is read.
     */
    private Map<String, String> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From KitKat the status bar is made translucent; from Lollipop that flag is swapped for
        // layout-behind-the-bar plus a transparent status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            a_2 tintManager = new a_2(this);
            tintManager.a();
            tintManager.b();
            tintManager.a(R.color.bttom_press);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        setContentView(R.layout.activity_new_buy_contract_details);
        ButterKnife.bind(this);

        txtTitle.setText("交收流程详情");
        flowItems = new ArrayList<>();
        // Pull-down and load-more are both turned off; only FlowStatusTask fills the list.
        listContractFlow.setMode(PullToRefreshConfig.RefreshMode.DISABLED);
        adapter = new AdapterNewBuyContractDetails(this, flowItems);
        listContractFlow.setAdapter(adapter);

        // Inherited handler, used when the reply cannot be parsed.
        this.mUtilHandleErrorMsg = new ResponseHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before the request means each return to the screen reloads the list instead of
        // appending to it.
        flowItems.clear();
        adapter.notifyDataSetChanged();

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // The extra must be a SerializableMap under key "MAP" that contains SETNO.
            SerializableMap serializableMap = (SerializableMap) bundle
                    .getSerializable("MAP");
            this.params = serializableMap.getMap();

            // 查询合同详情
            new FlowStatusTask().execute(params.get("SETNO"));
        }
    }

    @OnClick(R.id.ibtnBack)
    public void onViewClicked() {
        onBackPressed();
    }

    private final class FlowStatusTask extends AsyncTask<String, String, Map<String, Object>> {

        @Override
        protected final Map<String, Object> doInBackground(String... repeatedParams) {
            Map<String, Object> result = new HashMap<>();

            try {
                // 请求参数
                Map<String, Object> params = new HashMap<>();

                params.put("SETNO", repeatedParams[0]);
                // Only the contract number is used; order state and flow id are sent blank.
                params.put("ORDERSTATE", "");
                params.put("FLOWID", "");

                ContractApi apiCli = new ContractApi();
                result = apiCli.requestFlowStates(params);
                if (result == null) {
                    result = new HashMap<>();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected final void onPostExecute(final Map<String, Object> result) {
            super.onPostExecute(result);
            Log.e("NewContractFlowDetails", "获取交收流程状态列表响应："
                    + result.toString());
            // Three outcomes: an empty reply, or one without STATE, is only logged; STATE "000000"
            // parses the data; any other STATE shows MSG as a toast, or is logged when MSG is
            // absent.
            if (result.size() > 0 && result.containsKey("STATE")) {
                if ("000000".equals(result.get("STATE"))) {
                    try {
                        // DATAS is JSON text holding COUNT, which is only logged, and a DATA
                        // array; a missing key or bad JSON raises JSONException.
                        String strData = result.get("DATAS").toString();

                        JSONObject jsonDatas = new JSONObject(strData);
                        AppLogger
                                .log("NewContractFlowDetails", "交收流程状态列表数目："
                                        + jsonDatas.get("COUNT").toString());

                        JSONArray jsonArray = new JSONArray(jsonDatas.get("DATA")
                                .toString());

                        // 清空数据源
                        flowItems.clear();

                        // 装载数据
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Map<String, Object> item = new HashMap<String, Object>();
                            JSONObject jsondata = new JSONObject(jsonArray.get(i)
                                    .toString());
                            // 将JSON数据放入到Map中
                            Iterator iterator = jsondata.keys();
                            String key = "";
                            while (iterator.hasNext()) {
                                key = (String) iterator.next();
                                item.put(key, jsondata.get(key).toString());
                            }
                            flowItems.add(item);
                        }
                        // One refresh after all rows are added.
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse failures go to the shared handler together with the whole reply.
                        mUtilHandleErrorMsg.handleResponse(null,
                                AtyNewContractFlowDetails.this, result, true);
                    }
                } else {
                    if (result.containsKey("MSG")) {
                        showToast(result.get("MSG").toString());
                    } else {
                        Log.e("NewContractFlowDetails", "交收流程状态列表响应失败："
                                + result.toString());
                    }
                }
            } else {
                Log.e("NewContractFlowDetails", "交收流程状态列表响应异常："
                        + result.toString());
            }
        }
    }
}
