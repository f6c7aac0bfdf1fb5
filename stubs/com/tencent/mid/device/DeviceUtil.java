// Stand-in for the Tencent MID SDK's DeviceUtil: app version, network operator and storage sizes.
package com.tencent.mid.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import java.io.File;

public final class DeviceUtil {
	private DeviceUtil() {
	}

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? null : tm.getNetworkOperatorName();
	}

	/** External storage as "free/total" in MB. */
	public static String getStorageInfo(Context context) {
		return sizes(Environment.getExternalStorageDirectory());
	}

	/** Internal (data) storage as "free/total" in MB. */
	public static String getRomInfo() {
		return sizes(Environment.getDataDirectory());
	}

	private static String sizes(File dir) {
		try {
			StatFs fs = new StatFs(dir.getPath());
			return fs.getAvailableBytes() / 1048576L + "/" + fs.getTotalBytes() / 1048576L;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
