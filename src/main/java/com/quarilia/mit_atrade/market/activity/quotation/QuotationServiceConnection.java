/*
 * Links AtyQuotationBase to the background socket service. On connection it wraps the binder as a
 * BackGoBinder, stores it in the owner's marketService and sends an initial message at once. On
 * disconnection it sets marketService back to null, so code that checks it for null stops sending.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder;

final class QuotationServiceConnection implements ServiceConnection {
	final AtyQuotationBase owner;

	QuotationServiceConnection(AtyQuotationBase owner) {
		this.owner = owner;
	}

	public final void onServiceConnected(ComponentName name, IBinder binder) {
		AppLogger.debug(AtyQuotationBase.TAG, "后台服务连接建立");
		this.owner.marketService = BackGoBinder.Stub.asInterface(binder);

		try {
			this.owner.marketService.sendMessage("");
		} catch (RemoteException e) {
			AppLogger.info(AtyQuotationBase.TAG, "2、行情订阅品种异常========>");
			e.printStackTrace();
		}
	}

	public final void onServiceDisconnected(ComponentName name) {
		AppLogger.debug(AtyQuotationBase.TAG, "后台服务断开");
		this.owner.marketService = null;
	}
}
