/*
 * Base for paged quotation-table screens. onCreate builds the layout, handler, broadcast filter
 * and service objects, then queues a version check. onStart rebuilds the favourite keys, queues a
 * snapshot of the current page and starts a one-second timer. Background jobs post numbered
 * messages to handler. dispatchMessage refreshes the page label for 11001 and 11007 and passes
 * every message to the subclass's handleMessage. A header click resets paging and starts a sort
 * task. Subclasses supply the layout, views, adapter and message handling.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.AtyMain;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.base.activity.AtyBase;
import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder;
import com.quarilia.mit_atrade.commons.socket.service.BackGoService;
import com.quarilia.mit_atrade.commons.widget.priceListview.PriceListView.SortSpec;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.data.MarketData;
import com.quarilia.mit_atrade.market.MarketPageLoader;
import com.quarilia.mit_atrade.market.activity.optional.AtyOptional;
import com.quarilia.mit_atrade.request.MarketRequestBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 分页行情表界面的基类：布局与标题，消息（BaseHandler → dispatchMessage → handleMessage），
 * 行情推送服务（BackServiceConnection）与广播过滤、订阅（pullData），每页行情快照（PageQuoteTask → 11001），
 * 版本检查（→ 11003），价格高亮的恢复（StaleQuoteCheckTask → 11002），
 * 以及首页、返回和表头排序（BaseOrderTask → 服务端排序推送 11007）。
 */
public abstract class NewAtyQuotationBase extends AtyBase implements View.OnClickListener {
	protected static final String TAG = AppLogger.getTag(NewAtyQuotationBase.class);

	/**
	 * One worker thread is shared by every quotation screen, so queued jobs run strictly in order:
	 * the version check queued in onCreate finishes before the page snapshot queued in onStart
	 * begins.
	 */
	protected static final ExecutorService executor = Executors.newSingleThreadExecutor();

	/** 当前行情表，StaleQuoteCheckTask 按其中的变动时间恢复颜色 */
	protected static MarketData marketData;

	/**
	 * Created in onCreate before the version-check job is queued, because that job and
	 * PageQuoteTask both obtain their messages from it.
	 */
	protected Handler handler;
	protected TextView titleView;
	/**
	 * Not assigned in this class. The subclass must set it, for example in initViews, before the
	 * first 11001 or 11007 message, because dispatchMessage writes the page number into it.
	 */
	protected TextView pageInfoView;
	protected LocalBroadcastManager broadcastManager;
	protected IntentFilter intentFilter;
	protected Intent serviceIntent;
	protected ServiceConnection serviceConnection;
	/**
	 * Created fresh on every onStart. Its task runs StaleQuoteCheckTask once a second, starting
	 * one second after scheduling.
	 */
	protected Timer timer;
	protected TimerTask timerTask;

	/** 行情推送服务 */
	BackGoBinder marketService;
	/** 排序列（表头的 tag） */
	Object rowTag;
	boolean requestPending;
	/** 升序 */
	boolean ascending;
	/** 排序推送的起始行号 */
	int pageStart;
	/** 排序推送模式（否则逐页请求快照） */
	boolean orderSortMode;
	/** 当前页，从1起 */
	int currentPage = 1;
	/** 已订阅全部行情 */
	boolean subscribedAll;
	/** 已收到首批排序数据 */
	boolean orderSortLoaded;

	public abstract int getLayoutId();

	protected abstract MarketData createAdapter(List<Map<String, String>> data);

	protected abstract void handleMessage(Message msg);

	public abstract void onPriceItemChanged(SortSpec sorter);

	protected abstract void initViews();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		handler = new BaseHandler(this);
		// The layout must already be set, since findViewById and initViews read views from it.
		titleView = (TextView) findViewById(R.id.txtTitle);
		broadcastManager = LocalBroadcastManager.getInstance(this);
		intentFilter = new IntentFilter();
		intentFilter.addAction("SOCKET_PUSH_HEART_BEAT_ACTION");
		intentFilter.addAction("SOCKET_PUSH_DATA_ACTION");
		intentFilter.addAction("com.quarilia.message_order_ACTION");
		serviceIntent = new Intent(this, BackGoService.class);
		serviceConnection = new BackServiceConnection(this);
		// Runs after handler, the filter and the service objects exist, so subclasses may use them
		// inside initViews.
		initViews();
		// 版本检查，需要升级时 handleMessage(11003) 提示
		executor.execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> params = new HashMap<String, String>();
				// The request code travels as TYPE, which MarketRequestBuilder.request(params)
				// reads back as CODE.
				params.put("TYPE", getString(R.string.update_market));
				params.put("VERSION", getString(R.string.versionName));
				Message message = handler.obtainMessage(11003);
				// Runs on the executor thread. Building a MarketRequestBuilder also starts the
				// one-time ware-list load if ATradeApp.initTasks is still empty.
				message.obj = new MarketRequestBuilder().request(params);
				message.sendToTarget();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 自选品种（QuoteStorage）在排序推送中置顶（ATradeApp.favoriteKeys）
		ATradeApp.favoriteKeys.clear();
		for (Map<String, String> ware : AtyOptional.favourites(this)) {
			Map<String, String> quote = ATradeApp.quoteKeyMap.get(ATradeApp.quoteKeyPrefix + ware.get("WAREID"));
			ATradeApp.favoriteKeys.add(quote != null ? quote.get("KEY") : ware.get("WAREID"));
		}
		// Re-fetches the page the user was on, because currentPage keeps its value across stop and
		// start.
		executor.execute(new PageQuoteTask(currentPage));
		timer = new Timer();
		timerTask = new StaleQuoteCheckTask(this);
		timer.schedule(timerTask, 1000L, 1000L);
	}

	/** 本界面列出的商品（MarketPageLoader 按页取其行情） */
	protected List<Map<String, String>> getWares() {
		// By default lists the global ware list that MarketRequestBuilder.loadWares fills;
		// override it to show a subset.
		return ATradeApp.wareList;
	}

	/** 订阅行情推送（BaseSubscribeTask） */
	protected final void pullData() {
		// Each call gets a new thread rather than the shared executor, so subscribing never waits
		// behind a page snapshot.
		new Thread(new BaseSubscribeTask(this)).start();
	}

	protected void dispatchMessage(Message msg) {
		// Only results that carry a page update the label, and they do so before the subclass sees
		// the message.
		if (msg.what == 11001 || msg.what == 11007) {
			pageInfoView.setText("第" + currentPage + "页");
		}
		handleMessage(msg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnHome:
			forward(AtyMain.class, true);
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			// 表头：同一列再次点击切换升降序，换列时从降序开始；从第一页起按该列排序推送
			ascending = v.getTag().equals(rowTag) && !ascending;
			// Paging restarts at page 1 and row 0, and the first-batch flag is cleared until
			// sorted data arrives again.
			orderSortLoaded = false;
			currentPage = 1;
			pageStart = 0;
			new Thread(new BaseOrderTask(this, v)).start();
			break;
		}
	}

	/**
	 * 取第 page 页的行情快照，结果为 11001
	 */
	protected final class PageQuoteTask implements Runnable {
		/**
		 * Captured when the job is queued, so a later change to currentPage does not alter which
		 * page this job loads.
		 */
		private final int page;

		PageQuoteTask(int page) {
			this.page = page;
		}

		@Override
		public void run() {
			Message message = handler.obtainMessage(11001);
			// Runs on the executor thread. loadPage's result reaches the handler as message 11001
			// with the data in obj.
			message.obj = MarketPageLoader.loadPage(getWares(), page);
			message.sendToTarget();
		}
	}
}
