/*
 * Shows a pull-to-refresh list of buyer contracts awaiting receipt and lets the user confirm one.
 * onResume resets pageIndex and calls loadPage, which runs a LoadListTask that fetches a page
 * through ContractApi.requestJs0003 and keeps only rows whose SETSTATE is 221. The adapter is
 * given a Handler. handleMessage takes a chosen row, stores it in the resultMap field and starts a
 * ConfirmReceiptTask. That task calls requestJs0012 behind a loading dialog and reloads page 1 on
 * success. pageIndex, receiptList and resultMap are shared by the activity, its tasks and the
 * adapter.
 */
package com.quarilia.mit_atrade.contract;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog2;
import com.quarilia.mit_atrade.contract.adapter.AdapterBuyContractReceipt;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trapattern.common.bean.SerializableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AtyBuyDshContract
        extends AtyBase {

    private static final String logTag = AppLogger.getTag(AtyBuyDshContract.class);

    @BindView(R.id.my_hold_ibtn_back)
    ImageButton myHoldIbtnBack;
    @BindView(R.id.lv_buy_dsh_contract)
    PullToRefreshListView lvBuyDshContract;
    private AdapterBuyContractReceipt<Map<String, String>> adapter;
    private ArrayList<Map<String, String>> receiptList = new ArrayList<>();
    /**
     * Row chosen for confirmation. handleMessage sets it, and ConfirmReceiptTask reads it on its
     * background thread, so a newer message replaces the row a pending task will send.
     */
    Map<String, String> resultMap;

    /**
     * Page last requested. Callers set it to 0 and pass ++pageIndex, so the first request sends 1,
     * and LoadListTask clears the list only when it is 1.
     */
    int pageIndex = 0;

    /**
     * An AsyncTask can run only once, so a finished task is replaced. A running one causes new
     * load requests to be dropped.
     */
    private LoadListTask hisDealTask;

    private LoadingDialog2 loadingDialog;

    /**
     * searchFlag becomes the PAGEINDEX sent to the server. A pending task is started, a running
     * one is left alone with only a log line, and a finished one is replaced and started. With no
     * network only a toast is shown and pageIndex keeps its incremented value.
     */
    void loadPage(int searchFlag) {
        if (hisDealTask == null) {
            hisDealTask = new LoadListTask();
        }

        if (isNetworkAvailable(this)) {
            if (hisDealTask.getStatus() == AsyncTask.Status.PENDING) {
                hisDealTask.execute(String.valueOf(searchFlag));
            } else if (hisDealTask.getStatus() == AsyncTask.Status.RUNNING) {
                AppLogger.debug(logTag, "mGetHisDealTask() is running");
            } else if (hisDealTask.getStatus() == AsyncTask.Status.FINISHED) {
                hisDealTask = new LoadListTask();
                hisDealTask.execute(String.valueOf(searchFlag));
            }
        } else {
            showToast(R.string.network_except);
        }
    }

    // 下拉刷新：从第一页重新加载
    void pulltorefresh() {
        // Only resets the counter. The next load must pass ++pageIndex so that page 1 is requested
        // and the list is rebuilt.
        pageIndex = 0;
    }

    // 处理列表项发来的确认收货消息
    void handleMessage(Message message) {
        // Only what == 1 is handled. Its bundle must hold a SerializableMap under MAP, or the cast
        // or getMap call throws.
        switch (message.what) {
            case 1:
                if (message.getData() != null) {
                    resultMap = ((SerializableMap) message.getData().getSerializable("MAP")).getMap();
                    // The task takes the row from the resultMap field, not from its arguments.
                    new ConfirmReceiptTask().execute(new String[0]);
                }
                break;
            default:
                break;
        }
    }

    private Handler handler;

    //初始化控件等（主要操作）
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_dsh_contract);
        ButterKnife.bind(this);
        //沉侵式状态栏属性设置的方法
        setTopBarTransparent();
        // Created before the adapter because the adapter takes the handler to send messages back.
        handler = new BuyDshHandler(this);
        adapter = new AdapterBuyContractReceipt<>(this, receiptList, handler);
        //设置lvBuyDshContract调用AdapterBuyContractReceipt这个适配器
        lvBuyDshContract.setAdapter(adapter);
        //滑动时，行落使能，滑动效果PULL_FROM_START，PULL_FROM_END
        lvBuyDshContract.setMode(PullToRefreshConfig.RefreshMode.BOTH);
        //设置刷新监听
        lvBuyDshContract.setOnRefreshListener(new BuyDshRefreshListener(this));
        // Created once here and shown and dismissed by each ConfirmReceiptTask.
        loadingDialog = LoadingDialog2.create(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets so that ++pageIndex requests page 1 and the list is replaced on every resume.
        pageIndex = 0;
        //加载第一页
        loadPage(++pageIndex);
    }

    private final class LoadListTask
            extends AsyncTask<String, Void, Map<String, Object>> {
        protected final Map<String, Object> doInBackground(String... params) {

            // Request filters: most are blank, SEARCHTYPE, STATE and DIFFSTATE carry fixed values,
            // PAGESIZE is 20 and PAGEINDEX comes from params[0].
            Map<String, Object> js0003 = new HashMap<String, Object>();
            js0003.put("SETNO", "");
            js0003.put("WSETNO", "");
            js0003.put("WSETDATE", "");
            js0003.put("PLATSYSID", "");
            js0003.put("WAREID", "");
            js0003.put("WARENAME", "");
            js0003.put("WAREKINDID", "");
            js0003.put("SEARCHTYPE", "B");
            js0003.put("BAILTYPE", "");
            js0003.put("SETTLEFLAG", "");
            js0003.put("SETREQSTATE", "");
            js0003.put("STATE", "102");
            js0003.put("DIFFSTATE", "1");
            js0003.put("SETSTATE", "");
            js0003.put("AGT_BUYORSAL", "");
            js0003.put("SOURCEBILLID", "");
            js0003.put("PAGEINDEX", params[0]);
            js0003.put("PAGESIZE", "20");

            ContractApi contractApi = new ContractApi();
            // Runs on the background thread, and onPostExecute receives its map on the UI thread.
            return contractApi.requestJs0003(js0003);
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected final void onPostExecute(Map<String, Object> resultMap) {
            super.onPostExecute(resultMap);

            // Stops the refresh indicator before any check, so it also ends when the response is
            // rejected.
            lvBuyDshContract.onRefreshComplete();
            Log.e(logTag, "获取待收货列表响应：" + resultMap.toString());

            // An empty map, or one without STATE, is only logged, and the list is left unchanged.
            if (resultMap.size() <= 0 || !resultMap.containsKey("STATE")) {
                Log.e(logTag, "获取待收货列表响应异常：" + resultMap.toString());
                return;
            }

            // 000000 is the success state. Any other STATE shows MSG when it is present and
            // otherwise only logs.
            if (!"000000".equals(resultMap.get("STATE"))) {
                if (resultMap.containsKey("MSG") && resultMap.get("MSG") != null) {
                    showToast(resultMap.get("MSG").toString());
                } else {
                    Log.e(logTag, "获取待收货列表响应失败：" + resultMap.toString());
                }

                return;
            } else {
                try {
                    // DATAS is a JSON object string holding COUNT and a DATA array of row objects.
                    JSONObject datas = new JSONObject(resultMap.get("DATAS").toString());
                    AppLogger.log(logTag, "待收货列表数目：" + datas.get("COUNT").toString());

                    JSONArray contractReceiptInfoList = new JSONArray(datas.get("DATA").toString());

                    // Page 1 replaces the list and later pages append to it.
                    if (pageIndex == 1) {
                        receiptList.clear();
                    }

                    for (int i = 0; i < contractReceiptInfoList.length(); i++) {
                        Map<String, String> receiptMap = new HashMap<>();
                        // Every field of a row is stored as its string form, so the adapter sees
                        // only strings.
                        JSONObject jsonObject = new JSONObject(contractReceiptInfoList.get(i).toString());
                        Iterator it = jsonObject.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            receiptMap.put(key, jsonObject.get(key).toString());
                        }

                        // Filtering happens after paging. If 20 rows come back and 3 have SETSTATE
                        // 221, only 3 are added, and a page with none adds nothing but does not
                        // end paging.
                        if ("221".equals(receiptMap.get("SETSTATE"))) {
                            receiptList.add(receiptMap);
                        }
                    }
                    adapter.notifyDataSetChanged();

                    // The end-of-data toasts check the raw page length, not how many rows passed
                    // the filter.
                    if (contractReceiptInfoList.length() == 0) {
                        if (pageIndex == 1) {
                            showToast("暂无数据");
                        } else {
                            showToast("没有更多数据了");
                        }
                    }
                } catch (JSONException e) {
                    // Malformed DATAS or DATA only prints the stack trace, and no toast is shown.
                    e.printStackTrace();
                }
            }
        }
    }


    private final class ConfirmReceiptTask
            extends AsyncTask<String, Void, Map<String, Object>> {

        /**
         * Builds the request from the chosen row. It sends SETNO every time, DIFF_BUYORSAL only
         * when that is 1 or 2 and otherwise an empty PRICE_DIFF, and IS_INVOICE as 2. A null reply
         * or an exception leaves an empty map, so onPostExecute always gets a map and reports
         * failure.
         */
        private Map<String, Object> confirmReceipt() {
            Map<String, Object> resultMap = new HashMap<String, Object>();

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("SETNO", AtyBuyDshContract.this.resultMap.get("SETNO"));
            if (AtyBuyDshContract.this.resultMap.get("DIFF_BUYORSAL") != null &&
                    ("1".equals(AtyBuyDshContract.this.resultMap.get("DIFF_BUYORSAL")) ||
                            "2".equals(AtyBuyDshContract.this.resultMap.get("DIFF_BUYORSAL")))) {
                params.put("DIFF_BUYORSAL", AtyBuyDshContract.this.resultMap.get("DIFF_BUYORSAL"));
            } else {
                params.put("PRICE_DIFF", "");
            }
            params.put("IS_INVOICE", "2");

            try {
                ContractApi contractApi = new ContractApi();
                resultMap = contractApi.requestJs0012(params);

                if (resultMap == null) {
                    resultMap = new HashMap<String, Object>();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return resultMap;
        }

        @Override
        protected final Map<String, Object> doInBackground(String... params) {
            return confirmReceipt();
        }

        @Override
        protected final void onPostExecute(Map<String, Object> resultMap) {
            // On success it shows a toast and reloads page 1 so the confirmed row drops out. A
            // non-success STATE shows MSG, or a generic failure message when MSG is absent.
            if (resultMap.size() > 0 && resultMap.containsKey("STATE")) {
                AppLogger.log(logTag, "确认收货响应结果：" + resultMap.toString());

                if ("000000".equals(resultMap.get("STATE"))) {
                    showToast("操作成功");
                    pageIndex = 0;
                    loadPage(++pageIndex);
                } else {
                    if (resultMap.containsKey("MSG")) {
                        showToast(resultMap.get("MSG").toString());
                    } else {
                        showToast("操作失败");
                    }
                }
            } else {
                showToast("操作失败");
            }

            // Dismissed on every path, after the result has been handled.
            loadingDialog.dismiss();
            super.onPostExecute(resultMap);
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();

            // Shown on the UI thread before the background request starts.
            loadingDialog.setTitleText("操作已经提交");
            loadingDialog.setMessageText("请稍候……");
            loadingDialog.show();
        }

    }

    @OnClick(R.id.my_hold_ibtn_back)
    public void onViewClicked() {
        finish();
    }
}
