/*
 * Runs on a Timer thread and reads the update times from the shared static quoteData while holding
 * that object's lock. Each stale code is posted separately as message 11002 to the owner's
 * handler, so the color is restored on the handler's thread.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import android.os.Message;

import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.util.map.MapUtil;

import java.util.Map;
import java.util.TimerTask;

/**
 * 检查超过1秒没有更新的品种，通知界面恢复其字体背景颜色
 */
final class StaleCheckTask extends TimerTask {
	final AtyQuotationBase owner;

	StaleCheckTask(AtyQuotationBase owner) {
		this.owner = owner;
	}

	public final void run() {
		if (AtyQuotationBase.quoteData != null) {
			synchronized (AtyQuotationBase.quoteData) {
				try {
					Map<String, Long> map = AtyQuotationBase.quoteData.getUpdateTimes();
					if (!MapUtil.isEmpty(map)) {
						for (String key : map.keySet()) {
							Long time = map.get(key);
							// For example, an entry stamped 1500 ms ago is posted and one stamped
							// 800 ms ago is not.
							if ((System.currentTimeMillis() - time) > 1000L) {
								Message message = owner.handler.obtainMessage(11002);
								message.obj = key;
								message.sendToTarget();
							}
						}
					}
				}catch (Exception e) {
					AppLogger.debug(AtyQuotationBase.TAG, "3、同步数据出现异常=========>");
					e.printStackTrace();
				}
			}
		}else {
			AppLogger.info(AtyQuotationBase.TAG, "3、数据还没准备好=======>" + AtyQuotationBase.quoteData);
		}
	}
}
