/*
 * Keeps AtyWelcome.backGoBinder in step with the bound background service. It wraps the connected
 * IBinder as a BackGoBinder interface and clears the field when the connection drops.
 */
package com.quarilia.mit_atrade;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quarilia.mit_atrade.commons.base.LogHelper;
import com.quarilia.mit_atrade.commons.socket.service.BackGoBinder;

/**
 * 开启服务连接
 */
final class AtyWelcomeServiceConnection implements ServiceConnection {

	/**
	 * 委托Activity
	 */
	final AtyWelcome welcome;
	
	/**
	 * 构造方法
	 * @param welcome 委托Activity
	 */
	AtyWelcomeServiceConnection(AtyWelcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		LogHelper.AppLogger.debug(AtyWelcome.TAG, "后台服务连接建立");
		welcome.backGoBinder = BackGoBinder.Stub.asInterface(service);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		LogHelper.AppLogger.debug(AtyWelcome.TAG, "后台服务断开");
		// Android calls this when the service's process goes away, not on unbind, so code that
		// uses backGoBinder must expect null.
		welcome.backGoBinder = null;
	}
}
