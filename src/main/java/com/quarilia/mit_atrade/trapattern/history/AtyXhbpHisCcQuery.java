/*
 * Shows a paged list of history records for query flag CC over a date range that starts as today
 * only. initViews reads today's date, wires the back and filter buttons and binds the adapter to
 * dataList, and loadData then starts HisCcDealTask through queryDeals. The task sends the range
 * and pageNo to requestBp0401 on a background thread. Back on the main thread it replaces dataList
 * for page 1 or appends to it for later pages, re-sorts it and refreshes the adapter. pageNo and
 * the date fields are package fields, and this screen itself is handed to the refresh listener and
 * to the date dialog listeners.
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
import com.quarilia.mit_atrade.commons.util.json.JsonFormatter;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;
import com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshListView;
import com.quarilia.mit_atrade.trapattern.AtyFragmentBaseMenu;
import com.quarilia.mit_atrade.trapattern.api.MidServiceApi;
import com.quarilia.mit_atrade.trapattern.xhbp.adapter.XhbpAdapterHisCcQuery;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 历史查询（查询标志 CC），按日期范围分页加载
 */
public class AtyXhbpHisCcQuery extends AtyFragmentBaseMenu implements
		View.OnClickListener {

	private static final String LOG_TAG = AppLogger
			.getTag(AtyXhbpHisCcQuery.class);

	/**
	 * Holds the rows of every page loaded so far. It is passed to the adapter in initViews. Within
	 * this class it changes in onPostExecute, which then calls notifyDataSetChanged.
	 */
	ArrayList<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

	// 页码重置为第一页
	static int resetListState(AtyXhbpHisCcQuery query) {
		query.pageNo = 1;
		return 1;
	}

	@Override
	public int getLayoutId() {
		return R.layout.xhbp_fragment_his_cc_query;
	}

	/**
	 * Today's year, month and day, filled by initViews. The month comes from formatted text, so it
	 * runs 1 to 12 rather than being 0-based. All three stay 0 if that parse fails.
	 */
	int year;
	int month;
	int day;

	/**
	 * Range sent as BEG_DATE and END_DATE. It uses the yyyy-MM-dd part cut from dateFormat's
	 * output, and it also prefills the date dialog.
	 */
	String beginDate;
	String endDate;
	@Override
	protected void initViews() {
		try {
			// Today's date comes from formatting the current time and splitting the text. The part
			// before the space is the date, and splitting that on '-' gives year, month and day. A
			// date part ending in -03-05 gives month 3 and day 5, since parseInt drops the leading
			// zero.
			long currentTime = System.currentTimeMillis();
			Date currentDate = new Date(currentTime);
			String curDateTime = dateFormat.format(currentDate);
			String date = curDateTime.split(" ")[0];
			year = Integer.parseInt(date.split("-")[0]);
			month = Integer.parseInt(date.split("-")[1]);
			day = Integer.parseInt(date.split("-")[2]);
			beginDate=date;
			endDate=date;
		} catch (Exception e) {
			// A failure is only printed. beginDate and endDate then stay null, and the views below
			// are still set up.
			e.printStackTrace();
		}
		filterView = (TextView) findViewById(R.id.tv_sx);
		backButton = (ImageButton) findViewById(R.id.trade_more_ibtn_back);
		filterView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		listAdapter = new XhbpAdapterHisCcQuery<Map<String, String>>(this,
				dataList);
		listView = (PullToRefreshListView) findViewById(R.id.tzp_subscribe_listview);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		listView.setAdapter(listAdapter);
		// BOTH lets the list be pulled down and pulled up, and the listener set next receives both
		// gestures.
		listView.setMode(com.quarilia.mit_atrade.third.pulltorefresh.PullToRefreshBase.Mode.BOTH);

		listView.setOnRefreshListener(new XhbpHisCcQueryRefreshListener(this));
		// Start from the first page, because loadData queries whatever pageNo holds.
		this.pageNo=1;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void loadData() {
		// Needs initViews to have run first, since the task touches progressBar and listView.
		// Passing true makes the progress bar show while this request runs.
		queryDeals(pageNo, true);
	}

	@Override
	public int getMenuIndex() {
		return 2;
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.trade_more_ibtn_back:
			finish();
			break;
		case R.id.tv_sx:
			// The filter opens a date dialog prefilled with the current range. beginDateView and
			// endDateView are rebound to this dialog's views each time, so code holding this
			// screen reaches the dialog now on screen.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater inflater = LayoutInflater.from(this);
			View dateChooseView = inflater.inflate(R.layout.popup_choose_date,
					null);
			beginDateView = (TextView) dateChooseView
					.findViewById(R.id.tv_begin_date);
			endDateView = (TextView) dateChooseView
					.findViewById(R.id.tv_end_date);
			Button cancle = (Button) dateChooseView
					.findViewById(R.id.btn_cancle);
			Button confirm = (Button) dateChooseView
					.findViewById(R.id.btn_confirm);
			beginDateView.setText(beginDate);
			endDateView.setText(endDate);
			// Back key and outside taps will not close the dialog. It is handed to the cancel and
			// confirm listeners instead.
			builder.setCancelable(false);
			Dialog dateChooseDialog = builder.create();
			dateChooseDialog.show();
			// The content is set after show(), because an AlertDialog installs its own content
			// when first shown and would replace a view set earlier.
			dateChooseDialog.getWindow().setContentView(dateChooseView);
			beginDateView.setOnClickListener(new DatePickerClickListener(this));
			endDateView.setOnClickListener(new CcFromDateClickListener(this));
			cancle.setOnClickListener(new CcCancelListener(this,
					dateChooseDialog));
			confirm.setOnClickListener(new CcResetListener(this,
					dateChooseDialog));
			break;
		default:
			break;
		}
	}

	TextView beginDateView;
	TextView endDateView;
	private ImageButton backButton;
	private TextView filterView;
	PullToRefreshListView listView;
	/**
	 * A single task is kept so queryDeals can tell whether a request is pending, running or
	 * finished.
	 */
	private HisCcDealTask hisDealTask;
	private ProgressBar progressBar;

	/**
	 * Total record count, taken from COUNT in the last successful response.
	 */
	int totalCount;

	/**
	 * The 1-based page sent as PAGENO. It is read when doInBackground builds the request, so its
	 * value at that moment decides the page.
	 */
	int pageNo = 1;
	// 获取列表数据------任务
	private final class HisCcDealTask extends AsyncTask<String, Integer, Object> {
		/**
		 * When true, onPreExecute shows the progress bar. onPostExecute hides it in every case.
		 */
		private boolean loading;

		public HisCcDealTask(boolean loading) {
			this.loading = loading;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (loading) {
				progressBar.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected Object doInBackground(String... params) {
			// Builds the request from the date range, flag CC, the page held in pageNo and a fixed
			// page size of 20 rows. beginDate and endDate are read here on the background thread.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("BEG_DATE", beginDate);
			map.put("END_DATE", endDate);
			map.put("QUERY_FLAG", "CC");
			map.put("PAGENO", pageNo);
			map.put("PAGESIZE", "20");
			Map<String, Object> responseData = new MidServiceApi()
					.requestBp0401(map);
			return responseData;
		}

		@Override
		protected void onPostExecute(Object obj) {

			// Runs on the main thread. The progress bar is hidden and the pull animation stopped
			// before the result is checked, so a failed request still ends the refresh.
			Map<String, String> mapResult = (Map<String, String>) obj;
			super.onPostExecute(mapResult);
			AppLogger.debug(LOG_TAG, JsonFormatter.format(mapResult.toString(),
					"  "));
			progressBar.setVisibility(View.GONE);

			listView.onRefreshComplete(); // 停止刷新
			if (NetworkUtil.isSuccess(mapResult)) {
				try {
					// DATAS holds JSON text whose DATA is the row array and whose COUNT is the
					// total. If COUNT is missing or not a number, the exception comes before
					// dataList is touched. The parsed page is then dropped and the list stays as
					// it was.
					JSONObject jo = new JSONObject(mapResult.get("DATAS")
							.toString());

					List<Map<String, String>> tempResultList = parseDataList(jo
							.get("DATA").toString());// 请求得到的数据列表(list)

					totalCount = Integer.parseInt(jo.get("COUNT").toString());// 查询得到的分录总数

					if (tempResultList != null && tempResultList.size() > 0) {
						// Page 1 replaces earlier rows, as after a reload; later pages append. The
						// whole accumulated list is then re-sorted, not just the new page.
						if (pageNo == 1) {
							dataList.clear();
						}
						dataList.addAll(tempResultList);
						Collections.sort(dataList, new CcRecordComparator(
								AtyXhbpHisCcQuery.this));
						listAdapter.notifyDataSetChanged();
					} else if (pageNo == 1) {
						Toast.makeText(AtyXhbpHisCcQuery.this,
								R.string.no_data, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// On failure the server's MSG is shown and dataList is left unchanged.
				Toast.makeText(AtyXhbpHisCcQuery.this,
						mapResult.get("MSG").toString(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Runs at most one request at a time. An AsyncTask executes only once, so a finished task is
	 * replaced by a new one. A call made while the task runs is logged and dropped. flag takes
	 * effect only when a new task is created.
	 */
	final void queryDeals(int paramInt, boolean flag) {
		if (this.hisDealTask == null)
			this.hisDealTask = new HisCcDealTask(flag);
		if (this.hisDealTask.getStatus() == AsyncTask.Status.PENDING)
			this.hisDealTask.execute(new String[] { String.valueOf(paramInt) });
		else if (this.hisDealTask.getStatus() == AsyncTask.Status.RUNNING) {
			AppLogger.debug(LOG_TAG, "mGetHisDealTask() is running");
		} else if (this.hisDealTask.getStatus() == AsyncTask.Status.FINISHED) {
			this.hisDealTask = new HisCcDealTask(flag);
			this.hisDealTask.execute(new String[] { String.valueOf(paramInt) });
		}
	}

	private XhbpAdapterHisCcQuery<Map<String, String>> listAdapter;

	// 日期格式
	SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd hh:mm:ss");
	/**
	 * @方法描述: 将后台传回的json格式的列表数据转换成本地的 list 集合数据
	 * @param resultStr
	 *            请求返回的json格式数据
	 */
	private static List<Map<String, String>> parseDataList(String resultStr) {
		// An empty input yields an empty list. Each array element is turned back into JSON text
		// and converted to a map. If the array text is invalid, the error is logged and the list
		// comes back empty. If a later element fails, the rows added before it are still returned.
		List<Map<String, String>> resultList = new ArrayList<Map<String, String>>();
		if(StringUtil.isEmpty(resultStr))
			return resultList;
		try {
			org.json.JSONArray jsonArray = new org.json.JSONArray(resultStr);
			for (int i = 0; i < jsonArray.length(); i++) {
				String jsonStr = jsonArray.get(i).toString();
				Map<String, String> map = JsonFormatter
						.toMap(jsonStr);
				resultList.add(map);
			}

		} catch (Exception e) {
			e.printStackTrace();
			AppLogger.error(LOG_TAG, "非法JSON数组字符串======>"
					+ resultStr);
		}
		return resultList;
	}
}
