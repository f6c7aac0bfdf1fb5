// Stand-in for the Tencent MTA statistics SDK's StatSettings: the stored app key, channel,
// custom user id and device id (made once on the device), in the app's preferences.
package com.tencent.stat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class StatSettings {
	private StatSettings() {
	}

	static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences("tencent_stat", Context.MODE_PRIVATE);
	}

	public static String getAppKey(Context context) {
		return prefs(context).getString("appKey", null);
	}

	public static String getChannel(Context context) {
		return prefs(context).getString("channel", null);
	}

	public static String getCustomUserId(Context context) {
		return prefs(context).getString("customUserId", null);
	}

	public static String getDeviceId(Context context) {
		SharedPreferences prefs = prefs(context);
		String id = prefs.getString("mid", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("mid", id).apply();
		}
		return id;
	}
}
