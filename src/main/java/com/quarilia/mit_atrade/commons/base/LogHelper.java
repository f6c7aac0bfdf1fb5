/*
 * Thin wrappers over android.util.Log. Verbose, debug, info and warn write only while enabled is
 * true, and error always writes. Each message goes through String.valueOf, so a null message is
 * logged as "null".
 */
package com.quarilia.mit_atrade.commons.base;

import android.util.Log;

/**
 * 日志
 */
public final class LogHelper {

    public static final class AppLogger {
        public static boolean enabled = true;

        /**
         * The tag is the simple class name, for example "AtyHotLine" for that activity.
         */
        public static String getTag(Class<?> cls) {
            return cls.getSimpleName();
        }

        public static void log(String tag, String msg) {
            if (enabled) Log.v(tag, String.valueOf(msg));
        }

        public static void debug(String tag, String msg) {
            if (enabled) Log.d(tag, String.valueOf(msg));
        }

        public static void info(String tag, String msg) {
            if (enabled) Log.i(tag, String.valueOf(msg));
        }

        public static void warn(String tag, String msg) {
            if (enabled) Log.w(tag, String.valueOf(msg));
        }

        public static void error(String tag, String msg) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
