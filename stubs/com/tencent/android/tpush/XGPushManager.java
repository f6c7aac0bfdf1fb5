// Stand-in for the Tencent XG push SDK's XGPushManager: registration answers with a token made on
// the device (kept in preferences) and tells the app's push receiver, as the SDK does.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.android.tpush.service.cache.CacheManager;

public final class XGPushManager {
	private XGPushManager() {
	}

	public static void registerPush(Context context, XGIOperateCallback callback) {
		String token = CacheManager.getOrCreateToken(context);
		if (XGPushConfig.debug) {
			Log.d("XGPush", "registered, token " + token);
		}
		Intent intent = XGPushBaseReceiver.newIntent(context, XGPushBaseReceiver.TYPE_REGISTER);
		intent.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token);
		context.sendBroadcast(intent);
		if (callback != null) {
			// Answers at once, unlike the XG SDK, which answers after its servers reply.
			callback.onSuccess(token, 0);
		}
	}
}
