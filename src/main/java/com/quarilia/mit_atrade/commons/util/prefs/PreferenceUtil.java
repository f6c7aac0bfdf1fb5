/*
 * Stores every setting as a string in one private preferences file, looking the file up afresh on
 * each call.
 */
package com.quarilia.mit_atrade.commons.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置（SharedPreferences，文本值）
 */
public final class PreferenceUtil {
    private static final String NAME = "atrade_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes synchronously before returning.
        prefs(context).edit().putString(key, value).commit();
    }

    // 没有时返回 null
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static Boolean getBoolean(Context context, String key) {
        // Boolean.valueOf gives true only for "true" in any letter case; a missing key (null) or
        // any other text gives false.
        return Boolean.valueOf(getString(context, key));
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).commit();
    }
}
