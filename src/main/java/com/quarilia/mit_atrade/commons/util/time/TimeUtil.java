/*
 * Builds a minute-by-minute time axis for a trading session and compares millisecond timestamps
 * held as text.
 */
package com.quarilia.mit_atrade.commons.util.time;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TimeUtil {

    // 交易时段 "HHmm"（或 "HH:mm"）起止之间每分钟一项 {TIME: "HH:mm"}，含两端
    public static List<Map<String, String>> buildTimeAxis(String begin, String end) {
        List<Map<String, String>> axis = new ArrayList<Map<String, String>>();
        // minutes drops colons and then reads two digits of hours and two of minutes, so "09:30"
        // and "0930" both give 570.
        int from = minutes(begin), to = minutes(end);
        // An end before the start means the session crosses midnight: "2100" to "0230" runs from
        // minute 1260 to 1590, and the modulo below turns 1440 back into "00:00".
        if (to < from) to += 24 * 60;
        // Both ends are included, so "0900" to "1130" yields 151 points.
        for (int m = from; m <= to; m++) {
            Map<String, String> point = new HashMap<String, String>();
            point.put("TIME", String.format("%02d:%02d", (m / 60) % 24, m % 60));
            axis.add(point);
        }
        return axis;
    }

    private static int minutes(String hhmm) {
        String s = hhmm.replace(":", "").trim();
        return Integer.parseInt(s.substring(0, 2)) * 60 + Integer.parseInt(s.substring(2, 4));
    }

    // 两个毫秒时间文本比较：time 晚于 other
    public static boolean isLaterThan(String time, String other) {
        // Both texts must be whole numbers; otherwise Long.parseLong throws NumberFormatException.
        return Long.parseLong(time.trim()) > Long.parseLong(other.trim());
    }
}
