/*
 * Shows a paged, pull-to-refresh list of historical profit and loss records filtered by a begin
 * and end date. initViews seeds both dates with today and binds the adapter to dataList. loadData
 * then starts the first request through queryHisDeal, and HisYkQueryTask sends the date range and
 * page number to the server off the UI thread. On success the task appends the parsed rows to
 * dataList, clearing it first when pageNo is 1, then sorts them and notifies the adapter. The
 * filter dialog listeners and the refresh listener receive this activity, and the task reads
 * beginDate, endDate and pageNo from its fields at run time.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshConfig;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trapattern.AtyFragmentBaseMenu;
import com.quarilia.mit_atrade.trapattern.api.MidServiceApi;
import com.quarilia.mit_atrade.trapattern.xhbp.adapter.XhbpAdapterHisYkQuery;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：盈亏查询
 */
public class AtyXhbpHisYkQuery extends AtyFragmentBaseMenu implements
        View.OnClickListener {

    private static final String TAG = AppLogger.getTag(AtyXhbpHisYkQuery.class);

    /**
     * Single task reference that is reused; queryHisDeal replaces it once it has finished, because
     * an AsyncTask instance can execute only once.
     */
    private HisYkQueryTask hisDealTask;
    /** 当前页数. */
    int pageNo = 1;
    /** 总数. */
    int totalCount;
    /** 数据列表. */
    ArrayList<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

    /**
     * The adapter wraps dataList itself, so rows added to or cleared from that list appear after
     * notifyDataSetChanged.
     */
    private XhbpAdapterHisYkQuery<Map<String, String>> adapter;
    PullToRefreshListView listView;

    /** 进度提示. */
    private ProgressBar progressBar;

    /*
     * 顶部导航
     */
    private TextView filterView;
    private ImageButton backButton;

    /**
     * Date range sent as BEG_DATE and END_DATE; both start as today's date in year-month-day text,
     * shown and edited in the filter dialog.
     */
    String beginDate;
    String endDate;

    /**
     * Only the text before the space is used, so the 12-hour hh field never affects the dates
     * taken from it.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    /**
     * 日期选择弹出
     */
    TextView beginDateView;
    TextView endDateView;
    /**
     * Numeric parts of today's date, split out of the formatted string in initViews; they stay 0
     * if that parsing fails.
     */
    int startYear;
    int startMonth;
    int startDay;


    /**
     * 将服务器返回的JSONArry字符串转换成Map的List
     * @param dataStr JSON格式的字符串
     * @return List
     * */
    private static List<Map<String, String>> parseDataList(String dataStr) {
        // When StringUtil reports the input empty, this empty list is returned as is rather than
        // null.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        if (!StringUtil.isEmpty(dataStr)) {
            JSONArray array;
            try {
                array = new JSONArray(dataStr);
                for (int i = 0; i < array.length(); i++) {
                    // Each array element is turned back into JSON text and converted into a string
                    // map by JsonFormatter.
                    list.add(JsonFormatter.toMap(array.get(i).toString()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.info(TAG, "非法JSON数组字符串======>" + dataStr);
            }
        }
        return list;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.xhbp_fragment_his_yk_query;
    }

    @Override
    protected final void initViews() {

        try {
            // Formats the current time, keeps the date before the space and splits it on '-'; any
            // failure leaves beginDate and endDate null.
            Date date = new Date(System.currentTimeMillis());
            String dateStr = dateFormat.format(date).split(" ")[0];
            startYear = Integer.parseInt(dateStr.split("-")[0]);
            startMonth = Integer.parseInt(dateStr.split("-")[1]);
            startDay = Integer.parseInt(dateStr.split("-")[2]);
            beginDate = dateStr;
            endDate = dateStr;
        } catch (Exception e) {
            e.printStackTrace();
        }

        filterView = (TextView) findViewById(R.id.tv_sx);
        backButton = (ImageButton) findViewById(R.id.trade_more_ibtn_back);


        filterView.setOnClickListener(this);
        backButton.setOnClickListener(this);


        adapter = new XhbpAdapterHisYkQuery<Map<String, String>>(this, dataList);
        listView = (PullToRefreshListView) findViewById(R.id.tzp_subscribe_listview);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        listView.setAdapter(adapter);
        // BOTH enables the pull-down and the pull-up gesture, and both are passed to
        // YkRefreshListener.
        listView.setMode(PullToRefreshConfig.Mode.BOTH);
        listView.setOnRefreshListener(new YkRefreshListener(this));
        pageNo = 1;
    }

    // 页码重置为第一页
    static void resetListState(AtyXhbpHisYkQuery query) {
        // Only the page counter is reset; dataList is cleared later by the task, when page 1
        // returns rows.
        query.pageNo = 1;
    }

    @Override
    protected final void initData() {
    }

    @Override
    protected final void loadData() {
        // Requests the current page with the progress bar shown.
        queryHisDeal(pageNo, true);

    }

    @Override
    public final int getMenuIndex() {
        return 2;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.trade_more_ibtn_back:
                finish();
                break;
            case R.id.tv_sx:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = LayoutInflater.from(this);
                // The popup is inflated without a parent and set as the window content after
                // show(), replacing the dialog's default layout.
                View view1 = inflater.inflate(R.layout.popup_choose_date, null);
                beginDateView = (TextView) view1.findViewById(R.id.tv_begin_date);
                endDateView =(TextView)view1.findViewById(R.id.tv_end_date);
                Button btnCancle = (Button)view1.findViewById(R.id.btn_cancle);
                Button btnReset = (Button)view1.findViewById(R.id.btn_confirm);
                // The dialog opens showing the current range; the date fields and both buttons get
                // listeners that hold this activity, and the buttons also hold the dialog.
                beginDateView.setText(beginDate);
                endDateView.setText(endDate);
                // With cancelable off, the back key does not close the dialog.
                builder.setCancelable(false);
                final Dialog dialog = builder.create();
                dialog.show();
                dialog.getWindow().setContentView(view1);
                beginDateView.setOnClickListener(new YkFromDateClickListener(AtyXhbpHisYkQuery.this));
                endDateView.setOnClickListener(new YkToDateClickListener(AtyXhbpHisYkQuery.this));
                btnCancle.setOnClickListener(new YkCancelListener(AtyXhbpHisYkQuery.this ,dialog));
                btnReset.setOnClickListener(new YkResetListener(AtyXhbpHisYkQuery.this ,dialog));
                break;
        }
    }

    /**
     * 描述：查询历史盈亏
     * @param pageNo 页码
     * @param showProgress 是否显示进度条
     */
    final void queryHisDeal(final int pageNo, final boolean showProgress) {
        // While a task is RUNNING this call only logs, so a refresh during a load is dropped. The
        // number passed to execute is not what is sent; doInBackground sends the activity's pageNo
        // field.
        if (hisDealTask == null) {
            hisDealTask = new HisYkQueryTask(showProgress);
        }
        if (hisDealTask.getStatus() == AsyncTask.Status.PENDING) {
            hisDealTask.execute(String.valueOf(pageNo));
        } else if (hisDealTask.getStatus() == AsyncTask.Status.RUNNING) {
            AppLogger.debug(TAG, "mGetHisDealTask() is running");
        } else if (hisDealTask.getStatus() == AsyncTask.Status.FINISHED) {
            hisDealTask = new HisYkQueryTask(showProgress);
            hisDealTask.execute(String.valueOf(pageNo));
        }
    }

    /**
     * 描述：查询历史盈亏任务
     */
    private final class HisYkQueryTask extends AsyncTask<String, Integer, Map<String, String>> {

        private boolean showProgress;

        public HisYkQueryTask(final boolean showProgress) {
            this.showProgress = showProgress;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            if (showProgress) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected final Map<String, String> doInBackground(String... params) {
            // Runs off the UI thread and reads the activity's date range and pageNo at this
            // moment, with a fixed page size of 20.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("BEG_DATE", beginDate);
            map.put("END_DATE", endDate);
            map.put("QUERY_FLAG", "LSYK");
            map.put("PAGENO", pageNo);
            map.put("PAGESIZE", "20");
            // The raw cast hands the API's response map to onPostExecute as a string map.
            return (Map) new MidServiceApi().requestBp0401(map);
        }

        @Override
        protected final void onPostExecute(Map<String, String> result) {
            super.onPostExecute(result);
            // The progress bar and refresh indicator are cleared before the result is examined, so
            // they stop on failure as well.
            progressBar.setVisibility(View.GONE);
            AppLogger.debug(TAG, JsonFormatter.format(result.toString(), "  "));
            listView.onRefreshComplete();
            if (NetworkUtil.isSuccess(result)) {
                JSONObject json;
                try {
                    //处理数据
                    json = new JSONObject(result.get("DATAS").toString());
                    List<Map<String, String>> list = parseDataList(json.get("DATA").toString());
                    totalCount = Integer.parseInt(json.get("COUNT").toString());
                    if (list != null && list.size() > 0) {
                        // Page 1 replaces the list and later pages append to it; the combined list
                        // is then re-sorted with XhbpHisYkDateComparator.
                        if (AtyXhbpHisYkQuery.this.pageNo == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(list);
                        Collections.sort(dataList, new XhbpHisYkDateComparator(AtyXhbpHisYkQuery.this));
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty first page shows the no-data message; an empty later page shows
                        // a no-more-data message.
                        if (AtyXhbpHisYkQuery.this.pageNo == 1) {
                            Toast.makeText(AtyXhbpHisYkQuery.this, R.string.no_data, Toast.LENGTH_SHORT)
                                    .show();
                        } else {// 加载更多时提示信息
                            Toast.makeText(AtyXhbpHisYkQuery.this, "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // Malformed DATAS, DATA or COUNT is only printed; the user sees no message.
                    e.printStackTrace();
                }

            } else {
                // On failure the server's MSG text is shown as a toast.
                Toast.makeText(AtyXhbpHisYkQuery.this, result.get("MSG").toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
