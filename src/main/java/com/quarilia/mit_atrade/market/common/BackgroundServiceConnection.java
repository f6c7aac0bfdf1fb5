/*
 * Binds the quotation fragment to the background market service. On connection it stores the
 * service proxy in the fragment's backService and starts a new thread that requests all wares. On
 * disconnection it clears backService, so senders that check for null skip sending.
 */
package com.quarilia.mit_atrade.market.common;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder;

/**
 * 后台服务连接
 */
final class BackgroundServiceConnection implements ServiceConnection {
	final BaseQuotationFragment hold;

	BackgroundServiceConnection(BaseQuotationFragment fragMent) {
		this.hold = fragMent;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		LogHelper.AppLogger.debug(BaseQuotationFragment.TAG, "后台服务连接建立");
		this.hold.backService = BackGoBinder.MarketServiceProxy.asInterface(service);
		new Thread(new GetAllWaresRunnable(this)).start();
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		LogHelper.AppLogger.debug(BaseQuotationFragment.TAG, "后台服务断开");
        this.hold.backService = null;
	}
}
