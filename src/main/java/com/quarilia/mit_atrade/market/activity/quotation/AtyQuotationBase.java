/*
 * Sets up quote-table screens. onCreate builds the layout, handler, push-service binding objects
 * and views, then sends message 11004. onStart starts a one-shot timer that merges every page of
 * quotes into one response for message 11001, and a StaleCheckTask that runs once a second.
 * Subclasses supply the layout, views and dispatchMessage, and may narrow getWares. quoteData is
 * static, so item clicks and stale checks read the last table stored by any subclass.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.widget.dialog.MessageDialog.AlertDialogBuilder;
import com.quarilia.mit_atrade.commons.widget.priceListview.PriceListView;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.data.QuoteData;
import com.quarilia.mit_atrade.market.MarketPageLoader;
import com.quarilia.mit_atrade.market.activity.AtyTimesharingKLine;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 报价表（PriceListView）行情界面的基类：布局与标题，消息（QuotationHandler → dispatchMessage），
 * 行情推送服务（QuotationServiceConnection）与广播过滤，行情快照（11001）、
 * 价格高亮的恢复（StaleCheckTask → 11002）、版本检查（11004 → UpdateMarketTask → 11003）与升级提示，
 * 以及点击一行打开该商品的分时/K线。
 */
public abstract class AtyQuotationBase extends AtyBase implements PriceListView.OnSortChangeListener,
		PriceListView.OnMarketItemClickListener {
	protected static final String TAG = AppLogger.getTag(AtyQuotationBase.class);

	/**
	 * One static single-thread executor is shared by every screen, so tasks queued on it run one
	 * at a time in the order they were submitted.
	 */
	protected static final ExecutorService executor = Executors.newSingleThreadExecutor();

	/** 当前行情表，StaleCheckTask 按其中的变动时间恢复颜色 */
	protected static QuoteData quoteData;

	protected Context context;
	protected Handler handler;
	protected TextView titleView;
	protected PriceListView.SortSpec sortSpec = new PriceListView.SortSpec(0, true);
	protected IntentFilter intentFilter;
	protected Intent serviceIntent;
	protected ServiceConnection serviceConnection;
	/** 同步（高亮恢复）定时器 */
	protected Timer staleCheckTimer;
	/** 行情快照的定时器 */
	protected Timer refreshTimer;

	/** 行情推送服务 */
	BackGoBinder marketService;

	public abstract int getLayoutResId();

	protected abstract void dispatchMessage(Message msg);

	protected abstract void initViews();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(getLayoutResId());
		// Created before initViews runs and before message 11004 is sent, so both can rely on it.
		handler = new QuotationHandler(this);
		titleView = (TextView) findViewById(R.id.txtTitle);
		intentFilter = new IntentFilter("SOCKET_PUSH_DATA_ACTION");
		serviceIntent = new Intent(this, BackGoService.class);
		serviceConnection = new QuotationServiceConnection(this);
		initViews();
		// 版本检查
		handler.sendEmptyMessage(11004);
	}

	@Override
	protected void onStart() {
		super.onStart();
		refreshTimer = new Timer();
		refreshTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = handler.obtainMessage(11001);
				Map<String, Object> response = MarketPageLoader.loadPage(getWares(), 1);
				// 报价表不分页：其后各页的行情并入第一页
				for (int page = 2; response.get("DATAS") != null && (page - 1) * ATradeApp.pageSize < getWares().size(); page++) {
					// Example: with pageSize 10 and 25 wares, pages 2 and 3 are fetched and page 4
					// is not, since 30 is not below 25. Their rows are appended to page 1's DATAS
					// list, getWares is asked again on each check, and nothing more is fetched if
					// page 1 has no DATAS.
					Object more = MarketPageLoader.loadPage(getWares(), page).get("DATAS");
					if (more != null) ((List) response.get("DATAS")).addAll((List) more);
				}
				// The merged response is sent to the handler from the timer's own thread, and the
				// task runs only once because no period is given.
				message.obj = response;
				message.sendToTarget();
			}
		}, 0L);
		staleCheckTimer = new Timer();
		// Starts one second after onStart and repeats every second; every onStart creates a new
		// Timer.
		staleCheckTimer.schedule(new StaleCheckTask(this), 1000L, 1000L);
	}

	/** 本界面列出的商品 */
	protected List<Map<String, String>> getWares() {
		return ATradeApp.wareList;
	}

	/** 升级提示：UPDATEFLG 为 B 时可稍后升级，其他（非 A）只能立刻升级 */
	protected final void handleUpdateResponse(Map<String, Object> response) {
		View view = LayoutInflater.from(this).inflate(R.layout.soft_update, null);
		((TextView) view.findViewById(R.id.txtCurrentVersionVal)).setText(getString(R.string.versionName));
		((TextView) view.findViewById(R.id.txtNewVersionVal)).setText(String.valueOf(response.get("CURVER")));
		((TextView) view.findViewById(R.id.txtReleaseDateVal)).setText(String.valueOf(response.get("RELEASEDATE")));
		((TextView) view.findViewById(R.id.txtNewVersionFeatureVal)).setText(Html.fromHtml(NetworkUtil.formatHtml(
				NetworkUtil.decodeText(String.valueOf(response.get("UPDATELOG"))))));
		// Response fields that are missing show up as the text "null", because String.valueOf
		// turns a null into that word.
		AlertDialogBuilder builder = new AlertDialogBuilder(this).setContentView(view).setTitle("更新提示")
				.setPositiveButton("立刻升级", new DownloadClickListener(this, response));
		// Any UPDATEFLG other than "B", including a missing one, leaves only the upgrade button.
		if ("B".equals(response.get("UPDATEFLG"))) {
			builder.setNegativeButton("稍后升级", null);
		}
		builder.create().show();
	}

	@Override
	public void onMarketItemClick(int position) {
		// Clicks made before any quote table has been stored do nothing.
		if (quoteData != null) {
			Intent intent = new Intent(this, AtyTimesharingKLine.class);
			// The tab, the row index, type "0" and the table's id and name lists go into the
			// shared trade context before AtyTimesharingKLine starts; position must be a valid
			// index into quoteData.getMarkets().
			ATradeApp.tradeContext.setTabIndex(0);
			ATradeApp.tradeContext.setWareIndex(position);
			ATradeApp.tradeContext.setKLineType("0");
			ATradeApp.tradeContext.setWareIdList(quoteData.getWareIds());
			ATradeApp.tradeContext.setWareNameList(quoteData.getWareNames());
			intent.putExtra("ListArray", quoteData.getMarkets().get(position));
			startActivity(intent);
		}
	}
}
