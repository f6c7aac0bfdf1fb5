// Stand-in for the Tencent MTA statistics SDK's StatManager: one per app, gives the user info.
package com.tencent.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.tencent.stat.common.MarketPriceAdapter;

public final class StatManager {
	private static StatManager instance;

	private StatManager() {
	}

	public static synchronized StatManager getInstance(Context context) {
		if (instance == null) {
			instance = new StatManager();
		}
		return instance;
	}

	/** User type 0 for a new user (first call on this install), 1 afterwards. */
	public MarketPriceAdapter getUserInfo(Context context) {
		SharedPreferences prefs = StatSettings.prefs(context);
		int type = prefs.getBoolean("seen", false) ? 1 : 0;
		prefs.edit().putBoolean("seen", true).apply();
		String machineId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return new MarketPriceAdapter(StatSettings.getDeviceId(context), machineId, type);
	}
}
