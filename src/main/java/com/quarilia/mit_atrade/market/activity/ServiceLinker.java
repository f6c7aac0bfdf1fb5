/*
 * Holds the activity whose socketService field it sets and clears; other tasks read that field and
 * skip their sends while it is null.
 */
package com.quarilia.mit_atrade.market.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder;

/**
 * 分时/K线界面与行情推送服务的连接：连上后加载当前品种并订阅其推送（InitialLoadTask）。
 */
final class ServiceLinker implements ServiceConnection {
	final AtyTimesharingKLine activity;

	ServiceLinker(AtyTimesharingKLine activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		AppLogger.debug(AtyTimesharingKLine.TAG, "后台服务连接建立");
		// The binder is wrapped in the remote interface proxy before any subscription messages are
		// sent through it.
		activity.socketService = BackGoBinder.MarketServiceProxy.asInterface(service);
		// Loading runs on a new thread because DataHelper's requests block until they return.
		new Thread(new InitialLoadTask(activity)).start();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		AppLogger.debug(AtyTimesharingKLine.TAG, "后台服务断开");
		// Clearing the field makes later subscription and history requests skip sending until the
		// service reconnects.
		activity.socketService = null;
	}
}
