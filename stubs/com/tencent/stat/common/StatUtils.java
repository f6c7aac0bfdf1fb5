// Stand-in for the Tencent MTA statistics SDK's common.StatUtils: app version, value checks, the
// event counter, the network type and the server clock offset (none known: 0).
package com.tencent.stat.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class StatUtils {
	private StatUtils() {
	}

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean isValid(String value) {
		return value != null && value.trim().length() != 0;
	}

	/** The next event index on this install, counting from 1. */
	public static synchronized int getIndex(Context context) {
		SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("tencent_stat", Context.MODE_PRIVATE);
		int index = prefs.getInt("index", 0) + 1;
		prefs.edit().putInt("index", index).apply();
		return index;
	}

	/** ConnectivityManager's type of the active network (1 = Wi-Fi), -1 without one. */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null ? -1 : info.getType();
	}

	/** Seconds between the server's clock and the device's; no server answers here, so 0. */
	public static long getDeltaTimestamp(Context context, boolean refresh) {
		return 0L;
	}
}
