/*
 * Shows the funds detail of one account and reloads it every few seconds. The account spinner is
 * filled from ATradeApp.marketList; when that list is empty on resume, SubAccountLoadTask first
 * fetches the accounts, fills the shared list and the spinner, then starts refreshing.
 * startRefresh installs a RefreshHandler that repeatedly runs FundsDetailLoadTask for
 * currentAccountId. Each result becomes eleven fixed rows in items, shown through
 * FundsListAdapter, and the usable and withdrawable amounts are also stored in the user session.
 * onPause drops the handler, so refreshing stops while the screen is hidden.
 */
package com.quarilia.mit_atrade.funds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.util.NumberParser;
import com.quarilia.mit_atrade.funds.adapter.FundsListAdapter;
import com.quarilia.mit_atrade.trapattern.api.MidServiceApi;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;
import com.quarilia.mit_atrade.trapattern.jq.JqApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资金明细界面
 */
public class FundsDetailFragment extends BaseFragment {

    // 输出日志用标签
    private static final String LOG_TAG = LogHelper.AppLogger.getTag(FundsDetailFragment.class);

    private LinearLayout accountTypeLayout;

    /**
     * 账户编号选择列表
     */
    Spinner accountTypeSpinner;

    /**
     * 账户选择列表数据适配
     */
    private SimpleAdapter accountAdapter;

    private ListView listView;

    private FundsListAdapter adapter;

    /**
     * This list object is shared with FundsListAdapter, so it is cleared and refilled in place
     * rather than replaced, followed by notifyDataSetChanged.
     */
    private ArrayList<FundsDetailItem> items = new ArrayList<FundsDetailItem>();

    /**
     * 交易相关Service
     */
    private UserSession tradeService;

    /**
     * 查询开始日期
     */
    String queryStartDate;

    /**
     * 查询结束日期
     */
    String queryEndDate;

    /**
     * context
     */
    Context context3;

    /**
     * 定时请求资金信息异步任务
     */
    FundsDetailLoadTask loadTask;

    /**
     * 定时刷新Handler
     */
    Handler refreshHandler;

    /**
     * 刷新时间间隔，1000为1秒
     */
    long refreshInterval = 5000;

    /**
     * API接口服务对象
     */
    private JqApi detailService;

    /**
     * 日期格式
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * 账户列表显示数据
     */
    private List<Map<String, String>> accountList = new ArrayList<Map<String, String>>();

    /**
     * 当前选中的账户ID
     */
    String currentAccountId = "";

