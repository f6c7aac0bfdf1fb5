/*
 * Lists the user's stock that can be turned into resellable quantity and submits that conversion
 * for a chosen row. loadMyStock runs a QueryTask that fetches every row in one page and refills
 * dataList for SaleAdapterMyStock. onHandlerMessage takes messages with what 1001 carrying a row,
 * keeps the row in selectedItem and opens a confirmation popup. startTransfer first runs a
 * TokenTask and, once a token arrives, a TransferTask that applies for the selected ware ID and
 * reloads the list on success. One LoadingDialog is shown during both query and transfer requests.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.widget.ConfirmPopup;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog;
import com.quarilia.mit_atrade.request.MarketRequestBuilder;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;
import com.quarilia.mit_atrade.trapattern.sale.SaleApi;
import com.quarilia.mit_atrade.trapattern.sale.adapter.SaleAdapterMyStock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc ：我的可转数量
 */

public class SaleFragmentMyStock extends BaseFragment {
    static final String logTag = AppLogger.getTag(SaleFragmentMyStock.class);

    @BindView(R.id.lv_my_trock)
    PullToRefreshListView lvMyTrock;
    Unbinder unbinder;

    private ArrayList<Map<String,String>> dataList = new ArrayList<>();
    private View mView;

    private QueryTask queryTask;
    TokenTask tokenTask;
    private Handler handler3;
    private LoadingDialog progressDialog;
    private SaleAdapterMyStock adapter;
    /**
     * Set true the first time an empty result is reported and never cleared in this class. As a
     * result, at most one empty-list toast appears per fragment instance, even across reloads.
     */
    private boolean noMoreData;
    private UserSession userInfo;

