/*
 * Result callback for XG push registration started from the welcome screen. A failure is only
 * logged with its token data, code and message. A success logs the token and then reads the cached
 * registration info through the application context.
 */
package com.quarilia.mit_atrade;

import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.service.cache.CacheManager;

/**
 * 信鸽推送回调
 */
final class AtyWelcomePushCallback implements XGIOperateCallback {

	/**
	 * 委托Activity
	 */
	final AtyWelcome welcome;
	
	/**
	 * 构造方法
	 * @param welcome 委托Activity
	 */
	AtyWelcomePushCallback(AtyWelcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public final void onFail(Object data, int errCode, String msg) {
		LogHelper.AppLogger.info("TPush", "注册信鸽推送失败token:" + data
				+ ", errCode:" + errCode + ",msg:" + msg);
    }
	
	@Override
	public final void onSuccess(Object data, int flag) {
		LogHelper.AppLogger.info("TPush", "注册信鸽推送成功token:" + data);
		CacheManager.getRegisterInfo(welcome.getApplicationContext());
    }
}
