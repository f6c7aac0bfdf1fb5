// Stand-in for the Tencent XG push SDK's service.cache.CacheManager: the device's registration,
// kept in the app's preferences.
package com.tencent.android.tpush.service.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.android.tpush.XGPushRegisterResult;

import java.util.UUID;

public final class CacheManager {
	private static final String PREFS = "xg_push";

	private CacheManager() {
	}

	/** The registration made on this device, or null before registerPush. */
	public static XGPushRegisterResult getRegisterInfo(Context context) {
		String token = prefs(context).getString("token", null);
		return token == null ? null : new XGPushRegisterResult(token);
	}

	public static String getOrCreateToken(Context context) {
		SharedPreferences prefs = prefs(context);
		String token = prefs.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("token", token).apply();
		}
		return token;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
