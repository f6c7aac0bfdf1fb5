/*
 * Binds to the main looper explicitly, so messages posted from DataHelper's worker threads are
 * handled on the UI thread, where handleUiMessage can update views.
 */
package com.quarilia.mit_atrade.market.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 分时/K线界面的主线程 Handler：DataHelper 各请求的应答交给 handleUiMessage。
 */
final class UiHandler extends Handler {
	final AtyTimesharingKLine activity;

	UiHandler(AtyTimesharingKLine activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		AtyTimesharingKLine.handleUiMessage(activity, message);
	}
}
