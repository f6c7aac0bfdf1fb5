/*
 * Shows the flow details for one record on a screen whose title is set to 交收流程详情. onResume reads a
 * SerializableMap from the intent extra "MAP" and runs FlowStatusTask with its SETNO, and the
 * reply fills the shared flowItems list that the adapter displays. A row click reaches
 * onFlowItemClicked as a comma-separated string. It leads either to InvoiceInfoTask, which fills
 * the nine text views and shows the llKpxx panel, or to SubFlowTask, which stores that row's
 * sub-records under SUB_DATAS. Each task sends its request through ContractApi in doInBackground
 * and handles the reply map in onPostExecute on the main thread. STATE "000000" counts as success,
 * other states show MSG, and JSON errors go to the inherited response handler. Results are kept in
 * flowItems rows and invoiceInfo, so repeat clicks do not request them again.
 */
package com.quarilia.mit_atrade.contract;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.util.ResponseHandler;
import com.quarilia.mit_atrade.contract.adapter.AdapterBuyContractDetails;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trapattern.common.bean.SerializableMap;
import com.e.a.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交收流程详情
 */

public class AtyContractFlowDetails extends AtyBase{

    @BindView(R.id.ibtnBack)
    ImageButton ibtnBack;
    @BindView(R.id.imgMarket_logo)
    ImageView imgMarketLogo;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.top_rlyt)
    RelativeLayout topRlyt;
    @BindView(R.id.list_contract_flow)
    PullToRefreshListView listContractFlow;
    @BindView(R.id.ll_kpxx)
    LinearLayout llKpxx;
    @BindView(R.id.tv_info1)
    TextView tvInfo1;
    @BindView(R.id.tv_info2)
    TextView tvInfo2;
    @BindView(R.id.tv_info3)
    TextView tvInfo3;
    @BindView(R.id.tv_info4)
    TextView tvInfo4;
    @BindView(R.id.tv_info5)
    TextView tvInfo5;
    @BindView(R.id.tv_info6)
    TextView tvInfo6;
    @BindView(R.id.tv_info7)
    TextView tvInfo7;
    @BindView(R.id.tv_info8)
    TextView tvInfo8;
    @BindView(R.id.tv_info9)
    TextView tvInfo9;

    /**
     * Created in onCreate as a ContractFlowHandler bound to this activity and handed to the
     * adapter.
     */
    private Handler handler;

    /**
     * Read again from the intent on every resume; only its SETNO value is used here.
     */
    private Map<String, String> requestParams;
    /**
     * Rows of the flow list, shared by reference with the adapter. Each row maps JSON keys to
     * string values, and a row may later gain a SUB_DATAS entry that holds a List of maps.
     */
    ArrayList<Map<String, Object>> flowItems;
    /**
     * Null until the first successful invoice reply. Once set, clicks on an "11" row only toggle
     * llKpxx and send no new request. It is not cleared on resume.
     */
    Map<String, String> invoiceInfo;
    AdapterBuyContractDetails adapter;

    /**
     * 列表项点击处理
     */
    static void onFlowItemClicked(AtyContractFlowDetails details, Message message) {
        // message.obj must be a comma-separated string with at least five fields: [0] is sent as
        // SETNO, [1] is the index into flowItems, [3] is sent as FLOWID and [4] picks the path.
        // For example, "S1,2,x,F9,11" requests invoice data for SETNO S1 and FLOWID F9, while
        // "S1,2,x,F9,05" fetches sub-records for row 2.
        if (message.obj != null) {
            LogHelper.AppLogger.debug("AtyContractFlowDetails", "列表点击项：" + message.obj.toString());
            String[] itemInfo = message.obj.toString().split(",");
            if ("11".equals(itemInfo[4])) {
                // The first click fetches the data; after a successful reply, each later click
                // switches the panel between visible and gone.
                if (details.invoiceInfo == null) {
                    details.new InvoiceInfoTask().execute(new String[]{itemInfo[0], itemInfo[3]});
                } else if (details.llKpxx.getVisibility() == View.VISIBLE) {
                    details.llKpxx.setVisibility(View.GONE);
                } else {
                    details.llKpxx.setVisibility(View.VISIBLE);
                }
            } else if (details.flowItems.get(Integer.valueOf(itemInfo[1])).containsKey("SUB_DATAS")) {
                // The row already holds SUB_DATAS from an earlier fetch, so only the list is
                // redrawn. An empty reply never stores SUB_DATAS, so such a row is fetched again
                // on every click.
                details.adapter.notifyDataSetChanged();
            } else {
                // The index string [1] is parsed in the task constructor, so a non-numeric value
                // throws NumberFormatException there, before any request is sent.
                details.new SubFlowTask(itemInfo[1]).execute(new String[]{itemInfo[0], itemInfo[3]});
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 19 the window is set to draw behind a translucent status bar. From API 21 the
        // translucent flag is replaced by a fully transparent status bar colour, with the layout
        // extended underneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            a_2 tintManager = new a_2(this);
            tintManager.a();
            tintManager.b();

            tintManager.a(R.color.bttom_press);
            if (Build.VERSION.SDK_INT >= 21) {
                // 透明状态栏，内容延伸到状态栏下方
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        // The layout must be set before ButterKnife.bind, which fills the @BindView fields and
        // wires the back button through the generated binding class.
        setContentView(R.layout.activity_buy_contract_details);
        ButterKnife.bind(this);
        txtTitle.setText("交收流程详情");

        // Created before the adapter because the adapter keeps this same list object. Replacing
        // the field later would leave the adapter showing the old list, so the tasks always mutate
        // it in place.
        flowItems = new ArrayList<Map<String, Object>>();

        // Pull gestures are turned off; the list reloads only in onResume.
        listContractFlow.setMode(PullToRefreshBase.Mode.DISABLED);
        handler = new ContractFlowHandler(this);
        adapter = new AdapterBuyContractDetails(this,flowItems, handler);
        listContractFlow.setAdapter(adapter);

        // Must be assigned before any task reaches its JSONException branch, where it handles the
        // failed reply.
        mUtilHandleErrorMsg = new ResponseHandler();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing first empties the screen while the new request runs. It also discards any
        // SUB_DATAS fetched earlier.
        flowItems.clear();
        adapter.notifyDataSetChanged();

        if(this.getIntent() != null){
            Bundle data = this.getIntent().getExtras();
            // Requires the launching intent to carry a SerializableMap under "MAP" whose map
            // contains SETNO; without the extras, this line throws NullPointerException.
            SerializableMap serializableMap = (SerializableMap) data.getSerializable("MAP");
            requestParams = serializableMap.getMap();
            FlowStatusTask flowStatusTask = new FlowStatusTask();
            flowStatusTask.execute(new String[]{requestParams.get("SETNO")});
        }
    }

    @OnClick(R.id.ibtnBack)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * 请求交收流程状态列表
     */

    private final class FlowStatusTask extends AsyncTask {

        @SuppressWarnings("unchecked")
        private Map<String, Object> queryFlowStatus(String... c) {
            // Starts as an empty map so the method never returns null. A null reply becomes a new
            // empty map, and an exception leaves this empty map in place, which onPostExecute then
            // only logs.
            Map<String, Object> mapFlow = new HashMap<String, Object>();

            Map<String, Object> reqData = new HashMap<String, Object>();
            reqData.put("SETNO", c[0]);
            // ORDERSTATE and FLOWID are sent empty; only SETNO carries a value.
            reqData.put("ORDERSTATE", "");
            reqData.put("FLOWID", "");
            try {
                ContractApi api = new ContractApi();
                mapFlow = api.requestFlowStates(reqData);
                if (mapFlow != null) {
                    return mapFlow;
                } else {
                    return new HashMap<String, Object>();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mapFlow;
        }

        @Override
        protected final Object doInBackground(Object... c) {
            // The arguments arrive as the String[] passed to execute in onResume, which is why
            // this cast holds.
            return queryFlowStatus((String[]) c);
        }

        @Override
        protected final void onPostExecute(Object o) {
            Map<String, Object> map = (Map<String, Object>) o;
            super.onPostExecute(map);
            Log.e("AtyContractFlowDetails", "获取交收流程状态列表响应：" + map.toString());
            // A usable reply needs at least a STATE key. The empty map from a failed request falls
            // to the last else branch and is only logged.
            if (map.size() > 0 && map.containsKey("STATE")) {
                if ("000000".equals(map.get("STATE"))) {
                    // 处理成功
                    try {
                        // DATAS must be the JSON text of an object with COUNT and DATA. A missing
                        // key or malformed text throws JSONException and goes to the catch block.
                        JSONObject jsonObject = new JSONObject(map.get("DATAS").toString());
                        LogHelper.AppLogger.debug("AtyContractFlowDetails", "交收流程状态列表数目：" + jsonObject.get("COUNT").toString());

                        JSONArray jsonArray = new JSONArray(jsonObject.get("DATA").toString());
                        // Cleared again so that the new rows replace the old ones in the same list
                        // the adapter holds.
                        flowItems.clear();
                        for (int n = 0; n < jsonArray.length(); n++) {
                            Map<String, Object> rowDataMap = new HashMap<String, Object>();
                            JSONObject tempjs = new JSONObject(jsonArray.get(n).toString());
                            Iterator it = tempjs.keys();
                            while (it.hasNext()) {
                                String key = (String) it.next();
                                // Every value is stored as its string form, so numbers and nested
                                // objects become text; for example, {"FLOWID":7} becomes FLOWID ->
                                // "7".
                                rowDataMap.put(key, tempjs.get(key).toString());
                            }
                            flowItems.add(rowDataMap);
                        }

                        adapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        mUtilHandleErrorMsg.handleResponse(null, AtyContractFlowDetails.this, map, true);
                    }
                } else {
                    // 处理失败
                    if (map.containsKey("MSG")) {
                        showToast(map.get("MSG").toString());
                    } else {
                        Log.e("AtyContractFlowDetails", "交收流程状态列表响应失败：" + map.toString());
                    }
                }
            } else {
                Log.e("AtyContractFlowDetails", "交收流程状态列表响应异常：" + map.toString());
            }
        }
    }

    /**
     * 根据交收编号请求单个订单的交收流水
     */

    private final class SubFlowTask extends AsyncTask {

        /**
         * Index into flowItems of the clicked row.
         */
        private int position;
        /**
         * The clicked row itself, which receives SUB_DATAS.
         */
        private Map<String, Object> row;

        public SubFlowTask(String p) {
            // Position and row are captured on the main thread when the task is created, and the
            // reply is attached to this same map object in onPostExecute.
            position = Integer.valueOf(p);
            row = flowItems.get(position);
        }

        @SuppressWarnings("unchecked")
        private Map<String, Object> queryFlowDetail(String... i) {
            // Same rule as queryFlowStatus: the result is never null, and failures come back as an
            // empty map.
            Map<String, Object> mapFlowDetail = new HashMap<String, Object>();
            Map<String, Object> reqData = new HashMap<String, Object>();
            reqData.put("SETNO", i[0]);
            reqData.put("ORDERNO", "");
            // The first execute argument is sent as SETNO and the second (field [3] of the click)
            // as FLOWID; ORDERNO is sent empty.
            reqData.put("FLOWID", i[1]);
            try {
                ContractApi api = new ContractApi();
                mapFlowDetail = api.requestJs0005(reqData);
                if (mapFlowDetail != null) {
                    return mapFlowDetail;
                } else {
                    return new HashMap<String, Object>();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mapFlowDetail;
        }

        @Override
        protected final Object doInBackground(Object... c) {
            return queryFlowDetail((String[]) c);
        }

        @Override
        protected final void onPostExecute(Object o) {
            Map<String, Object> map = (Map<String, Object>) o;
            super.onPostExecute(map);
            Log.e("AtyContractFlowDetails", "获取交收订单流水列表响应：" + map.toString());
            if (map.size() > 0 && map.containsKey("STATE")) {
                if ("000000".equals(map.get("STATE"))) {
                    // 处理成功
                    try {
                        JSONObject jsonObject = new JSONObject(map.get("DATAS").toString());
                        LogHelper.AppLogger.debug("AtyContractFlowDetails", "交收订单流水列表数目：" + jsonObject.get("COUNT").toString());

                        JSONArray jsonArray = new JSONArray(jsonObject.get("DATA").toString());
                        List<Map<String, Object>> subList = new ArrayList<Map<String, Object>>();
                        for (int n = 0; n < jsonArray.length(); n++) {
                            Map<String, Object> rowDataMap = new HashMap<String, Object>();
                            JSONObject tempjs = new JSONObject(jsonArray.get(n).toString());
                            Iterator it = tempjs.keys();
                            while (it.hasNext()) {
                                String key = (String) it.next();
                                rowDataMap.put(key, tempjs.get(key).toString());
                            }
                            subList.add(rowDataMap);
                        }
                        // Only a non-empty result is stored. An empty reply shows the no-data
                        // toast and leaves the row without SUB_DATAS.
                        if (subList.size() > 0) {
                            row.put("SUB_DATAS", subList);
                        } else {
                            showToast(R.string.no_data);
                        }

                        adapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        mUtilHandleErrorMsg.handleResponse(null, AtyContractFlowDetails.this, map, true);
                    }
                } else {
                    // 处理失败
                    if (map.containsKey("MSG")) {
                        showToast(map.get("MSG").toString());
                    } else {
                        Log.e("AtyContractFlowDetails", "获取交收订单流水列表响应失败：" + map.toString());
                    }
                }
            } else {
                Log.e("AtyContractFlowDetails", "获取交收订单流水列表响应异常：" + map.toString());
            }
            super.onPostExecute(map);
        }
    }

    /**
     * 获取开票信息
     */

    private final class InvoiceInfoTask extends AsyncTask {

        @SuppressWarnings("unchecked")
        private Map<String, Object> queryInvoiceInfo(String... m) {
            // Never returns null: a null reply or an exception yields an empty map, which
            // onPostExecute only logs.
            Map<String, Object> mapInvoiceInfo = new HashMap<String, Object>();
            Map<String, Object> reqData = new HashMap<String, Object>();
            reqData.put("SETNO", m[0]);
            reqData.put("ORDERNO", "");
            reqData.put("FLOWID", m[1]);
            try {
                ContractApi api = new ContractApi();
                mapInvoiceInfo = api.requestJs0023(reqData);
                if (mapInvoiceInfo != null) {
                    return mapInvoiceInfo;
                } else {
                    return new HashMap<String, Object>();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mapInvoiceInfo;
        }

        @Override
        protected final Object doInBackground(Object... c) {
            return queryInvoiceInfo((String[]) c);
        }

        @Override
        protected final void onPostExecute(Object o) {
            Map<String, Object> map = (Map<String, Object>) o;
            super.onPostExecute(map);
            Log.e("AtyContractFlowDetails", "获取开票信息响应：" + map.toString());
            if (map.size() > 0 && map.containsKey("STATE")) {
                if ("000000".equals(map.get("STATE"))) {
                    // 处理成功
                    try {
                        JSONObject info = new JSONObject(map.get("DATAS").toString());

                        JSONArray jsonArray = new JSONArray(info.get("DATA").toString());
                        // Only the first element of DATA is used. An empty array throws
                        // JSONException, and the panel stays hidden.
                        JSONObject obj = jsonArray.getJSONObject(0);

                        // invoiceInfo is assigned before the getString calls. If a key is missing,
                        // the field is left as a non-null partial map, and later clicks on the row
                        // toggle the panel rather than request again.
                        invoiceInfo = new HashMap<String, String>();

                        // Keys info1 to info9 feed tvInfo1 to tvInfo9 below, in the same order.
                        invoiceInfo.put("info1", obj.getString("SETNO"));
                        invoiceInfo.put("info2", obj.getString("FLOWID"));
                        invoiceInfo.put("info3", obj.getString("S_INVMONEY"));
                        invoiceInfo.put("info4", obj.getString("INVOICENO"));
                        invoiceInfo.put("info5", obj.getString("BILLTO_UNIT"));
                        invoiceInfo.put("info6", obj.getString("TAXNO"));
                        invoiceInfo.put("info7", obj.getString("RECEIVER"));
                        invoiceInfo.put("info8", obj.getString("CONNPHONE"));
                        invoiceInfo.put("info9", obj.getString("ADDRESS"));

                        // Each of these checks passes, because all nine keys were put just above.
                        if (invoiceInfo.containsKey("info1")) {
                            tvInfo1.setText(invoiceInfo.get("info1"));
                        }
                        if (invoiceInfo.containsKey("info2")) {
                            tvInfo2.setText(invoiceInfo.get("info2"));
                        }
                        if (invoiceInfo.containsKey("info3")) {
                            tvInfo3.setText(invoiceInfo.get("info3"));
                        }

                        if (invoiceInfo.containsKey("info4")) {
                            tvInfo4.setText(invoiceInfo.get("info4"));
                        }
                        if (invoiceInfo.containsKey("info5")) {
                            tvInfo5.setText(invoiceInfo.get("info5"));
                        }
                        if (invoiceInfo.containsKey("info6")) {
                            tvInfo6.setText(invoiceInfo.get("info6"));
                        }
                        if (invoiceInfo.containsKey("info7")) {
                            tvInfo7.setText(invoiceInfo.get("info7"));
                        }
                        if (invoiceInfo.containsKey("info8")) {
                            tvInfo8.setText(invoiceInfo.get("info8"));
                        }
                        if (invoiceInfo.containsKey("info9")) {
                            tvInfo9.setText(invoiceInfo.get("info9"));
                        }

                        // The panel is shown only after every text view has been filled.
                        llKpxx.setVisibility(View.VISIBLE);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        mUtilHandleErrorMsg.handleResponse(null, AtyContractFlowDetails.this, map, true);
                    }
                } else {
                    // 处理失败
                    if (map.containsKey("MSG")) {
                        showToast(map.get("MSG").toString());
                    } else {
                        Log.e("AtyContractFlowDetails", "获取开票信息响应失败：" + map.toString());
                    }
                }
            } else {
                Log.e("AtyContractFlowDetails", "获取开票信息响应异常：" + map.toString());
            }
            super.onPostExecute(map);
        }
    }

}
