/*
 * Snapshots display size, app version, carrier, time zone, storage, package and ROM details when
 * constructed, and writes them under short keys into a JSONObject along with Wi-Fi data read at
 * call time. The constructor reads everything through the given Context once and keeps that
 * Context, so fillJson queries live network state through it instead of the snapshot. Most keys go
 * through DeviceHelper.put, while the screen size, the fixed os value and a non-zero jailbreak
 * value use JSONObject.put directly.
 */
package com.tencent.mid.device;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DeviceInfo
{
  String sdkVersion = "2.1";
  int osVersion = Build.VERSION.SDK_INT;
  String model = Build.MODEL;
  String manufacturer = Build.MANUFACTURER;
  String timeZone;
  String appVersion;
  /**
   * Read from the default Locale when the object is created, so a later locale change is not
   * reflected here.
   */
  String language = Locale.getDefault().getLanguage();
  String channel;
  String operator;
  String storageInfo;
  int jailbreak = 0;
  String packageName = null;

  DisplayMetrics metrics;
  Context context = null;

  private String sensors = null;
  private String cpuInfo = null;
  private String ramInfo = null;
  private String romInfo = null;

  private DeviceInfo(Context context) {
    this.context = context;
    // The string "window" is the WindowManager service name, so the cast below holds; metrics come
    // from the application context's default display.
    DisplayMetrics dm = new DisplayMetrics();
    ((WindowManager)context.getApplicationContext().
      getSystemService("window")).getDefaultDisplay().getMetrics(dm);
    this.metrics = dm;
    // Each helper runs once here, and fillJson reuses the stored results instead of querying
    // again.
    this.appVersion = DeviceUtil.getAppVersion(context);
    this.operator = DeviceUtil.getOperator(context);
    this.timeZone = TimeZone.getDefault().getID();
    this.storageInfo = DeviceUtil.getStorageInfo(context);
    this.packageName = context.getPackageName();
    this.romInfo = DeviceUtil.getRomInfo();
  }

  // The extra argument is ignored.
  DeviceInfo(Context context, byte ignored) {
    this(context);
  }

  final void fillJson(JSONObject json)
    throws JSONException
  {
    // Written as width*height in pixels, for example 1080*1920.
    json.put("sr", this.metrics.widthPixels + "*" + this.metrics.heightPixels);

    DeviceHelper.put(json, "av", this.appVersion);
    DeviceHelper.put(json, "ch", this.channel);
    DeviceHelper.put(json, "mf", this.manufacturer);
    DeviceHelper.put(json, "sv", this.sdkVersion);
    // osVersion is an int, so it is turned into a string first; SDK level 28 becomes "28".
    DeviceHelper.put(json, "ov", Integer.toString(this.osVersion));
    json.put("os", 1);
    DeviceHelper.put(json, "op", this.operator);
    DeviceHelper.put(json, "lg", this.language);
    DeviceHelper.put(json, "md", this.model);
    DeviceHelper.put(json, "tz", this.timeZone);

    // The default of 0 leaves jb out of the output entirely.
    if (this.jailbreak != 0) {
      json.put("jb", this.jailbreak);
    }
    DeviceHelper.put(json, "sd", this.storageInfo);
    DeviceHelper.put(json, "apn", this.packageName);

    // Both checks query current state through the stored context, so the result can differ between
    // calls on the same object.
    if ((DeviceHelper.isNetworkAvailable(context)) && 
      (DeviceHelper.isWifi(context))) {
      JSONObject wfObj = new JSONObject();
      DeviceHelper.put(wfObj, "bs", DeviceHelper.getBaseStation(context));
      DeviceHelper.put(wfObj, "ss", DeviceHelper.getSignalStrength(context));
      // wf is added only when at least one inner key made it into wfObj, and it is stored as a
      // JSON string rather than a nested object.
      if (wfObj.length() > 0) {
        DeviceHelper.put(json, "wf", wfObj.toString());
      }

    }

    JSONArray wifilist = DeviceHelper.getWifiList(context);
    // A null or empty list leaves wflist out; otherwise the array goes in as its string form.
    if ((null != wifilist) && (wifilist.length() > 0)) {
      DeviceHelper.put(json, "wflist", wifilist.toString());
    }

    // romInfo was filled in the constructor; sensors, cpuInfo and ramInfo start as null and are
    // passed on as they stand.
    DeviceHelper.put(json, "sen", this.sensors);
    DeviceHelper.put(json, "cpu", this.cpuInfo);
    DeviceHelper.put(json, "ram", this.ramInfo);
    DeviceHelper.put(json, "rom", this.romInfo);
  }
}
