/*
 * Shows traded deals in two panels, a paged pull-to-refresh detail list and a summary list,
 * switched by two image buttons. onCreate wires a DealMessageHandler into a DealPresenter, and
 * loadData builds the lists, adapters and sort listeners and starts both queries. Results come
 * back as Messages to handleDealMessage, which parses the JSON payload into row maps and refreshes
 * the matching adapter. Paging state (offset, firstLoad) and sort state (priceNumState,
 * sumNumState, priceViews, flatViews) are package-visible fields read and written by the refresh
 * and sort listeners. loadData uses dealPresenter, so it depends on onCreate having run.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.third.pulltorefresh.library.OnRefreshListener;
import com.quarilia.mit_atrade.third.pulltorefresh.library.RefreshMode;
import com.quarilia.mit_atrade.trapattern.common.sort.SortTask;
import com.quarilia.mit_atrade.trapattern.jq.trade.DealPresenter;
import com.quarilia.mit_atrade.trapattern.xhbp.adapter.DealDetailAdapter;
import com.quarilia.mit_atrade.trapattern.xhbp.adapter.DealSummaryAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TradeDealFragment extends BaseFragment implements View.OnClickListener {


    ///////////////////////////////////////////////////////////////////////////
    // 成交明细
    ///////////////////////////////////////////////////////////////////////////
    private Button btnPriceNum;
    /**
     * Package-visible so the price sort listener can pass it to prepareSort; it is also listed in
     * priceViews and hidden by loadData.
     */
    ImageButton ibtnPriceNum;

    private Button btnCommMoney;
    ImageButton ibtnCommMoney;

    private RelativeLayout layoutDealDetail;
    /**
     * Passed to prepareSort by both detail sort listeners and hidden again by every detail or
     * 20001 message.
     */
    ProgressBar pbarDealDetail;

    private ImageButton ibtnDealDetail;
    /**
     * Put in RefreshMode.BOTH by loadData, so pull-down reloads and pull-up fetches the next page
     * through refreshListener.
     */
    PullToRefreshListView lviewDealDetail;

    /**
     * Row maps behind detailAdapter. handleDealMessage edits this instance in place and then
     * notifies detailAdapter, which loadData built from it.
     */
    ArrayList<Map<String, String>> detailList;
    DealDetailAdapter<Map<String, String>> detailAdapter;

    int pageIndex = 1;
    //是否加载中
    boolean loading = false;
    private int dataCount = 0;
    private int pageSize = 0;

    /**
     * Row offset of the last requested detail page. 0 means the result replaces the list, and any
     * other value means it is appended. Pull-up adds 20, while pull-down and loadData reset it.
     */
    int offset = 0;
    //是否首次加载
    boolean firstLoad = true;

    ///////////////////////////////////////////////////////////////////////////
    // 成交汇总
    ///////////////////////////////////////////////////////////////////////////
    private Button btnWareContNum;
    ImageButton ibtnWareContNum;

    private Button btnBuyContNum;
    ImageButton ibtnBuyContNum;

    private Button btnBuyAvgPrice;
    ImageButton ibtnBuyAvgPrice;

    private Button btnSellCountFlat;
    ImageButton ibtnSellCountFlat;

    private Button btnSellAvgPrice;
    ImageButton ibtnSellAvgPrice;

    private RelativeLayout layoutDealSummary;
    /**
     * Made visible by nothing in loadData and hidden on every summary result message.
     */
    ProgressBar pbarDealSummary;

    private ImageButton ibtnDealSummary;
    PullToRefreshListView lviewDealSummary;

    ArrayList<Map<String, String>> summaryList;
    /**
     * Built on summaryList, whose contents are replaced wholesale on each successful summary
     * result.
     */
    DealSummaryAdapter<Map<String, String>> summaryAdapter;

    ///////////////////////////////////////////////////////////////////////////
    // Handlers
    ///////////////////////////////////////////////////////////////////////////
    private Handler handler6;

    ///////////////////////////////////////////////////////////////////////////
    // Variables
    ///////////////////////////////////////////////////////////////////////////

    // 排序方向
    int priceNumState;
    /**
     * Both sort directions stay 0 or 1 through the listeners' toggles and restart at 1 in
     * loadData. The price direction above is shared by the two detail headers.
     */
    int sumNumState;

    /**
     * The two detail sort indicators, hidden before each detail sort and on every detail or 20001
     * message.
     */
    View[] priceViews;
    /**
     * The five summary sort indicators, hidden by loadData and before a summary sort.
     */
    View[] flatViews;

    ///////////////////////////////////////////////////////////////////////////
    // Presenters
    ///////////////////////////////////////////////////////////////////////////
    DealPresenter dealPresenter;

    /**
     * Factory with an empty argument Bundle; nothing is passed in, so all state comes from
     * onCreate and loadData.
     */
    public static TradeDealFragment newInstance() {

        TradeDealFragment fragment = new TradeDealFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The handler must exist before the presenter, which receives it in its constructor and
        // delivers query results through it.
        handler6 = new DealMessageHandler(this);
        dealPresenter = new DealPresenter(handler6);

        // Reset on every creation so a recreated fragment again stays silent on its first empty
        // result.
        firstLoad = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false: the container only supplies layout params, and the returned view
        // is attached by the fragment machinery.
        View rootView = inflater.inflate(R.layout.jq_trade_deal, container, false);

        btnPriceNum = (Button) rootView.findViewById(R.id.jq_trade_btn_price_num);
        ibtnPriceNum = (ImageButton) rootView.findViewById(R.id.jq_trade_ibtn_price_num);
        btnCommMoney = (Button) rootView.findViewById(R.id.jq_trade_btn_comm_money);
        ibtnCommMoney = (ImageButton) rootView.findViewById(R.id.jq_trade_ibtn_comm_money);
        layoutDealDetail = (RelativeLayout) rootView.findViewById(R.id.jq_trade_deal_detail);
        pbarDealDetail = (ProgressBar) rootView.findViewById(R.id.jq_trade_pbar_deal_detail);
        ibtnDealDetail = (ImageButton) rootView.findViewById(R.id.jq_trade_ibtn_deal_detail);
        lviewDealDetail = (PullToRefreshListView) rootView.findViewById(R.id.jq_trade_lview_deal_detail);

        btnWareContNum = (Button) rootView.findViewById(R.id.jq_trade_btn_ware_id_cont_num);
        ibtnWareContNum = (ImageButton) rootView.findViewById(R.id.jq_trade_ibtn_ware_cont_num);
        btnBuyContNum = (Button) rootView.findViewById(R.id.jq_trade_btn_b_cont_num_s_flat_num);
        ibtnBuyContNum = (ImageButton) rootView.findViewById(R.id.jq_trade_ibtn_b_cont_num_s_flat_num);
        btnBuyAvgPrice = (Button) rootView.findViewById(R.id.jq_trade_btn_b_avg_price_z_s_avg_price);
        ibtnBuyAvgPrice = (ImageButton) rootView.findViewById(R.id.jq_trade_ibtn_b_avg_price_z_s_avg_price);
        btnSellCountFlat = (Button) rootView.findViewById(R.id.jq_trade_btn_s_cont_num_b_flat_num);
        ibtnSellCountFlat = (ImageButton) rootView.findViewById(R.id.jq_trade_ibtn_s_cont_num_b_flat_num);
        btnSellAvgPrice = (Button) rootView.findViewById(R.id.jq_trade_btn_s_avg_price_z_b_avg_price);
        ibtnSellAvgPrice = (ImageButton) rootView.findViewById(R.id.jq_trade_ibtn_s_avg_price_z_b_avg_price);
        layoutDealSummary = (RelativeLayout) rootView.findViewById(R.id.jq_trade_deal_summary);
        pbarDealSummary = (ProgressBar) rootView.findViewById(R.id.jq_trade_pbar_deal_summary);
        ibtnDealSummary = (ImageButton) rootView.findViewById(R.id.jq_trade_ibtn_deal_summary);
        lviewDealSummary = (PullToRefreshListView) rootView.findViewById(R.id.jq_trade_lview_deal_summary);

        // Marks the views as found. loadData still does nothing unless userVisible is also true.
        dataLoaded = true;
        loadData();

        return rootView;
    }

    @Override
    protected void loadData() {

        // Each pass rebuilds everything: fresh lists and adapters, new click listeners, sort
        // states back to 1 and offset 0, then both queries. Running it again therefore discards
        // rows already on screen.
        if (userVisible && dataLoaded) {

            // The detail panel starts visible with its progress bar, and the summary panel starts
            // hidden.
            ibtnPriceNum.setVisibility(View.GONE);
            ibtnCommMoney.setVisibility(View.GONE);
            layoutDealDetail.setVisibility(View.VISIBLE);
            pbarDealDetail.setVisibility(View.VISIBLE);

            ibtnDealDetail.setOnClickListener(this);

            detailList = new ArrayList<Map<String, String>>();
            detailAdapter = new DealDetailAdapter<Map<String, String>>(context, detailList);
            lviewDealDetail.setAdapter(detailAdapter);

            lviewDealDetail.setMode(RefreshMode.BOTH);
            lviewDealDetail.setOnRefreshListener(refreshListener);
            priceNumState = 1;
            // The arrays are allocated once and only their slots are refilled, so the same array
            // objects persist across reloads.
            if (priceViews == null) {
                priceViews = new View[2];
            }
            priceViews[0] = ibtnPriceNum;
            priceViews[1] = ibtnCommMoney;
            btnPriceNum.setOnClickListener(new PriceNumClickListener(this));
            btnCommMoney.setOnClickListener(new CommMoneyClickListener(this));
            SortTask.hideViews(priceViews);

            layoutDealSummary.setVisibility(View.GONE);
            pbarDealSummary.setVisibility(View.GONE);

            ibtnDealSummary.setOnClickListener(this);

            summaryList = new ArrayList<Map<String, String>>();
            summaryAdapter = new DealSummaryAdapter<Map<String, String>>(context, summaryList);
            lviewDealSummary.setAdapter(summaryAdapter);

            // The summary list has no pull gestures; it is filled only by the queryDealSummary
            // call at the end of this method.
            lviewDealSummary.setMode(RefreshMode.DISABLED);
            sumNumState = 1;
            if (flatViews == null) {
                flatViews = new View[5];
            }
            flatViews[0] = ibtnWareContNum;
            flatViews[1] = ibtnBuyContNum;
            flatViews[2] = ibtnBuyAvgPrice;
            flatViews[3] = ibtnSellCountFlat;
            flatViews[4] = ibtnSellAvgPrice;
            btnWareContNum.setOnClickListener(new SumNumClickListener(this));
            btnBuyContNum.setOnClickListener(new BuyCountListener(this));
            btnBuyAvgPrice.setOnClickListener(new BuyAvgListener(this));
            btnSellCountFlat.setOnClickListener(new SellCountListener(this));
            btnSellAvgPrice.setOnClickListener(new SellAvgListener(this));
            SortTask.hideViews(flatViews);

            // Offset 0 makes the coming detail result replace the list rather than append to it.
            offset = 0;
            dealPresenter.queryDealDetail(offset);
            dealPresenter.queryDealSummary();
        }
    }

    @Override
    public void onClick(View v) {

        // Each panel's image button switches to the other panel: the detail button shows the
        // summary, and the summary button shows the detail.
        switch (v.getId()) {

            case R.id.jq_trade_ibtn_deal_summary:

                layoutDealDetail.setVisibility(View.VISIBLE);
                layoutDealSummary.setVisibility(View.GONE);
                break;

            case R.id.jq_trade_ibtn_deal_detail:

                layoutDealDetail.setVisibility(View.GONE);
                layoutDealSummary.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 成交明细刷新监听
    ///////////////////////////////////////////////////////////////////////////
    OnRefreshListener refreshListener = new DealRefreshListener(this);

    ///////////////////////////////////////////////////////////////////////////
    // 查询结果处理
    ///////////////////////////////////////////////////////////////////////////
    static void handleDealMessage(TradeDealFragment fragment, Message msg) {

        // Static, with the fragment passed in by DealMessageHandler. what 10011 replaces the
        // summary rows, 10010 merges a detail page, and 20001 only ends the detail loading UI. Any
        // other code is ignored.
        switch (msg.what) {
            // 成交汇总
            case 10011: {
                // Hidden before the payload is checked, so progress stops even for a null obj or a
                // failed response.
                fragment.pbarDealSummary.setVisibility(View.GONE);
                if (msg.obj != null) {
                    try {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> data = (Map<String, Object>) msg.obj;
                        if (NetworkUtil.isSuccess(data)) {
                            // Payload shape: data "DATAS" is a JSON object string whose "DATA"
                            // member is a JSON array string of row objects. A missing key throws
                            // and lands in the catch.
                            JSONObject json = new JSONObject(data.get("DATAS").toString());
                            List<Map<String, String>> dataList = parseDealList(json.get("DATA").toString());
                            // The summary is always replaced, never appended.
                            fragment.summaryList.clear();
                            fragment.summaryList.addAll(dataList);
                            // The relayout request and the adapter notification run together under
                            // the adapter's lock.
                            synchronized (fragment.summaryAdapter) {
                                ((ListView) fragment.lviewDealSummary.getRefreshableView()).requestLayout();
                                fragment.summaryAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Non-success responses go to the base errorHandler with a null first
                            // argument, and the list keeps its previous rows.
                            fragment.errorHandler.handleResponse(null, fragment.context, data, true);
                        }
                    } catch (Exception e) {

                        // Cast, key or JSON errors are printed and swallowed, leaving the previous
                        // rows on screen.
                        e.printStackTrace();
                    }
                }
            }
            break;

            // 成交明细
            case 10010: {

                // These resets come first, so they apply whatever the payload holds, including a
                // null obj.
                SortTask.hideViews(fragment.priceViews);
                fragment.loading = false;
                fragment.pbarDealDetail.setVisibility(View.GONE);
                if (msg.obj != null) {
                    try {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> data = (Map<String, Object>) msg.obj;
                        if (NetworkUtil.isSuccess(data)) {
                            JSONObject json = new JSONObject(data.get("DATAS").toString());
                            List<Map<String, String>> dataList = parseDealList(json.get("DATA").toString());
                            // Example: a pull-down (offset 0) clears and refills the list. A
                            // pull-up at offset 20 that returns 0 rows keeps the list and toasts
                            // "没有更多数据".
                            if (fragment.offset == 0) {
                                fragment.detailList.clear();
                                if (dataList.size() == 0 && !fragment.firstLoad) {
                                    fragment.showToast("暂无数据");
                                }
                                // Cleared after the first offset-0 result, empty or not, so only
                                // the very first empty load shows no "暂无数据" toast.
                                fragment.firstLoad = false;
                            } else {
                                if (dataList.size() == 0) {
                                    fragment.showToast("没有更多数据");
                                }
                            }
                            fragment.detailList.addAll(dataList);
                            // The whole merged list is re-sorted with HistoryDateComparator after
                            // every page, so appended rows take that comparator's order rather
                            // than arrival order.
                            Comparator cp = new HistoryDateComparator(fragment);
                            Collections.sort(fragment.detailList, cp);
                            synchronized (fragment.detailAdapter) {
                                ((ListView) fragment.lviewDealDetail.getRefreshableView()).requestLayout();
                                fragment.detailAdapter.notifyDataSetChanged();
                            }
                        } else {
                            fragment.errorHandler.handleResponse(null, fragment.context, data, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Outside the try, so the pull-to-refresh indicator stops even on null, failed or
                // malformed results.
                fragment.lviewDealDetail.onRefreshComplete();
            }
            break;
            // Touches no rows. It only hides the indicators and progress bar, toasts "加载完毕" and
            // ends the refresh.
            case 20001:
                SortTask.hideViews(fragment.priceViews);
                fragment.pbarDealDetail.setVisibility(View.GONE);
                fragment.showToast("加载完毕");
                fragment.lviewDealDetail.onRefreshComplete();
                break;

            default:
                break;

        }
    }

    /**
     * Converts a JSON array string into one map per element via JsonFormatter.toMap. An empty
     * string yields an empty list. On an error the rows converted so far are returned: a 3-element
     * array whose third element fails gives 2 rows.
     */
    private static List<Map<String, String>> parseDealList(String jsonArray) {

        List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
        if (!StringUtil.isEmpty(jsonArray)) {
            try {
                JSONArray json = new JSONArray(jsonArray);
                for (int i = 0; i < json.length(); i++) {

                    Map<String, String> map = JsonFormatter.toMap(json.get(i).toString());
                    dataList.add(map);
                }
            } catch (Exception e) {

                e.printStackTrace();
                // The raw input string is logged alongside the stack trace.
                AppLogger.log("FragmentDeal", "非法JSON数组字符串======>" + jsonArray);
            }
        }

        return dataList;
    }
}
