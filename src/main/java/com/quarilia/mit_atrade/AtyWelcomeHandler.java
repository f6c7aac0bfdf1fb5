/*
 * Handler that passes every message it receives to AtyWelcome.dispatchMessage, so the activity
 * handles them on the looper this handler was created on.
 */
package com.quarilia.mit_atrade;

import android.os.Handler;
import android.os.Message;

/**
 * 欢迎界面消息处理
 */
final class AtyWelcomeHandler extends Handler {

	/**
	 * 委托Activity
	 */
	final AtyWelcome welcome;
	
	/**
	 * 构造方法
	 * @param welcome 委托Activity
	 */
	AtyWelcomeHandler(AtyWelcome welcome) {
		this.welcome = welcome;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		welcome.dispatchMessage(msg);
	}
}