    /**
     * Last page requested. QueryTask raises it on its worker thread before building the request,
     * so callers reset it to 0 to load page 1, which replaces the list.
     */
    private int pageIndex = 0;
    /**
     * Row last picked for the confirmation popup; TransferTask reads its WAREID, so it must be set
     * before a transfer starts.
     */
    Map<String,String> selectedItem = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        userInfo = ATradeApp.userSession;
        // Created here so onCreateView can hand it to the adapter.
        handler3 = new MyStockHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.sale_trade_my_stock, container, false);
        unbinder = ButterKnife.bind(this, mView);

        // One dialog is shared by the query and transfer tasks. It cannot be cancelled by the
        // user, so it stays up until a task's onPostExecute dismisses it.
        progressDialog = LoadingDialog.create(context);
        progressDialog.setTitleText("操作已经提交");
        progressDialog.setMessageText("请稍候……");
        progressDialog.setCancelable(false);

        adapter = new SaleAdapterMyStock(context, dataList, handler3);
        lvMyTrock.setAdapter(adapter);

        // Resetting to 0 makes the QueryTask request page 1 and replace the list.
        pageIndex = 0;
        loadMyStock();

        return mView;
    }

    @Override
    protected final void loadData() {

    }


    /**
     * 我的可转数量
     */
    private void loadMyStock() {
        // Same reuse rule as for the task status: a running query makes this call do nothing, and
        // a finished one is replaced, since an AsyncTask executes only once.
        if (queryTask == null) {
            queryTask = new QueryTask();
        }
        if (NetworkUtil.isNetworkAvailable(context)) {
            if (queryTask.getStatus() == AsyncTask.Status.PENDING) {
                queryTask.execute(new String[0]);
            } else if (queryTask.getStatus() == AsyncTask.Status.RUNNING) {
                AppLogger.debug(logTag, "mGetHisDealTask() is running");
            } else if (queryTask.getStatus() == AsyncTask.Status.FINISHED) {
                queryTask = new QueryTask();
                queryTask.execute(new String[0]);
            }
        } else {
            // Offline, no task runs, so pageIndex is never raised and needs no rollback here.
            showToast(R.string.network_except);
        }
    }

    /**
     * 处理列表发来的消息，1001 时弹出转卖确认框
     */
    void onHandlerMessage(Message message) {
        // Only what 1001 is handled, and only when obj holds the row map; other messages are
        // ignored.
        switch (message.what) {
            case 1001:
                if (message.obj != null) {
                    selectedItem = (Map<String, String>) message.obj;
                    String wareName = selectedItem.get("WARENAME");
                    String forceNum = selectedItem.get("FORCENUM");
                    View popupView = LayoutInflater.from(context).inflate(R.layout.popu_my_stock, null);
                    ConfirmPopup popup = new ConfirmPopup(popupView);
                    TextView tvTitle = (TextView) popupView.findViewById(R.id.new_information_title);
                    // The prefix 确定申请商品： is 7 characters and ,数量： is 4. So with wareName "AB" and
                    // forceNum "50", the name is red over 7–9 and the number over 13–15, since
                    // wareName.length()+11 is where the number starts.
                    SpannableStringBuilder builder = new SpannableStringBuilder("确定申请商品："
                            + wareName + ",数量：" + forceNum + "库存转为可转卖");
                    // 商品名称与数量标红
                    builder.setSpan(new ForegroundColorSpan(Color.RED), 7, wareName.length() + 7,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(Color.RED), wareName.length() + 11,
                            wareName.length() + 11 + forceNum.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvTitle.setText(builder);
                    Button btnAffirm = (Button) popupView.findViewById(R.id.btn_affirm);
                    Button btnCancel = (Button) popupView.findViewById(R.id.btn_cancle);
                    btnAffirm.setOnClickListener(new MyStockConfirmClickListener(this, popup));
                    btnCancel.setOnClickListener(new MyStockCancelClickListener(this, popup));
                    popup.setBackgroundDrawable(new BitmapDrawable());
                    popup.setOutsideTouchable(false);
                    popup.setAnimationStyle(R.style.PopupAnimation);
                    // Below Android N the popup is centred over the list. From N on, it drops down
                    // from view_line, offset 100 px right and 400 px down.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        popup.showAtLocation((View) getActivity().findViewById(R.id.lv_my_trock), Gravity.CENTER, 0, 0);
                    } else {
                        popup.showAsDropDown(getActivity().findViewById(R.id.view_line), 100, 400);
                    }
                    popup.update();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 先获取Token，再提交转卖申请
     */
    void startTransfer() {
        // Two steps: TokenTask fetches a token and starts a TransferTask only if it got one. Only
        // the token task is guarded, so a call while it runs is logged and dropped.
        if (NetworkUtil.isNetworkAvailable(context)) {
            if (tokenTask == null) {
                tokenTask = new TokenTask();
            }
            if (tokenTask.getStatus() == AsyncTask.Status.PENDING) {
                tokenTask.execute(new String[0]);
            } else if (tokenTask.getStatus() == AsyncTask.Status.RUNNING) {
                AppLogger.log(logTag, "请稍后，正在请求...");
            } else if (tokenTask.getStatus() == AsyncTask.Status.FINISHED) {
                tokenTask = new TokenTask();
                tokenTask.execute(new String[0]);
            }
        } else {
            showToast(R.string.network_except);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls lvMyTrock, which the tasks' onPostExecute checks, so a reply arriving
        // after destruction does not touch the list.
        unbinder.unbind();
    }

    /**
     * AsyncTask 我的可转数量查询
     */
    private final class QueryTask extends AsyncTask {

        @Override
        protected final Object doInBackground(Object[] objects) {
            // 用于存储入参
            Map params = new HashMap<>();

            // 通用入参赋值
            params.put("TRADERID", userInfo.getAccount());
            params.put("TRADEPWD", userInfo.getTradePwd());

            // Pre-increment on the worker thread: after a reset to 0 this sends PAGEINDEX 1, and
            // onPostExecute sees the raised value.
            params.put("PAGEINDEX", "" + (++pageIndex));
            // A page size of Integer.MAX_VALUE, sent as 2147483647, asks for every row in one
            // page.
            params.put("PAGESIZE", Integer.MAX_VALUE + "");
            return new SaleApi().queryMyStock(params);

        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            if (!progressDialog.isShowing()){
                progressDialog.show();
            }
        }

        @Override
        protected final void onPostExecute(Object o) {
            Map result = (Map) o;
            super.onPostExecute(result);
            if (progressDialog.isShowing()) progressDialog.dismiss();
            // lvMyTrock is null once onDestroy has unbound the views; the dialog is dismissed
            // before this check so it does not stay up.
            if (lvMyTrock == null) return;
            lvMyTrock.onRefreshComplete();

            if (NetworkUtil.isSuccess(result)) {
                List<Map<String, String>> list = (ArrayList<Map<String, String>>) result.get("DATAS");
                AppLogger.log(logTag, String.valueOf(list));
                if (list != null && list.size() > 0) {
                    // Page 1 replaces the list, and later pages append.
                    if (pageIndex == 1) dataList.clear();
                    dataList.addAll(list);
                } else {
                    if (pageIndex == 1) {
                        dataList.clear();
                        if (!noMoreData) {
                            noMoreData = true;
                            showToast(R.string.no_data);
                        }
                    } else {
                        if (!noMoreData) {
                            noMoreData = true;
                            showToast(R.string.no_more_data);
                        }
                    }
                    // Empty results roll pageIndex back, so an empty page 1 leaves it at 0 and the
                    // next load asks for page 1 again.
                    pageIndex--;
                }

                // The adapter is refreshed on empty results too, so a cleared list also disappears
                // from the screen.
                adapter.notifyDataSetChanged();
            } else {
                errorHandler.handleResponse(null, context, result, true);
            }
        }
    }

    /**
     * TokenTask 获取Token后提交转卖申请
     */
    private final class TokenTask extends AsyncTask {

        private Map<String, Object> fetchToken() {
            Map<String, Object> result = new HashMap<String, Object>();
            // Any exception while fetching is printed and swallowed. The empty map returned then
            // has no TOKEN key, so onPostExecute treats it as a failure.
            try {
                // 获取Token
                result = new MarketRequestBuilder().getToken();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return result;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchToken();
        }

        @Override
        protected void onPostExecute(Object o) {
            Map result = (Map) o;
            String token = null;
            // The transfer starts only when the reply has a TOKEN key; otherwise the whole reply
            // goes to the error handler.
            if (result.containsKey("TOKEN")) {
                token = result.get("TOKEN").toString();
                // A new TransferTask is built each time, since an AsyncTask runs only once.
                new TransferTask().execute(new String[]{token});
            } else {
                errorHandler.handleResponse(null, context, result, true);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * AsyncTask 提交转卖申请
     */
    private final class TransferTask extends AsyncTask {

        @Override
        protected final Object doInBackground(Object[] objects) {
            String token = ((String[]) objects)[0];
            Map params = new HashMap<>();
            params.put("TOKEN", token);
            params.put("TRADERID", userInfo.getAccount());
            params.put("TRADEPWD", userInfo.getTradePwd());
            // WAREID comes from the row chosen in the popup.
            params.put("WAREID", selectedItem.get("WAREID"));

            return new SaleApi().applyTransfer(params);
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            if (!progressDialog.isShowing()){
                progressDialog.show();
            }
        }

        @Override
        protected final void onPostExecute(Object o) {
            Map result = (Map) o;
            super.onPostExecute(result);
            if (progressDialog.isShowing()) progressDialog.dismiss();
            if (lvMyTrock == null) return;
            lvMyTrock.onRefreshComplete();
            if (NetworkUtil.isSuccess(result)) {
                // On success, pageIndex is reset and the list reloaded from page 1, replacing the
                // old rows.
                pageIndex = 0;
                loadMyStock();
                Toast.makeText(context, "申请转卖成功", Toast.LENGTH_SHORT).show();
            } else {
                errorHandler.handleResponse(null, context, result, true);
            }
        }
    }
}
