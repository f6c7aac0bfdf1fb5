// Stand-in for the Tencent MTA statistics SDK's StatService: starts the service and keeps
// custom events on the device (in memory, echoed to the log); nothing is sent.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class StatService {
	private static final List<String> events = new ArrayList<String>();

	private StatService() {
	}

	public static void startStatService(Context context, String appKey, String sdkVersion) throws a_2 {
		if (appKey == null || appKey.trim().length() == 0) {
			throw new a_2("no app key");
		}
		StatSettings.prefs(context).edit().putString("appKey", appKey).apply();
		keep("start " + appKey + " sdk " + sdkVersion);
	}

	public static void trackCustomEvent(Context context, String event, String... args) {
		keep(event + " " + Arrays.toString(args));
	}

	/** Reports (logs) the events kept so far. */
	public static void e(Context context) {
		synchronized (events) {
			Log.d("StatService", events.size() + " events kept: " + events);
		}
	}

	private static void keep(String event) {
		synchronized (events) {
			events.add(System.currentTimeMillis() + " " + event);
		}
		if (StatConfig.echoEvents || StatConfig.debug) {
			Log.d("StatService", event);
		}
	}
}