    /**
     * Nothing is loaded here; loading is driven from onResume, the account spinner and the refresh
     * handler.
     */
    @Override
    protected final void loadData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        detailService = new JqApi();
        context3 = getActivity();
        // A first task exists from the start so the listener and the handler always find one to
        // check; they replace it once it has finished.
        loadTask = new FundsDetailLoadTask();
        tradeService = ATradeApp.userSession;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.jq_trade_funds_detail, container, false);
        // 账户选择布局
        accountTypeLayout = (LinearLayout) view.findViewById(R.id.item_account_type);
        // 设置账户类型选择框
        accountTypeSpinner = (Spinner) view.findViewById(R.id.sp_funds_account_type);
        // Each account choice goes through AccountSelectListener, which switches currentAccountId
        // and starts a load at once rather than waiting for the next refresh tick.
        accountTypeSpinner.setOnItemSelectedListener(new AccountSelectListener(this));
        // The spinner works from this copy of ATradeApp.marketList, taken when the view is built.
        accountList.addAll(ATradeApp.marketList);
        // 账户选择列表适配
        accountAdapter = new SimpleAdapter(context3, accountList,
                R.layout.drop_down_funds_type_item, new String[]{"PRORET_ID", "PRORET_NAME"}, new int[]{
                R.id.tv_spinner_list_item_ware_id, R.id.tv_spinner_list_item_ware_name});
        // The adapter binds PRORET_ID and PRORET_NAME of each map to the two text views of the
        // drop-down row, and the spinner's selected item is that map, which is why the listener
        // and onResume cast it to Map<String, String>.
        accountTypeSpinner.setAdapter(accountAdapter);
        listView = (ListView) view.findViewById(R.id.jq_trade_funds_listview);
        adapter = new FundsListAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (refreshHandler != null) {
            // Only message 0 is ever posted, so this drops the pending refresh; nulling the field
            // also stops RefreshHandler from posting the next one.
            refreshHandler.removeMessages(0);
        }
        refreshHandler = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The account id comes from the spinner's selection if there is one, else from the first
        // entry of the shared marketList; if both are empty, the previous value stays.
        if (accountTypeSpinner.getSelectedItem() != null) {
            currentAccountId = ((Map<String, String>) (accountTypeSpinner.getSelectedItem()))
                    .get("PRORET_ID").toString();
        } else {
            if (!ATradeApp.marketList.isEmpty()) {
                currentAccountId = ATradeApp.marketList.get(0).get("PRORET_ID").toString();
            }
        }

        // 账户列表为空时先请求子账号
        if (ATradeApp.marketList.size() == 0) {
            // With no sub-accounts known yet, refreshing is deferred. SubAccountLoadTask calls
            // startRefresh once it has stored an account, if the screen is still resumed.
            new SubAccountLoadTask().execute();
        } else {
            // Each resume installs a new handler, since onPause discarded the old one.
            startRefresh();
        }

    }

    /**
     * 接口异步请求
     */
    final class FundsDetailLoadTask extends AsyncTask<Void, Void, Map<String, Object>> {

        /**
         * Returns the stored string for key, except that exactly "0.00" becomes "0"; any other
         * value, including a missing key's null, passes through, so "12.50" stays "12.50".
         */
        private String plainValue(Map<String, String> stringStringMap, String key) {
            String value = stringStringMap.get(key);
            if (! "0.00".equals(value)) {
                value = stringStringMap.get(key);
            } else {
                value = "0";
            }

            return value;
        }

        private String amountFormat(Map<String, String> stringStringMap, String key) {
            String value = "0.00".equals(stringStringMap.get(key)) ? "0" : String.format("%.2f",
                    NumberParser.toDouble(stringStringMap.get(key)));
            return value;
        }

        /**
         * Appends eleven rows, indices 0 to 10, in a fixed display order; each gets a title, a
         * fixed valueType/sign/style triple and its value from one response field. The trading day
         * and customer number go through plainValue, all others through amountFormat. Rows 7 and 8
         * also write to the session. The caller clears items first, so rows don't pile up across
         * refreshes.
         */
        private void buildItems(Map<String, String> stringStringMap) {

            // 共有11个项目
            for (int i = 0; i < 11; i++) {
                FundsDetailItem item = new FundsDetailItem();
                switch (i) {
                    case 0:
                        item.title = "交易日";
                        item.valueType = 3;
                        item.sign = 0;
                        item.style = 2;
                        item.value = plainValue(stringStringMap, "TRANDT");
                        break;
                    case 1:
                        item.title = "客户编号";
                        item.valueType = 3;
                        item.sign = 0;
                        item.style = 2;
                        item.value = plainValue(stringStringMap, "FIRMID");
                        break;
                    case 2:
                        item.title = "期初资金";
                        item.valueType = 2;
                        item.sign = 0;
                        item.style = 2;
                        item.value = amountFormat(stringStringMap, "STARTMONEY");
                        break;
                    case 3:
                        item.title = "当日入金";
                        item.valueType = 3;
                        item.sign = 1;
                        item.style = 2;
                        item.value = amountFormat(stringStringMap, "BANKINMONEY");
                        break;
                    case 4:
                        item.title = "当日出金";
                        item.valueType = 3;
                        item.sign = -1;
                        item.style = 2;
                        item.value = amountFormat(stringStringMap, "BANKOUTMONEY");
                        break;
                    case 5:
                        item.title = "期末资金";
                        item.valueType = 2;
                        item.sign = 0;
                        item.style = 2;
                        item.value = amountFormat(stringStringMap, "LASTMONEY");
                        break;
                    case 6:
                        item.title = "冻结";
                        item.valueType = 3;
                        item.sign = -1;
                        item.style = 2;
                        item.value = amountFormat(stringStringMap, "FRZMONEY");
                        break;
                    case 7:
                        item.title = "可出";
                        item.valueType = 3;
                        item.sign = -1;
                        item.style = 2;
                        // Besides the row, the withdrawable amount is saved to the session with
                        // two decimals; "0.00" becomes "0" in plainValue and is saved as "0.00"
                        // again.
                        item.value = amountFormat(stringStringMap, "OUTABLEMONEY");
                        // 存储可出资金数据
                        tradeService.setOutableFunds(String.format(
                                "%.2f",
                                NumberParser.toDouble(plainValue(stringStringMap, "OUTABLEMONEY"))));
                        break;
                    case 8:
                        item.title = "可用";
                        item.valueType = 2;
                        item.sign = 0;
                        item.style = 2;
                        // The usable amount is saved the same way, so "800.5" is stored as
                        // "800.50".
                        item.value = amountFormat(stringStringMap, "USEMONEY");
                        // 存储可用资金数据
                        tradeService.setUsableFunds(String.format("%.2f",
                                NumberParser.toDouble(plainValue(stringStringMap, "USEMONEY"))));
                        break;
                    case 9:
                        item.title = "支出";
                        item.valueType = 2;
                        item.sign = 0;
                        item.style = 2;
                        item.value = amountFormat(stringStringMap, "OTHOUTMONEY");
                        break;
                    case 10:
                        item.title = "收入";
                        item.valueType = 2;
                        item.sign = 0;
                        item.style = 2;
                        item.value = amountFormat(stringStringMap, "OTHINMONEY");
                        break;
                }

                items.add(item);
            }
        }

        @Override
        protected Map<String, Object> doInBackground(Void... param) {

            // 构造参数列表
            Map<String, Object> requestParams = new HashMap<String, Object>();
            Map<String, Object> itemInfo = new HashMap<String, Object>();
            // The only request parameter is the current account id under COMPANY_ID, read when the
            // task runs in the background.
            requestParams.put("COMPANY_ID", currentAccountId);

            return new MidServiceApi().requestZb0102(requestParams);
        }

        @Override
        protected void onPostExecute(Map<String, Object> resultMap) {
            super.onPostExecute(resultMap);
            // Log记录
            LogHelper.AppLogger.log(LOG_TAG, "获取资金明细列表响应：" + resultMap.toString());
            // A response counts only if it is non-empty and has STATE; STATE "000000" is handled
            // as success, anything else shows MSG as a toast if present, or is logged.
            if (resultMap.size() > 0 && resultMap.containsKey("STATE")) {
                // 判断响应码
                if ("000000".equals(resultMap.get("STATE"))) {
                    try {
                        Map<String, String> detailItem = null;
                        JSONObject dataObj = new JSONObject(resultMap.get("DATAS").toString());
                        // DATAS holds a JSON object whose DATA member is an array of row objects;
                        // every value in a row is kept as a string.
                        JSONArray dataArray = new JSONArray(dataObj.get("DATA").toString());

                        // Each pass makes a new map, so after the loop detailItem holds only the
                        // last element's fields, and only that element feeds buildItems; an empty
                        // array leaves it null.
                        for (int i = 0; i < dataArray.length(); i++) {
                            detailItem = new HashMap<String, String>();
                            JSONObject tempObj = new JSONObject(dataArray.get(i).toString());
                            Iterator<String> itemIterator = tempObj.keys();
                            while (itemIterator.hasNext()) {
                                String itemKey = (String) itemIterator.next();
                                detailItem.put(itemKey, tempObj.get(itemKey).toString());
                            }
                        }
                        // The old rows are dropped before rebuilding, so an empty DATA array
                        // leaves the list empty once the adapter is notified.
                        items.clear();

                        if (detailItem != null && detailItem.size() > 0) {
                            buildItems(detailItem);
                        }
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed JSON in a success response is passed to errorHandler, like a
                        // failed request.
                        errorHandler.handleResponse(null, getActivity(), resultMap, true);
                    }
                } else {
                    // 请求返回错误标志
                    if (resultMap.containsKey("MSG")) {
                        if (FundsDetailFragment.this != null) {
                            Toast.makeText(
                                    FundsDetailFragment.this.getActivity(),
                                    resultMap.get("MSG").toString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Log.e(LOG_TAG, "资金明细列表响应失败：" + resultMap.toString());
                    }
                }
            } else {
                Log.e(LOG_TAG, "资金明细列表响应异常：" + resultMap.toString());
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Both dates are set to today in yyyy-MM-dd form, on the main thread just before the
            // request.
            queryStartDate = dateFormat.format(System.currentTimeMillis());
            queryEndDate = dateFormat.format(System.currentTimeMillis());
        }
    }

    /**
     * 账户列表Adapter异步请求类
     */
    private final class SubAccountLoadTask extends AsyncTask<Void, Void, Map<String, Object>> {

        /**
         * Calls requestZb0103 with an empty parameter map; an exception or a null result yields an
         * empty map, which onPostExecute treats as abnormal and only logs.
         */
        private Map<String, Object> fetchSubAccounts() {
            Map<String, Object> map = new HashMap<String, Object>();
            Map<String, Object> params = new HashMap<String, Object>();

            try {
                map = new MidServiceApi().requestZb0103(params);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (map == null) {
                try {
                    map = new HashMap<String, Object>();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            return map;
        }

        @Override
        protected Map<String, Object> doInBackground(Void... params) {
            return fetchSubAccounts();
        }

        @Override
        protected void onPostExecute(Map<String, Object> accountInfoMap) {
            // Log记录
            LogHelper.AppLogger.log(LOG_TAG, "获取子账号响应：" + accountInfoMap.toString());

            // Same response contract as the detail request: non-empty with STATE, and STATE
            // "000000" for success.
            if (accountInfoMap.size() > 0 && accountInfoMap.containsKey("STATE")) {
                // 成功
                if ("000000".equals(accountInfoMap.get("STATE"))) {
                    try {
                        Map<String, String> accountInfo = null;
                        // JSON处理
                        JSONObject dataObj = new JSONObject(accountInfoMap.get("DATAS").toString());
                        // 账户信息列表
                        JSONArray dataArray = new JSONArray(dataObj.get("DATA").toString());
                        // The shared marketList is emptied before parsing, so after a success it
                        // holds only this response's accounts.
                        ATradeApp.marketList.clear();
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject accountObj = new JSONObject(dataArray.get(i).toString());
                            accountInfo = new HashMap<String, String>();
                            Iterator<String> keyIterator = accountObj.keys();

                            while (keyIterator.hasNext()) {
                                String key = (String) keyIterator.next();
                                accountInfo.put(key, accountObj.get(key).toString());
                            }

                            // Only rows with both MKNAME and MKNO become accounts.
                            if (accountInfo.containsKey("MKNAME") & accountInfo.containsKey("MKNO")) {
                                Map<String, String> accountItem = new HashMap<String, String>();
                                // Accounts are stored under the keys the spinner adapter and the
                                // rest of the screen read: MKNO as PRORET_ID and MKNAME as
                                // PRORET_NAME; the name is also indexed by number in marketNames.
                                accountItem.put("PRORET_ID", accountInfo.get("MKNO"));
                                accountItem.put("PRORET_NAME", accountInfo.get("MKNAME"));
                                ATradeApp.marketNames.put(accountInfo.get("MKNO"), accountInfo.get("MKNAME"));
                                ATradeApp.marketList.add(accountItem);
                            }
                        }
                        // The spinner shows the accounts just loaded; refreshing starts once, with
                        // the first of them, unless the screen has been left meanwhile (onResume
                        // starts it then).
                        accountList.addAll(ATradeApp.marketList);
                        accountAdapter.notifyDataSetChanged();
                        if (!ATradeApp.marketList.isEmpty() && isResumed()) {
                            // 获取交易账户ID
                            currentAccountId = ATradeApp.marketList.get(0).get("PRORET_ID").toString();
                            startRefresh();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        errorHandler.handleResponse(null, getActivity(), accountInfoMap, true);
                    }
                } else {
                    // A non-success STATE goes to errorHandler, whereas the detail request only
                    // shows MSG as a toast.
                    errorHandler.handleResponse(null, getActivity(), accountInfoMap, true);
                }
            } else {
                // 返回响应异常
                LogHelper.AppLogger.log(LOG_TAG, "资金明细列表响应异常：" + accountInfoMap.toString());
            }
        }

    }

    /**
     * Installs a new RefreshHandler and posts message 0 without delay, so a load starts at once
     * and then every refreshInterval milliseconds (5000) while the fragment keeps a handler.
     */
    @SuppressLint("HandlerLeak")
    public final void startRefresh() {
        refreshHandler = new RefreshHandler(this);
        if (refreshHandler != null) {
            Message message = refreshHandler.obtainMessage(0);
            refreshHandler.sendMessage(message);
        }
    }

    /**
     * 资金明细ItemList元素
     */
    public static final class FundsDetailItem {
        /**
         * Row built by buildItems and read by FundsListAdapter through items; valueType, sign and
         * style hold the fixed codes set for each row there.
         */
        public String title;
        public String value;
        public int valueType;
        public int sign;
        public int style;
    }

}
