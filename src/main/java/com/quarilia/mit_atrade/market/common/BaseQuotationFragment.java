/*
 * Shared base for the quotation fragments. It holds the service, broadcast and refresh-timer
 * fields that subclasses fill in. It also handles taps on market rows and clicks on the sortable
 * header columns. A header click moves the arrow icon to the clicked column, flips its direction
 * and starts SubscribeRunnable on a new thread. startRefreshTimer runs SyncTimerTask every 500 ms.
 * Each subclass supplies its own handleMessage.
 */
package com.quarilia.mit_atrade.market.common;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.quarilia.mit_atrade.commons.base.activity.BaseFragment;
import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder;
import com.quarilia.mit_atrade.commons.widget.priceListview.PriceListView;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.data.MarketData;
import com.quarilia.mit_atrade.market.activity.AtyTimesharingKLine;
import com.quarilia.mit_atrade.market.activity.pullscrollview.DrawableCenterTextView;
import com.quarilia.mit_atrade.trapattern.common.activity.AtySet;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseQuotationFragment extends BaseFragment implements
		View.OnClickListener, PriceListView.OnSortChangeListener,
		PriceListView.OnMarketItemClickListener {

	protected static final String TAG = LogHelper.AppLogger.getTag(BaseQuotationFragment.class);

	public static ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

	protected Handler handler2;

	protected Intent serviceIntent;
	protected BackGoBinder backService;
	protected LocalBroadcastManager broadcastManager;
	protected IntentFilter filter;
	protected PriceListView.SortSpec sortSpec;

	/**
	 * Static, so every fragment instance reads and replaces the same market data set.
	 * NewFragQuotation rebuilds it on every reload.
	 */
	protected static MarketData marketData;
	protected ServiceConnection serviceConnection = new BackgroundServiceConnection(this);
	protected TimerTask refreshTask;
	/**
	 * Static, so it always holds the Timer from the most recent startRefreshTimer call.
	 */
	protected static Timer refreshTimer;
	protected boolean refreshRequested;

	protected int sortType = 1;
	/**
	 * Starts as "*". NewFragQuotation overwrites it with its "bid" argument.
	 */
	protected String bid = "*";

	public boolean arrowUp = false;// 当前排序箭头是否向上
	public boolean dataPending;
	public boolean stateFlag;
	Object lockObject;
	public int selectedIndex = 0;
	public DrawableCenterTextView selectedView;

	/**
	 * Opens the time-sharing/K-line screen for the tapped row. The position indexes marketData's
	 * full market list, and all of its ids and names are put in the shared trade context so that
	 * screen can page through the wares.
	 */
	@Override
	public final void onMarketItemClick(final int position) {
		if (marketData != null) {
			List<EntyMarket> rightList = this.marketData.getMarkets();
			EntyMarket eb = rightList.get(position);
			Intent intent = new Intent(this.getActivity(), AtyTimesharingKLine.class);
			ATradeApp.tradeContext.setTabIndex(0);
			ATradeApp.tradeContext.setWareIndex(position);
			ATradeApp.tradeContext.setKLineType("0");
			ATradeApp.tradeContext.setWareIdList(marketData.getWareIds());
			ATradeApp.tradeContext.setWareNameList(marketData.getWareNames());
			intent.putExtra("ListArray", eb);
			startActivity(intent);
		}
	}

	protected abstract void handleMessage(final Message msg);

	/**
	 * NewFragQuotation's receiver starts MessageBackRunnable only while this flag is false.
	 */
	protected final void resetRefreshFlag() {
		refreshRequested = false;
	}

	// 当有组件被点击时触发此事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnSet:
			Intent intent = new Intent();
			intent.setClass(getActivity(), AtySet.class);
			this.startActivity(intent);
			break;
		default:
			// Every clickable view other than ibtnSet must be a DrawableCenterTextView, or this
			// cast throws.
			DrawableCenterTextView dctv = (DrawableCenterTextView) v;
			// Removes the arrow from the previous header. Moving to a different header resets the
			// direction, so the new column starts with the up arrow.
			if (selectedView != null) {
				selectedView.setCompoundDrawables(null, null, null, null);
				if (!selectedView.equals(dctv)) {
					arrowUp = false;
				}
			}

			Drawable drawable = null;
			// Example: the first click on a column shows the up arrow and the second shows the
			// down arrow. Clicking another column then shows the up arrow again.
			if (arrowUp) {
				arrowUp = false;
				drawable = getResources().getDrawable(R.drawable.ic_arrow_down);
			} else {
				arrowUp = true;
				drawable = getResources().getDrawable(R.drawable.ic_arrow_up);
			}
			// setCompoundDrawables draws nothing unless the drawable has bounds, so its intrinsic
			// size is applied here.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			dctv.setCompoundDrawables(null, null, drawable, null);
			selectedView = dctv;

			new Thread(new SubscribeRunnable(this, v)).start();
			break;
		}
	}

	protected final void startRefreshTimer() {
		refreshTimer = new Timer();
		refreshTask = new SyncTimerTask(this);
		// The first run is after 500 ms, then it repeats every 500 ms.
		refreshTimer.schedule(refreshTask, 500L, 500L);
	}
}
