/*
 * Timer task that checks the shared marketData update times. For every ware whose last update is
 * more than one second old, it posts message 11002 to the activity's handler with the ware key as
 * obj. It scans while holding the marketData lock and logs any exception instead of throwing it.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import android.os.Message;

import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;

import java.util.Map;
import java.util.TimerTask;

/**
 * 行情刷新检测
 */
final class StaleQuoteCheckTask extends TimerTask {

	final NewAtyQuotationBase activity;

	StaleQuoteCheckTask(final NewAtyQuotationBase source) {
		activity = source;
	}

	@Override
	public final void run() {
		if (NewAtyQuotationBase.marketData != null) {
			synchronized (NewAtyQuotationBase.marketData) {
				try {
					final Map<String, Long> quoteMap = NewAtyQuotationBase.marketData
							.getUpdateTimes();
					if (MapUtil.isEmpty(quoteMap))
						return;

					for (final String key : quoteMap.keySet()) {
						final Long stamp = quoteMap.get(key);
						// Example: a stamp of 10000 checked at 11200 gives 1200, which is over
						// 1000, so a refresh message is sent.
						if (System.currentTimeMillis() - stamp > 1000L) {
							// 刷新
							final Message msg = activity.handler
									.obtainMessage(11002);
							msg.obj = key;
							msg.sendToTarget();
						}
					}
				} catch (Exception e) {
					LogHelper.AppLogger.debug(NewAtyQuotationBase.TAG,
							"3、同步数据出现异常=========>");
					e.printStackTrace();
				}
			}
		}
	}
}
