/*
 * Reads two device identifiers: the Wi-Fi MAC address from WifiManager and the ANDROID_ID secure
 * setting.
 */
package com.quarilia.mit_atrade.commons.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * 本机标识
 */
public final class DeviceInfo {

    public static String getMacAddress(Context context) {
        // Uses the application context to look up the Wi-Fi service.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Returns null rather than throwing when there is no Wi-Fi service or no connection info.
        return wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getMacAddress();
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
