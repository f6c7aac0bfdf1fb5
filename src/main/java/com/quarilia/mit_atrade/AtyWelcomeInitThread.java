/*
 * Background thread for the welcome screen. It builds a DeviceInfo and a MarketRequestBuilder,
 * then polls every 200 ms until ATradeApp.initFinishedCount equals a non-zero initTasks size. It
 * then posts one message to the welcome handler.
 */
package com.quarilia.mit_atrade;

import android.os.Message;

import com.quarilia.mit_atrade.request.MarketRequestBuilder;
import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.quarilia.mit_atrade.trapattern.common.model.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 初始化线程
 */
final class AtyWelcomeInitThread extends Thread {
	
	/**
	 * 委托Activity
	 */
	final AtyWelcome welcome;
	
	/**
	 * 构造方法
	 * @param welcome 委托Activity
	 */
	AtyWelcomeInitThread(AtyWelcome welcome) {
		this.welcome = welcome;
	}
	
	@Override
	public final void run() {
		// The message is obtained up front and sent in every case, whether initialization finished
		// or the wait timed out.
		Message msg = welcome.handler.obtainMessage(11111);

		new DeviceInfo(welcome.brand, welcome.model, welcome.os, welcome.osVersion, "4.7",
				welcome.resolution, welcome.density, welcome.uniqueId, welcome.buildId, welcome.versionName, "A");
		
		new MarketRequestBuilder();
		Map<String, Object> map = new HashMap<String, Object>();
		int i = 0;
		// 轮询等待异步初始化完成，最多等待50次
		do {
			try {// 休眠一些时间
				Thread.currentThread().sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The check comes after the sleep, so a timeout takes 51 sleeps of 200 ms, about 10.2
			// seconds, before the loop gives up.
			if (i == 50) {
				LogHelper.AppLogger.debug(AtyWelcome.TAG, "######@@@@@@初始化页面未完成初始化工作@@@@@@######"
						+ ATradeApp.initFinishedCount + ATradeApp.initTasks.size());
				break;
			}
			i++;
		} while (ATradeApp.initFinishedCount == 0 || ATradeApp.initTasks.size() == 0
				|| ATradeApp.initFinishedCount != ATradeApp.initTasks.size());
		msg.obj = map;
		msg.sendToTarget();
	}
}
