// Stand-in for the Tencent MTA statistics SDK's StatConfig: the global switches AtyWelcome sets
// (obfuscated names kept) and a per-event config read by StatEvent. Nothing is ever sent.
package com.tencent.stat;

import android.util.Log;

public class StatConfig {
	static boolean debug;
	static StatReportStrategy strategy = StatReportStrategy.PERIOD;
	static boolean catchExceptions;
	static boolean trackActivities;
	static boolean trackSessions;
	static boolean echoEvents;

	private String appKey;
	private String channel;
	private String appVersion;
	private boolean important;

	/** Debug mode on or off. */
	public static void a(boolean enable) {
		debug = enable;
	}

	public static void setStatSendStrategy(StatReportStrategy reportStrategy) {
		strategy = reportStrategy;
	}

	/** Catch uncaught exceptions as events. */
	public static void z() {
		catchExceptions = true;
	}

	/** Track activity pages. */
	public static void A() {
		trackActivities = true;
	}

	/** Track sessions. */
	public static void B() {
		trackSessions = true;
	}

	/** Echo each kept event to the log. */
	public static void k() {
		echoEvents = true;
	}

	/** Stop echoing events to the log. */
	public static void q() {
		echoEvents = false;
	}

	/** Logs the settings now in force. */
	public static void o() {
		Log.d("StatConfig", "debug=" + debug + " strategy=" + strategy + " exceptions=" + catchExceptions
				+ " activities=" + trackActivities + " sessions=" + trackSessions + " echo=" + echoEvents);
	}

	public String getAppKey() {
		return appKey;
	}

	public String getChannel() {
		return channel;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public boolean isImportant() {
		return important;
	}
}
