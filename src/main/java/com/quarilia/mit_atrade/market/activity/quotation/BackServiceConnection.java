/*
 * Connects the quotation screen to the bound market service. When the service connects, it stores
 * the service proxy in the activity's shared marketService field and starts SubscribeAllTask2 on a
 * new thread. When the service disconnects, it sets that field back to null.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder.MarketServiceProxy;

final class BackServiceConnection implements ServiceConnection {

	final NewAtyQuotationBase activity;

	BackServiceConnection(final NewAtyQuotationBase source) {
		activity = source;
	}

	@Override
	public final void onServiceConnected(final ComponentName name,
			final IBinder service) {

		LogHelper.AppLogger.debug(NewAtyQuotationBase.TAG, "后台服务连接建立");
		activity.marketService = MarketServiceProxy.asInterface(service);

		// The subscription is sent from a separate thread because it is a remote call that can
		// throw RemoteException.
		new Thread(new SubscribeAllTask2(this)).start();
	}

	@Override
	public final void onServiceDisconnected(final ComponentName name) {
		LogHelper.AppLogger.debug(NewAtyQuotationBase.TAG, "后台服务断开");
		activity.marketService = null;
	}
}
