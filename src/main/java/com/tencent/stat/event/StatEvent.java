/*
 * Base type for analytics events: the constructor resolves app key, channel, app version, user
 * info, an event index and a shared device id, and toJsonString turns these plus subclass fields
 * into one JSON string. StatSettings and StatUtils supply the defaults; a non-null StatConfig
 * replaces key, channel or version only where its value passes StatUtils.isValid, and also
 * supplies the important flag. Subclasses provide getType and fillSpecific, which fillJson calls
 * after writing the common keys. Serialization swallows every Throwable, so a failure yields a
 * partial object or an empty string instead of an exception.
 */
package com.tencent.stat.event;

import android.content.Context;

import com.tencent.mid.device.DeviceHelper;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatManager;
import com.tencent.stat.StatSettings;
import com.tencent.stat.common.JsonUtils;
import com.tencent.stat.common.MarketPriceAdapter;
import com.tencent.stat.common.StatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StatEvent
{
  protected Context context;
  /**
   * Static, so one value is shared by every event in the process and reloaded only when
   * DeviceHelper.isValidId rejects it.
   */
  protected static String deviceId = null;
  protected String appKey = null;
  protected MarketPriceAdapter userInfo = null;
  protected String customUserId = null;
  protected String channel = null;
  protected String appVersion = null;
  protected long timestamp;
  protected int sessionIndex;
  protected int index;
  protected boolean important = false;

  private StatConfig config = null;

  StatEvent(Context context, int sessionIndex, StatConfig statConfig)
  {
    this.context = context;
    // Whole seconds since the epoch; 12345 ms becomes 12.
    this.timestamp = (System.currentTimeMillis() / 1000L);
    this.sessionIndex = sessionIndex;
    this.channel = StatSettings.getChannel(context);
    this.appVersion = StatUtils.getAppVersion(context);
    this.appKey = StatSettings.getAppKey(context);
    if (statConfig != null) {
      this.config = statConfig;
      if (StatUtils.isValid(statConfig.getAppKey()))
        this.appKey = statConfig.getAppKey();
      if (StatUtils.isValid(statConfig.getChannel()))
        this.channel = statConfig.getChannel();
      if (StatUtils.isValid(statConfig.getAppVersion()))
        this.appVersion = statConfig.getAppVersion();
      this.important = statConfig.isImportant();
    }
    this.customUserId = StatSettings.getCustomUserId(context);
    this.userInfo = StatManager.getInstance(context).getUserInfo(context);

    // Network detector events get the negated value of their own type instead of the running
    // index; a type value of 7 would give -7.
    if (getType() != ScrollStateChecker.NETWORK_DETECTOR)
      this.index = StatUtils.getIndex(context);
    else {
      this.index = (-ScrollStateChecker.NETWORK_DETECTOR.getValue());
    }
    // When the cached id is invalid the stored one is loaded, and an invalid stored id becomes
    // "0", which later events keep unless isValidId rejects it.
    if (!DeviceHelper.isValidId(deviceId)) {
      deviceId = StatSettings.getDeviceId(context);
      if (!StatUtils.isValid(deviceId))
        deviceId = "0";
    }
  }

  public abstract boolean fillSpecific(JSONObject json)
    throws JSONException;

  private boolean fillJson(JSONObject json) {
    boolean filled = false;
    try {
      JsonUtils.put(json, "ky", this.appKey);
      json.put("et", getType().getValue());
      if (this.userInfo != null) {
        json.put("ui", this.userInfo.getUserId());
        JsonUtils.put(json, "mc", this.userInfo.getMachineId());
        int i = this.userInfo.getUserType();
        json.put("ut", i);
        // ia=1 is added only for user type 0 when StatUtils reports network type 1.
        if ((i == 0) && (StatUtils.getNetworkType(this.context) == 1))
          json.put("ia", 1);
      }
      JsonUtils.put(json, "cui", this.customUserId);
      // Session environment events leave out av and ch.
      if (getType() != ScrollStateChecker.SESSION_ENV) {
        JsonUtils.put(json, "av", this.appVersion);
        JsonUtils.put(json, "ch", this.channel);
      }

      if (this.important)
        json.put("impt", 1);
      JsonUtils.put(json, "mid", deviceId);
      json.put("idx", this.index);
      json.put("si", this.sessionIndex);
      json.put("ts", this.timestamp);
      json.put("dts", StatUtils.getDeltaTimestamp(this.context, false));
      // Runs after all common keys, so a subclass can overwrite any of them; its return value
      // becomes the result, and a throw anywhere above leaves filled false.
      filled = fillSpecific(json);
    }
    catch (Throwable ignored) {
    }
    return filled;
  }

  public abstract ScrollStateChecker getType();

  public final long getTimestamp()
  {
    return this.timestamp;
  }

  public final StatConfig getConfig() {
    return this.config;
  }

  public final Context getContext() {
    return this.context;
  }

  public final boolean isImportant() {
    return this.important;
  }

  /**
   * The boolean from fillJson is ignored, so an event whose fillSpecific returns false still
   * serializes whatever keys were written.
   */
  public final String toJsonString() {
    String result = "";
    try {
      JSONObject json = new JSONObject();
      fillJson(json);
      result = json.toString();
    }
    catch (Throwable ignored)
    {
    }

    return result;
  }
}
