/*
 * Collects helpers for screens that show server data: checking connectivity, reading STATE and MSG
 * from a response map, cleaning server text, reformatting times, and colouring and formatting
 * price strings on TextViews. Number handling goes through NumberParser, so non-numeric text shows
 * as "--" or counts as 0 instead of throwing.
 */
package com.quarilia.mit_atrade.commons.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

/**
 * 网络状态、服务端应答判断和行情数据显示
 */
public final class NetworkUtil {
    /**
     * Rising prices and profit use red; falling prices and loss use green rgb(0,153,0).
     */
    public static final int COLOR_BUY = Color.RED;
    public static final int COLOR_SELL = Color.rgb(0, 153, 0);
    public static final int COLOR_TIME = Color.GRAY;
    public static final int COLOR_PROFIT = Color.RED;
    public static final int COLOR_LOSS = Color.rgb(0, 153, 0);
    public static final int COLOR_EVEN = Color.BLACK;
    public static final int STYLE_TIME = Typeface.NORMAL;
    public static final int STYLE_DIRECTION = Typeface.BOLD;
    public static final String PATTERN_SOURCE = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_TARGET = "HH:mm:ss";

    public static final int highlightColorUp = Color.RED;
    public static final int highlightColorDown = Color.rgb(0, 153, 0);
    public static final int highlightTextColor = Color.WHITE;
    public static final int quantityHighlightColor = Color.rgb(255, 153, 0);
    public static final int normalBackgroundColor = Color.TRANSPARENT;
    public static final int priceDecimals = 2;
    public static final String changeFormat = "%.2f";
    public static final String quantityFormat = "%.0f";

    public static boolean isNetworkAvailable(Context context) {
        // Returns false when the connectivity service or an active network is missing.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // 应答带有 STATE
    public static boolean isValidResponse(Map<?, ?> response) {
        return response != null && response.get("STATE") != null;
    }

    public static boolean isSuccess(Map<?, ?> response) {
        // The check compares the text form, so only a STATE whose text is exactly "000000" counts
        // as success; a numeric 0 does not.
        return isValidResponse(response) && "000000".equals(response.get("STATE").toString());
    }

    public static boolean hasMessage(Map<?, ?> response) {
        // A MSG that is present but empty counts as no message.
        return response != null && response.get("MSG") != null && response.get("MSG").toString().length() > 0;
    }

    // 服务端文本中的 HTML 实体还原为字符
    public static String decodeText(String s) {
        if (s == null) return "";
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
    }

    // 换行变为 <br/>，供 Html.fromHtml 显示
    public static String formatHtml(String s) {
        // "\r\n" is collapsed first so that a Windows line ending gives one <br/>, not two.
        return s == null ? "" : s.replace("\r\n", "\n").replace("\n", "<br/>");
    }

    public static void setStyledText(TextView view, int color, String text, int style) {
        view.setTextColor(color);
        view.setTypeface(Typeface.defaultFromStyle(style));
        view.setText(text);
    }

    /**
     * The argument order is source pattern, time, target pattern; the method uses the same
     * conversion as formatTime.
     */
    public static void setFormattedTime(TextView view, String sourcePattern, String time, String targetPattern) {
        view.setText(convertTime(time, sourcePattern, targetPattern));
    }

    // "yyyy-MM-dd HH:mm:ss" → "HH:mm:ss"；格式不符时原样返回
    public static String formatTime(String time) {
        return convertTime(time, PATTERN_SOURCE, PATTERN_TARGET);
    }

    private static String convertTime(String time, String from, String to) {
        try {
            // Locale.US keeps parsing and digits independent of the device language; a null or
            // unparseable time lands in the catch and comes back unchanged.
            return new SimpleDateFormat(to, Locale.US).format(new SimpleDateFormat(from, Locale.US).parse(time));
        } catch (Exception e) {
            return time;
        }
    }

    // 高于昨结算红色，低于绿色，相等或无法比较黑色
    public static int getPriceColor(String price, String setPrice) {
        double p = NumberParser.toDouble(price), s = NumberParser.toDouble(setPrice);
        // A non-numeric side parses to 0 and gives black: price "10.50" against "10.20" is red,
        // while "--" against "10.20" is black.
        if (p == 0 || s == 0 || p == s) return COLOR_EVEN;
        return p > s ? COLOR_PROFIT : COLOR_LOSS;
    }

    public static void showPrice(TextView view, String setPrice, String price, int decimals) {
        // A non-numeric price shows "--" and also gets black from getPriceColor.
        view.setText(NumberParser.format(price, decimals));
        view.setTextColor(getPriceColor(price, setPrice));
    }

    public static void showValue(TextView view, String format, String value) {
        try {
            // For example, format "%.2f" with value " 3.14159 " shows "3.14"; a null or
            // non-numeric value throws here and shows "--".
            view.setText(String.format(format, Double.parseDouble(value.trim())));
        } catch (RuntimeException e) {
            view.setText("--");
        }
    }
}
