// Stand-in for the Tencent MID SDK's DeviceHelper: null-skipping JSON put, id check, and the
// network and Wi-Fi facts of the device.
package com.tencent.mid.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class DeviceHelper {
	private DeviceHelper() {
	}

	public static void put(JSONObject json, String key, String value) throws JSONException {
		if (value != null) {
			json.put(key, value);
		}
	}

	/** A device id is valid when set and not the placeholder "0". */
	public static boolean isValidId(String id) {
		return id != null && id.trim().length() != 0 && !"0".equals(id);
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** The BSSID of the Wi-Fi access point. */
	public static String getBaseStation(Context context) {
		WifiInfo info = wifiInfo(context);
		return info == null ? null : info.getBSSID();
	}

	public static String getSignalStrength(Context context) {
		WifiInfo info = wifiInfo(context);
		return info == null ? null : Integer.toString(info.getRssi());
	}

	/** The last Wi-Fi scan: {bs, ss} per access point. */
	public static JSONArray getWifiList(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		JSONArray list = new JSONArray();
		List<ScanResult> results;
		try {
			results = wifi == null ? null : wifi.getScanResults();
		} catch (SecurityException e) {
			results = null;
		}
		if (results != null) {
			for (ScanResult r : results) {
				try {
					list.put(new JSONObject().put("bs", r.BSSID).put("ss", r.level));
				} catch (JSONException ignored) {
				}
			}
		}
		return list;
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	private static WifiInfo wifiInfo(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi == null ? null : wifi.getConnectionInfo();
	}
}
