/*
 * Shows the listing details for one ware in a list that the user can reload. The ware comes from
 * the launching Intent. onResume reads the trade type, ware id and ware name from the Intent
 * extras, shows the id and name, and calls refreshData. refreshData starts a LoadDetailTask only
 * when the network is available and no earlier task is still running. The task builds the request
 * from the session credentials and the ware fields on a background thread. On success,
 * onPostExecute refills the items list that the adapter was built on and notifies the adapter;
 * failures are logged, and a server message, if any, goes to the base-class error handler.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase;
import com.quarilia.mit_atrade.trapattern.AppTypes;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;
import com.quarilia.mit_atrade.trapattern.sale.SaleApi;
import com.quarilia.mit_atrade.trapattern.sale.adapter.SaleListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AtyChooseSaleGp extends AtyBase implements View.OnClickListener {

    private ImageButton returnBtn;
    private ImageButton refreshBtn;
    /**
     * Read from the type extra on each resume; fetchDetail maps 0 to BSFLAG S and any other value
     * to B.
     */
    int tradeType;

    private String wareId;
    private String wareName;
    private TextView wareIdView;
    private TextView wareNameView;

    /**
     * The adapter is built on this list object, and onPostExecute changes it in place with clear
     * and addAll before notifying that adapter.
     */
    ArrayList<Map<String, String>> items;
    private SaleListAdapter adapter;
    private PullToRefreshListView listView;

    private LoadDetailTask loadTask;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_choose_sale_gp);
        handler = new ChooseSaleGpHandler(this);

        returnBtn = (ImageButton) this.findViewById(R.id.returnImgBtn);
        refreshBtn = (ImageButton) this.findViewById(R.id.ibtnRefresh);
        refreshBtn.setOnClickListener(this);
        returnBtn.setOnClickListener(this);

        wareIdView = (TextView) findViewById(R.id.tv_ware_id);
        wareNameView = (TextView) findViewById(R.id.tv_ware_name);

        listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);
        // The pull gesture is switched off, so a reload only happens through the refresh button or
        // onResume.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        if (items == null) {
            items = new ArrayList<Map<String, String>>();
        }
        adapter = new SaleListAdapter(
                this,
                items);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new ChooseSaleGpRefreshListener(this));
        listView.setOnItemClickListener(new ChooseSaleGpItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Extras are read on every resume, so coming back to this screen reloads the list. The
        // activity must be started with extras holding an Integer under type, or the unboxing
        // below throws.
        if (getIntent() != null) {
            tradeType = (Integer) getIntent().getExtras().get("type");
            wareId = getIntent().getExtras().getString("ware_id");
            wareName = getIntent().getExtras().getString("ware_name");
            wareIdView.setText(wareId);
            wareNameView.setText(wareName);
            refreshData();
        }
    }

    @Override
    public void onClick(View btn) {
        switch (btn.getId()) {
            case R.id.returnImgBtn:
                this.finish();
                break;
            case R.id.ibtnRefresh:
                refreshData();
                break;
            default:
                break;
        }
    }

    /**
     * Reuses the task while it is PENDING, only logs while it is RUNNING, and builds a new one
     * once it is FINISHED, because an AsyncTask instance can be executed only once. Example: a
     * second tap during a load just logs; a tap after the load ends starts a fresh task.
     */
    void refreshData() {
        if (this.loadTask == null) {
            this.loadTask = new LoadDetailTask();
        }

        if (this.isNetworkAvailable(this)) {
            if (this.loadTask.getStatus() == AsyncTask.Status.PENDING) {
                this.loadTask.execute();
            } else if (this.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                LogHelper.AppLogger.log("AtyChooseOtcGp", "请稍后，正在请求...");
            } else if (this.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                this.loadTask = new LoadDetailTask();
                this.loadTask.execute();
            }
        } else {
            // Without a network, no task is created or run; only the toast is shown.
            this.showToast(R.string.network_except);
        }
    }

    /**
     * ChooseSaleGpHandler 收到任何消息都调用这里（没有发给它的消息）
     */
    static void onHandlerMessage() {
        LogHelper.AppLogger.log("AtyChooseSaleGp", "handler message");
    }

    /*------------------------------------------内部类-----------------------------------------*/

    private final class LoadDetailTask extends AsyncTask<Map<String, String>, String, Map<String, Object>> {


        private LoadDetailTask() {
        }

        /**
         * Runs on the background thread and always asks for page 1 with 10 rows and KIND A. If
         * anything throws, such as a null session or a response that is not a HashMap, the
         * exception is logged and the empty map created first is returned to onPostExecute.
         */
        private Map<String, Object> fetchDetail() {
            Map<String, Object> result = new HashMap<>();
            SaleApi api = new SaleApi();
            Map<String, String> params = new HashMap<>();
            UserSession session = ATradeApp.userSession;
            try {
                params.put("TRADERID", session.getAccount());
                params.put("TRADEPWD", session.getTradePwd());
                params.put("WAREID", wareId);
                // Example: type 0 sends BSFLAG S, and type 1 or any other non-zero value sends B.
                if (tradeType == 0) {
                    params.put("BSFLAG", "S");
                } else {
                    params.put("BSFLAG", "B");
                }
                params.put("KIND", "A");
                params.put("PAGEINDEX", "1");
                params.put("PAGESIZE", "10");

                result = (HashMap<String, Object>) api.requestListingDetails(params);
            } catch (Exception ex) {
                ex.printStackTrace();
                LogHelper.AppLogger.log("AtyChooseOtcGp", "请求HTTP挂牌明细出错" + ex.getMessage());
            }
            return result;
        }

        @Override
        protected Map<String, Object> doInBackground(
                Map<String, String>... params) {

            // The varargs are not read; every input comes from the activity fields wareId and
            // tradeType as they are when the task runs.
            return fetchDetail();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Map<String, Object> result) {
            // Runs on the UI thread, which is why the list and adapter are changed here and not in
            // fetchDetail. A successful reply without a DATAS key leaves the list as it was.
            try {
                boolean isSuccess = NetworkUtil.isSuccess(result);
                if (isSuccess) {

                    if (result.containsKey("DATAS")) {
                        ArrayList<Map<String, String>> detailSet = (ArrayList<Map<String, String>>) result
                                .get("DATAS");
                        // The rows are replaced, not appended; a successful reply with an empty
                        // DATAS list empties the screen.
                        items.clear();
                        items.addAll(detailSet);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    LogHelper.AppLogger.log("AtyChooseOtcGp", "请求挂牌明细发生异常");
                    // Without a server message, the failure is only logged and the user sees
                    // nothing.
                    if (NetworkUtil.hasMessage(result)) {
                        mUtilHandleErrorMsg.handleResponse(null, AtyChooseSaleGp.this,
                                result, true);
                    }
                }

            } catch (Exception ex) {
                // Any exception here, for example a DATAS value that is not an ArrayList, is only
                // logged, and the screen keeps its earlier rows.
                ex.printStackTrace();
                LogHelper.AppLogger.log("AtyChooseOtcGp", "请求挂牌明细发生异常2"
                        + ex.getMessage());
            }
        }
    }
}
