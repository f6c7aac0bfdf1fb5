/*
 * Shows an account's funds figures and its order list, in a detail list and a summary list that
 * the user switches between. onCreate builds a Handler and a DealPresenter on it. onCreateView
 * finds the views and then calls loadData, which sets up both lists and starts the first requests.
 * FundDetailTask calls requestZb0102 off the main thread and writes six fields into the bound
 * TextViews, while order results arrive as messages that handleOrdersMessage routes by code into
 * detailItems or summaryItems. onResume requests again and starts a repeating RefreshRunnable
 * every two seconds, which onStop shuts down.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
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
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.LoadingDialog2;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trapattern.api.MidServiceApi;
import com.quarilia.mit_atrade.trapattern.common.bean.UserSession;
import com.quarilia.mit_atrade.trapattern.common.sort.SortTask;
import com.quarilia.mit_atrade.trapattern.jq.trade.DealPresenter;
import com.quarilia.mit_atrade.trapattern.xhbp.adapter.OrderDetailAdapter;
import com.quarilia.mit_atrade.trapattern.xhbp.adapter.PreOrderSummaryAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XhbpFragmentPreOrders extends BaseFragment implements View.OnClickListener {
    int pageNum = 1;
    /**
     * These six funds fields are filled by ButterKnife.bind at the end of onCreateView and nulled
     * again by unbind in onDestroyView; FundDetailTask writes to them.
     */
    @BindView(R.id.tv_kczj)
    TextView tvKczj;
    @BindView(R.id.tv_jzc)
    TextView tvJzc;
    @BindView(R.id.tv_ccyk)
    TextView tvCcyk;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_fxl)
    TextView tvFxl;
    @BindView(R.id.tv_kyzj)
    TextView tvKyzj;

    /**
     * The views from here down are found with findViewById in onCreateView, not by ButterKnife, so
     * they stay set after onDestroyView unbinds.
     */
    private Button btnContPriceNum;
    /**
     * Each ImageButton beside a Button is hidden in loadData and placed into detailButtons or
     * summaryButtons.
     */
    ImageButton ibtnContPriceNum;
    private Button btnBailMoneyLose;
    ImageButton ibtnBailMoneyLose;
    private RelativeLayout layoutDetail;
    ProgressBar progressDetail;
    private ImageButton ibtnOrdersDetail;
    PullToRefreshListView listDetail;
    private Button btnWareIdHoldLose;
    ImageButton ibtnWareIdHoldLose;
    private Button btnBHoldNumBuyAvgPrice;
    ImageButton ibtnBHoldNumBuyAvgPrice;
    private Button btnSHoldNumSalAvgPrice;
    ImageButton ibtnSHoldNumSalAvgPrice;
    private Button btnBuySalNetNum;
    ImageButton ibtnBuySalNetNum;
    private RelativeLayout layoutSummary;
    ProgressBar progressSummary;

    private ImageButton ibtnOrdersSummary;
    PullToRefreshListView listSummary;

    private boolean detailLoaded = false;
    private int totalCount = 0;
    // 页号
    int pageOffset = 0;
    // 点击的报单序号
    int pageIndex;
    private int pendingCount = 0;
    /**
     * 公司号
     */
    private String companyId = "";

    /**
     * Set true in onCreate, and set false by handleOrdersMessage when a first detail page arrives
     * or a summary response is empty.
     */
    boolean hasMoreDetail = true;
    /**
     * 是否详细报单
     */
    boolean detailMode = false;

    /**
     * Created in onCreate and handed to DealPresenter as the route by which its query results come
     * back as Messages.
     */
    private Handler handler5;

    /**
     * Replaced in onResume, because a shut-down executor accepts no new tasks.
     */
    ScheduledExecutorService refreshScheduler = Executors .newSingleThreadScheduledExecutor();
    private LoadingDialog2 loadingDialog;

    private UserSession accountInfo;

    /**
     * Assigned only in onCreateView; onDestroyView calls unbind on it, so it must be set by then.
     */
    Unbinder unbinder;

    public static XhbpFragmentPreOrders newInstance() {
        XhbpFragmentPreOrders fragment = new XhbpFragmentPreOrders();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 显示在弹出窗口中的数据项
     */
    List<Map<String, String>> popupItems = new ArrayList<Map<String, String>>();

    /**
     * Reads message.what: 10004 fills the summary list and 10009 fills the detail list. Anything
     * else is ignored. A null obj leaves the lists untouched, and any parsing exception is printed
     * and swallowed, so the screen keeps its previous rows.
     */
    static void handleOrdersMessage(XhbpFragmentPreOrders orders, Message message) {
        switch (message.what) {
            // For a summary result, the spinner is hidden before the body is parsed, so it goes
            // away even when parsing fails.
            case 10004:
                orders.progressSummary.setVisibility(View.GONE);
                if (message.obj != null) {
                    AppLogger.log("FragmentPreOrders", message.obj.toString() + "********2");
                    try {
                        Map obj = (Map) message.obj;
                        if (NetworkUtil.isSuccess(obj)) {
                            // The result map holds DATAS as JSON object text whose DATA entry is
                            // an array of order objects; parseJsonList turns each one into a map.
                            List<Map<String, String>> list = parseJsonList(new JSONObject(obj.get("DATAS").toString())
                                    .get("DATA").toString());
                            // A non-empty summary replaces the whole list; an empty one keeps the
                            // old rows on screen.
                            if (list.size() > 0) {
                                orders.summaryItems.clear();
                                orders.summaryItems.addAll(list);
                                // The adapter is used as the lock, and the list is relaid out
                                // before the data change is announced.
                                synchronized (orders.summaryAdapter) {
                                    ((ListView) orders.listSummary.getRefreshableView()).requestLayout();
                                    orders.summaryAdapter.notifyDataSetChanged();
                                }
                            } else {
                                orders.hasMoreDetail = false;
                            }
                        } else {
                            orders.errorHandler.handleResponse(null, orders.context, obj, true);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            // For a detail result, the pull-to-refresh indicator and the spinner are ended first,
            // so they stop even if the body fails to parse.
            case 10009:
                orders.listDetail.onRefreshComplete();
                orders.progressDetail.setVisibility(View.GONE);
                if (message.obj != null) {
                    AppLogger.log("FragmentPreOrders", message.obj.toString() + "********1");
                    try {
                        Map obj = (Map) message.obj;
                        if (NetworkUtil.isSuccess(obj)) {
                            List<Map<String, String>> list = parseJsonList(new JSONObject(obj.get("DATAS").toString())
                                    .get("DATA").toString());
                            // pageOffset zero marks a first page, which replaces detailItems;
                            // later pages add to them, and an empty later page only shows a "no
                            // more data" toast.
                            if (orders.pageOffset == 0) {
                                orders.detailItems.clear();
                                list.size();
                                orders.hasMoreDetail = false;
                            } else if (list.size() == 0) {
                                orders.showToast("没有更多数据");
                            }
                            // 数量为0的报单不显示
                            for (int i = 0; i < list.size(); i++) {
                                // NUM is compared as text, so only the exact string "0" is
                                // skipped; "0.00" would still be shown.
                                if (!list.get(i).get("NUM").equals("0")) {
                                    orders.detailItems.add(list.get(i));
                                }
                            }
                            // The whole accumulated list is sorted, not just the new page, so rows
                            // from earlier pages are reordered together with the new ones.
                            Collections.sort(orders.detailItems, new PreOrderDateComparator(orders));
                            synchronized (orders.detailAdapter) {
                                ((ListView) orders.listDetail.getRefreshableView()).requestLayout();
                                orders.detailAdapter.notifyDataSetChanged();
                            }
                        } else {
                            orders.errorHandler.handleResponse(null, orders.context, obj, true);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a centred full-screen popup offering one choice, 指定转让. Its list click listener
     * receives the window and the tapped order map, and a separate listener on ll_list receives
     * the window.
     */
    static void showTypePopup(XhbpFragmentPreOrders orders, Map map) {
        View view = LayoutInflater.from(orders.getActivity()).inflate(R.layout.popup_choose_type, null);
        view.getBackground().setAlpha(100);
        // -1 is MATCH_PARENT for width and height, and the final true makes the window focusable.
        PopupWindow window = new PopupWindow(view, -1, -1, true);
        // Cleared first so that repeated calls show one entry instead of piling up copies.
        if (orders.popupItems.size() > 0) {
            orders.popupItems.clear();
        }
        Map<String, String> item = new HashMap<String, String>();
        item.put("type", "指定转让");
        orders.popupItems.add(item);
        SimpleAdapter adapter = new SimpleAdapter(orders.getActivity(), orders.popupItems,
                R.layout.popup_choose_typelist_item, new String[]{"type"}, new int[]{R.id.tw_problem_id});
        ListView listView = (ListView) view.findViewById(R.id.lview_problem_list);
        ((LinearLayout) view.findViewById(R.id.ll_list)).setOnClickListener(new PopupDismissListener(orders, window));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PopupMenuItemClickListener(orders, window, map));
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        // 17 is Gravity.CENTER, and the offsets are zero.
        window.showAtLocation(orders.getView(), 17, 0, 0);
        window.update();
    }


    @Override
    protected final void loadData() {
        // Returns early unless the page is visible and onCreateView has set dataLoaded. The views
        // used below come from findViewById, so this must run after those assignments.
        if (!this.userVisible || !this.dataLoaded) {
            return;
        }

        ibtnContPriceNum.setVisibility(View.GONE);
        ibtnBailMoneyLose.setVisibility(View.GONE);
        // 初始详细报单界面
        layoutDetail.setVisibility(View.VISIBLE);
        progressDetail.setVisibility(View.VISIBLE);
        // 注册事件
        ibtnOrdersDetail.setOnClickListener(this);

        // 初始化详细报单列表
        detailItems = new ArrayList<Map<String, String>>();
        // New lists and adapters are made on each call, so later messages fill the lists from the
        // most recent loadData.
        detailAdapter = new OrderDetailAdapter<Map<String, String>>(context, detailItems);
        listDetail.setAdapter(detailAdapter);
        // The detail list accepts pulls in both directions, and the refreshListener decides what
        // each pull requests.
        listDetail.setMode(PullToRefreshConfig.RefreshMode.BOTH);
        listDetail.setOnRefreshListener(refreshListener);
        // 注册事件
        listDetail.setOnItemClickListener(new PreOrderItemClickListener(this));

        detailTabIndex = 1;
        // The button arrays are allocated once and refilled on each call with the current
        // ImageButtons.
        if (detailButtons == null) {
            detailButtons = new View[2];
        }
        detailButtons[0] = ibtnContPriceNum;
        detailButtons[1] = ibtnBailMoneyLose;

        // 注册事件
        btnContPriceNum.setOnClickListener(new NumQueryClickListener(this));
        btnBailMoneyLose.setOnClickListener(new HoldDiffQueryClickListener(this));
        SortTask.hideViews(detailButtons);

        ibtnWareIdHoldLose.setVisibility(View.GONE);
        ibtnBHoldNumBuyAvgPrice.setVisibility(View.GONE);
        ibtnSHoldNumSalAvgPrice.setVisibility(View.GONE);
        ibtnBuySalNetNum.setVisibility(View.GONE);

        // 初始化汇总报单模式界面
        layoutSummary.setVisibility(View.GONE);
        progressSummary.setVisibility(View.GONE);
        // 注册事件
        ibtnOrdersSummary.setOnClickListener(this);

        // 初始化汇总报单列表
        summaryItems = new ArrayList<Map<String, String>>();
        summaryAdapter = new PreOrderSummaryAdapter<Map<String, String>>(context, summaryItems);
        listSummary.setAdapter(summaryAdapter);
        // The summary list cannot be pulled; it is only refreshed by queries.
        listSummary.setMode(PullToRefreshConfig.RefreshMode.DISABLED);

        summaryTabIndex = 1;
        if (summaryButtons == null) {
            summaryButtons = new View[4];
        }
        summaryButtons[0] = ibtnWareIdHoldLose;
        summaryButtons[1] = ibtnBHoldNumBuyAvgPrice;
        summaryButtons[2] = ibtnSHoldNumSalAvgPrice;
        summaryButtons[3] = ibtnBuySalNetNum;

        // 注册汇总
        btnWareIdHoldLose.setOnClickListener(new LossQueryClickListener(
                this));
        btnBHoldNumBuyAvgPrice
                .setOnClickListener(new BuyNumQueryClickListener(
                        this));
        btnSHoldNumSalAvgPrice
                .setOnClickListener(new SellNumQueryClickListener(
                        this));
        btnBuySalNetNum.setOnClickListener(new BuyNumAltQueryClickListener(this));
        SortTask.hideViews(detailButtons);

        // The first detail page is requested with offset zero, so its response replaces
        // detailItems, while FundDetailTask loads the funds fields in parallel.
        pageOffset = 0;
        new FundDetailTask().execute();
        orderQueryHelper.setPageIndex(pageOffset);
        orderQueryHelper.query();
    }

    @Override
    public void onClick(View view) {
        // The detail-layout button sets detailMode true and swaps in the summary layout; the
        // summary-layout button reverses both.
        switch (view.getId()) {
            case R.id.jq_trade_ibtn_orders_detail:
                detailMode = true;
                layoutDetail.setVisibility(View.GONE);
                // 显示汇总报单模式
                layoutSummary.setVisibility(View.VISIBLE);
                break;
            case R.id.jq_trade_ibtn_orders_summary:
                detailMode = false;
                layoutDetail.setVisibility(View.VISIBLE);
                layoutSummary.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before DealPresenter is built, because the presenter takes it as
        // its reply channel.
        handler5 = new PreOrdersHandler(this);
        orderQueryHelper = new DealPresenter(handler5);
        loadingDialog = LoadingDialog2.create(context);
        hasMoreDetail = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 初始化该帐户主体信息
        accountInfo = ATradeApp.userSession;
        // 初始化公司号
        if (ATradeApp.marketList.size() > 0) {
            // The company id comes from the first market's PRORET_ID. With no markets it stays
            // empty and is still sent in the funds request.
            this.companyId = ATradeApp.marketList.get(0).get("PRORET_ID").toString();
        }

        // 创建视图
        View view = inflater.inflate(R.layout.jq_trade_pre_orders, container, false);

        btnContPriceNum = (Button) view.findViewById(R.id.jq_trade_btn_cont_price_num);
        ibtnContPriceNum = (ImageButton) view.findViewById(R.id.jq_trade_ibtn_cont_price_num);
        btnBailMoneyLose = (Button) view.findViewById(R.id.jq_trade_btn_bail_money_lose);
        ibtnBailMoneyLose = (ImageButton) view.findViewById(R.id.jq_trade_ibtn_bail_money_lose);
        layoutDetail = (RelativeLayout) view.findViewById(R.id.jq_trade_pre_orders_detail);
        progressDetail = (ProgressBar) view.findViewById(R.id.jq_trade_pbar_orders_detail);
        ibtnOrdersDetail = (ImageButton) view.findViewById(R.id.jq_trade_ibtn_orders_detail);
        listDetail = (PullToRefreshListView) view.findViewById(R.id.jq_trade_lview_pre_orders_detail);
        btnWareIdHoldLose = (Button) view.findViewById(R.id.jq_trade_btn_ware_id_hold_lose);
        ibtnWareIdHoldLose = (ImageButton)view.findViewById(R.id.jq_trade_ibtn_ware_id_hold_lose);
        btnBHoldNumBuyAvgPrice = (Button) view.findViewById(R.id.jq_trade_btn_b_hold_num_buy_avg_price);
        ibtnBHoldNumBuyAvgPrice = (ImageButton) view.findViewById(R.id.jq_trade_ibtn_b_hold_num_buy_avg_price);
        btnSHoldNumSalAvgPrice = (Button) view.findViewById(R.id.jq_trade_btn_s_hold_num_sal_avg_price);
        ibtnSHoldNumSalAvgPrice = (ImageButton) view.findViewById(R.id.jq_trade_ibtn_s_hold_num_sal_avg_price);
        btnBuySalNetNum = (Button)view.findViewById(R.id.jq_trade_btn_buy_sal_net_num);
        ibtnBuySalNetNum = (ImageButton) view.findViewById(R.id.jq_trade_ibtn_buy_sal_net_num);
        layoutSummary = (RelativeLayout) view.findViewById(R.id.jq_trade_pre_orders_summary);
        progressSummary = (ProgressBar) view.findViewById(R.id.jq_trade_pbar_orders_summary);
        ibtnOrdersSummary = (ImageButton) view.findViewById(R.id.jq_trade_ibtn_orders_summary);
        listSummary = (PullToRefreshListView) view.findViewById(R.id.jq_trade_lview_pre_orders_summary);

        // 绑定初始化数据
        dataLoaded = true;
        // dataLoaded is set just before the call, so whether loadData proceeds depends only on
        // userVisible at this point.
        loadData();

        // Binding happens after loadData. The @BindView fields are filled before FundDetailTask's
        // onPostExecute can run, because that callback runs on the main thread after this method
        // returns.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // unbind then nulls the six funds TextViews, which is why FundDetailTask checks tvTotal
        // before writing.
        super.onDestroyView();
        // 清除所有绑定的视图
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume restarts from the first detail page and reloads the funds, on top of any
        // requests loadData already started.
        pageOffset = 0;
        new FundDetailTask().execute();
        orderQueryHelper.setPageIndex(pageOffset);
        orderQueryHelper.query();

        // A scheduler left running from an earlier resume is shut down, and a new one is created.
        if (!refreshScheduler.isShutdown()) {
            refreshScheduler.shutdown();
        }
        refreshScheduler = Executors .newSingleThreadScheduledExecutor();

        // The first run comes after 2000 ms and then every 2000 ms. After shutdown the executor
        // does not run the periodic task again, so onStop stops it.
        refreshScheduler.scheduleAtFixedRate(new RefreshRunnable(this),2000, 2000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only shuts the scheduler down; onResume makes a fresh one because a shut-down executor
        // accepts no new tasks.
        if (!refreshScheduler.isShutdown()) {
            refreshScheduler.shutdown();
        }
    }

    /**
     * 解析JSON列表字符串，该列表中的所有项为对象
     *
     * @param json 列表数据JSON字符串
     * @return 包含所有值的可变列表
     */
    private static List<Map<String, String>> parseJsonList(String json) {
        // For example, an array text with two objects yields two maps, each made by
        // JsonFormatter.toMap from one element's text.
        List<Map<String, String>> items = new ArrayList<Map<String, String>>();
        // 空字符串不进行处理
        if (StringUtil.isEmpty(json)) {
            return items;
        }
        try {
            // 构建JSON数组
            JSONArray array = new JSONArray(json);
            Map<String, String> item = null;
            for (int i = 0; i < array.length(); i++) {
                item = JsonFormatter.toMap(array.get(i).toString());
                items.add(item);
            }
        } catch (Exception ex) {
            // On a parse failure, the maps built before the bad element are still returned, and
            // the raw text is logged.
            ex.printStackTrace();
            AppLogger.log("FragmentPreOrders", "非法JSON数组字符串======>" + json);
        }
        return items;
    }

    ArrayList<Map<String, String>> detailItems;
    OrderDetailAdapter<Map<String, String>> detailAdapter;

    ArrayList<Map<String, String>> summaryItems;
    PreOrderSummaryAdapter<Map<String, String>> summaryAdapter;

    /**
     * Runs the funds request on a background thread. onPostExecute then parses the reply on the
     * main thread and fills the six funds TextViews, unless the view was already destroyed.
     */
    final class FundDetailTask extends AsyncTask {

        // 显示资金字段，没有该字段时显示"--"
        private void showField(Map<String, String> item, String key, TextView view) {
            // For SAFERATE, "85.5" becomes "85.5%" in green, "120" becomes red, and exactly 100 is
            // white. A missing key or a null map shows "--".
            if (item != null && item.containsKey(key)) {
                if ("SAFERATE".equals(key)) {
                    view.setText(item.get(key) + "%");
                    if (Double.parseDouble(item.get(key)) > 100.0) {
                        view.setTextColor(Color.RED);
                    } else if (Double.parseDouble(item.get(key)) < 100.0) {
                        view.setTextColor(Color.GREEN);
                    } else {
                        view.setTextColor(Color.WHITE);
                    }
                } else {
                    view.setText(item.get(key));
                }
            } else {
                view.setText("--");
            }
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            Map<String, Object> parameter = new HashMap<String, Object>();
            Map<String, String> request = new HashMap<String, String>();
            parameter.put("COMPANY_ID", companyId);
            // Only COMPANY_ID is sent; the returned object is passed unchanged to onPostExecute as
            // a Map.
            return (new MidServiceApi()).requestZb0102(parameter);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected final void onPostExecute(Object params) {
            Map response = (Map) params;
            super.onPostExecute(response);
            AppLogger.log("FragmentPreOrders", "获取资金明细列表响应：" + response.toString());
            // An empty reply, or one without STATE, is only logged, and the fields keep their old
            // text.
            if (response.size() <= 0 || !response.containsKey("STATE")) {
                Log.e("FragmentPreOrders","资金明细列表响应异常：" + response.toString());
                return;
            }

            if ("000000".equals(response.get("STATE"))) {
                try {
                    JSONObject json = new JSONObject(response.get("DATAS").toString());
                    JSONArray array = new JSONArray(json.get("DATA").toString());
                    Map<String, String> temp = null;
                    // temp is replaced for each element, so the fields shown come from the last
                    // element of DATA. An empty array leaves temp null, and every field shows
                    // "--".
                    for (int i = 0; i < array.length(); i++) {
                        temp = new HashMap<String, String>();
                        json = new JSONObject(array.get(i).toString());
                        Iterator<String> keys = json.keys();
                        while(keys.hasNext()) {
                            String k = keys.next();
                            temp.put(k, json.get(k).toString());
                        }
                    }

                    // The views are unbound once the fragment's view is destroyed.
                    if (tvTotal == null) {
                        return;
                    }
                    showField(temp, "SUMMONEY", tvTotal);
                    showField(temp, "REALDIFF", tvCcyk);
                    showField(temp, "SAFERATE", tvFxl);
                    showField(temp, "USEMONEY", tvKyzj);
                    showField(temp, "LASTMONEY", tvJzc);
                    showField(temp, "OUTABLEMONEY", tvKczj);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    errorHandler.handleResponse(null, getActivity(),
                            response, true);
                }
            } else {
                // A non-success STATE shows MSG as a toast when present; otherwise it is only
                // logged.
                if (response.containsKey("MSG")) {
                    Toast.makeText(getActivity(),response.get("MSG").toString()
                            , Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("FragmentPreOrders","资金明细列表响应失败：" + response.toString());
                }
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Built in onCreate. loadData and onResume set its page index before each query.
     */
    DealPresenter orderQueryHelper;

    int detailTabIndex;
    int detailTotalPageNum;
    // 详细报单按钮数组
    View[] detailButtons;
    // 刷新事件监听器
    PullToRefreshConfig.OnRefreshListener refreshListener = new PreOrdersRefreshListener(this);

    /**
     * Set to 1 in loadData, like detailTabIndex.
     */
    int summaryTabIndex;
    // 汇总报单按钮数组
    View[] summaryButtons;
}
