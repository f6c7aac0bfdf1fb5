/*
 * Quotation screen on AtyQuotationBase that shows quotes in a PriceListView and keeps them live.
 * Full lists arrive as message 11001 and replace the static quoteData. Pushed changes arrive
 * through the local broadcast receiver and are merged in. Message 11002 from the stale check
 * restores a code's highlight color, and 11003 and 11004 drive the version-update check. The
 * receiver and service binding last from onStart to onStop, and onStop also cancels both timers.
 * Every change ends in priceListView.refresh with the current sortSpec.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.WindowManager;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.bp.F130.R;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.util.NetworkUtil;
import com.quarilia.mit_atrade.commons.util.collections.ListUtil;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;
import com.quarilia.mit_atrade.commons.widget.priceListview.PriceListView;
import com.quarilia.mit_atrade.commons.widget.priceListview.PriceListView.OnMarketItemClickListener;
import com.quarilia.mit_atrade.commons.widget.priceListview.PriceListView.OnSortChangeListener;
import com.quarilia.mit_atrade.commons.widget.priceListview.PriceListView.SortSpec;
import com.quarilia.mit_atrade.commons.widget.priceListview.WigPriceListView;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.data.QuoteData;

import java.util.List;
import java.util.Map;

public class TZPActiyQuotation extends AtyQuotationBase {
	
	/**
	 * Created in initViews; onStart and onStop register and unregister this same instance.
	 */
	protected MessageBackReciver messageReceiver; //广播接收器  
	/**
	 * Looked up from the pricelistview layout item in initViews.
	 */
	protected PriceListView priceListView;
	
	@Override
	public final int getLayoutResId() {
		//横屏的时候隐藏状态栏
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		return R.layout.mk_quotation;
	}
	
	@Override
	protected final void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 11001: //刷新适配器
			@SuppressWarnings("unchecked")
			Map<String, Object> response = (Map<String, Object>) msg.obj;
			// Success needs a response that is both valid and successful. The DATAS list then
			// builds a fresh QuoteData that replaces the old one instead of being merged into it,
			// and sortSpec is reset before the refresh.
			if (NetworkUtil.isValidResponse(response) && NetworkUtil.isSuccess(response)) {
				try {
					List lists = (List) response.get("DATAS");
					quoteData = new QuoteData(lists);
					
					AppLogger.info(TAG, "1、拉取数据刷新=======>");
					sortSpec.reset();
					if (priceListView != null) {
						priceListView.refresh(quoteData, sortSpec); //更新数据
					}else {
						AppLogger.info(TAG, "1、mWigPListView为null=======> ");
					}
				} catch (Exception e) {
					e.printStackTrace();
					AppLogger.debug(TAG, "1、解析行情数据出错=======> " + e.getMessage() + ";" + response);
				}
			}else {
				AppLogger.info(TAG, "1、请求行情数据出错=======> " + response);
				//重置数据集，达到刷新界面的目的
				sortSpec.reset();
				priceListView.refresh(null, sortSpec);
			}
			
			break;
			
		case 11002: //恢复字体背景颜色
			// The code is the quote key posted by StaleCheckTask; a null or empty code ends
			// handling with only a log line.
			String code = (String) msg.obj;
			if (StringUtil.isEmpty(code)) {
				AppLogger.info(TAG, "3、恢复字体背景颜色为空=======> " + code);
				break;
			}
			
			// If quoteData is still null, restoreColor throws here; the exception is caught and
			// logged, and the list is not refreshed.
			try {
				quoteData.restoreColor(code);
				
				if (priceListView != null) {
					priceListView.refresh(quoteData, sortSpec); //更新数据
				}else {
					AppLogger.debug(TAG, "1、mWigPListView为null=======> ");
				}
			} catch (Exception e) {
				e.printStackTrace();
				AppLogger.info(TAG, "3、恢复字体背景颜色异常============>" + code);
			}
			break;
			
		case 11003: //版本更新
			// 11003 carries the response from UpdateMarketTask. handleUpdateResponse runs only
			// when the response succeeded, has an UPDATEFLG value, and that value is not A; an
			// UPDATEFLG of "A" shows nothing.
			if (msg.obj != null) {
				@SuppressWarnings("unchecked")
				Map<String, Object> oresponse = (Map<String, Object>) msg.obj;
				if (NetworkUtil.isSuccess(oresponse)) {
					if (MapUtil.hasValue(oresponse, "UPDATEFLG")) {
						if (!"A".equals(oresponse.get("UPDATEFLG").toString())) {
							this.handleUpdateResponse(oresponse);
						}
					}
				}
			}
			break;
			
		case 11004:
			
			// 11004 with a response is handled like 11003. With no payload it starts the check by
			// running UpdateMarketTask on the executor, and the result comes back as 11003.
			if (msg.obj != null) {
				@SuppressWarnings("unchecked")
				Map<String, Object> updateResponse = (Map<String, Object>) msg.obj;
				if (NetworkUtil.isSuccess(updateResponse)) {
					if (MapUtil.hasValue(updateResponse, "UPDATEFLG")) {
						if (!"A".equals(updateResponse.get("UPDATEFLG").toString())) {
							this.handleUpdateResponse(updateResponse);
						}
					}
				}
			}else {
				executor.execute(new UpdateMarketTask(this)); //执行更新
			}
			
			break;
			
		default:
			break;
		}
		
	}
	
	@Override
	public final void onSortChanged(SortSpec newSpec) {
		if (this.sortSpec == null) {
			this.sortSpec = new SortSpec(newSpec.getColumn(), true);
		}else {
			this.sortSpec.update(newSpec);
		}
		
		QuoteData oldQuoteData = quoteData;
		if (oldQuoteData != null) {
			oldQuoteData.sort(sortSpec.getColumn(), sortSpec.isAscending());
		}
		priceListView.refresh(oldQuoteData, sortSpec);
	}

	@Override
	protected final void initViews() {
		messageReceiver = new MessageBackReciver();
		priceListView = (WigPriceListView) findViewById(R.id.pricelistview);
		
		titleView.setText((CharSequence) ATradeApp.sysInfo.getTitles().get(2));
		
		priceListView.setOnMarketItemClickListener((OnMarketItemClickListener) this);
		priceListView.setOnSortChangeListener((OnSortChangeListener) this);
	}
	
	@Override
	protected void onStart() {
		AppLogger.info(TAG, "2、注册Receiver和绑定Service=====>onStart");
		
		LocalBroadcastManager.getInstance(context).registerReceiver(messageReceiver, intentFilter);  
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		AppLogger.info(TAG, "2、解除Service绑定和注销Receiver=====>onStop()");
		
		unbindService(serviceConnection);
		LocalBroadcastManager.getInstance(context).unregisterReceiver(messageReceiver);
		
		//释放同步定时器
		if (staleCheckTimer != null) {
			staleCheckTimer.cancel();
			staleCheckTimer = null;
		}
		
		//释放自动刷新定时器
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		
		super.onStop();
	}
	
	/**
	 * 广播接收器（用于接收后台服务以广播形式传入的行情数据）
	 */
	protected class MessageBackReciver extends BroadcastReceiver {  
		@Override  
		public void onReceive(Context context, Intent intent) {   
			if (intent.getAction().equals("SOCKET_PUSH_DATA_ACTION")) {
				//获取服务端传递的数据
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> list = (List<Map<String, Object>>) intent.getSerializableExtra("message");
				if (quoteData != null && !ListUtil.isEmpty(list)) {
					quoteData.update(list);
				}else {
					AppLogger.info(TAG, "2、还没初始化列表数据对象=====>" + quoteData);
					return;
				}
				
				// Reached only after a successful merge, and the current sortSpec is kept for the
				// refresh.
				priceListView.refresh(quoteData, sortSpec);//更新
			}else {
				AppLogger.info(TAG, "2、接受非正式数据=====>" + intent);
			}
		}  
	} 
}
