/*
 * Two entry points share one transport. request copies the caller's params, adds CODE and, when
 * asked, the session TOKEN, then posts to the URL fixed at construction. post can also be called
 * directly with any address. It form-encodes the map, sends it, reads the whole body, parses it
 * with fastjson and flattens it through plain. Every failure ends in error, so callers always get
 * a map and check STATE or result instead of catching exceptions.
 */
package com.quarilia.mit_atrade.request;

import com.alibaba.fastjson.JSON;
import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用的HTTP传输：参数以表单POST到服务地址，请求码为参数CODE，登录后带会话TOKEN；
 * 应答JSON转为HashMap（对象为HashMap、数组为ArrayList、其余为字符串）。
 * 网络出错时不抛异常，返回 STATE/result "11111" 及 MSG/msg。
 */
public class ApiClientBase {
    private static final String TAG = AppLogger.getTag(ApiClientBase.class);
    /**
     * Public so callers can compare STATE or result with it and tell transport failures apart from
     * server replies.
     */
    public static final String NETWORK_ERROR = "11111";

    private final String url;

    public ApiClientBase(String url) {
        this.url = url;
    }

    public Map<String, Object> request(Map<String, ?> params, String code) {
        return request(params, code, true);
    }

    /** withToken: 带上当前会话的TOKEN（调用方已给出时不覆盖） */
    public Map<String, Object> request(Map<String, ?> params, String code, boolean withToken) {
        // A new map is built, so the caller's params are never modified. CODE is put after the
        // copy, so it overrides any CODE the caller passed.
        Map<String, Object> form = new HashMap<String, Object>();
        if (params != null) {
            form.putAll(params);
        }
        form.put("CODE", code);
        String token = ATradeApp.userSession.getToken();
        // A TOKEN the caller supplied wins, and with no session token nothing is added. Example:
        // withToken true, token "t1" and params without TOKEN send TOKEN=t1.
        if (withToken && token != null && !form.containsKey("TOKEN")) {
            form.put("TOKEN", token);
        }
        return post(url, form);
    }

    /** 把参数以表单POST到地址，读回应答 */
    public static Map<String, Object> post(String address, Map<String, ?> params) {
        StringBuilder body = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            if (params != null) {
                for (Map.Entry<String, ?> e : params.entrySet()) {
                    // Null values are dropped entirely rather than sent as "null". Pair order
                    // follows the map's iteration order.
                    if (e.getValue() == null) continue;
                    // Example: {CODE=BP2220, NAME=a b} encodes to CODE=BP2220&NAME=a+b, possibly
                    // in another order.
                    body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
            }
            conn = (HttpURLConnection) new URL(address).openConnection();
            // A connect attempt fails after 10 s and a stalled read after 30 s. Both end in the
            // catch as a network error.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Status 400 and above reads the error stream so the body can still be logged.
            // getErrorStream may return null, which the loop below allows for.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads until read returns -1 at end of stream. A null stream yields empty text.
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            String text = bytes.toString("UTF-8");
            AppLogger.debug(TAG, address + " " + body + " -> " + text);
            // Only a JSON object is accepted. An array, a bare value or any status of 400 or more
            // all fall through to error, carrying the status code and the raw text.
            Object reply = conn.getResponseCode() < 400 ? JSON.parse(text) : null;
            if (reply instanceof Map) {
                return (Map<String, Object>) plain(reply);
            }
            return error("服务器应答错误：" + conn.getResponseCode() + " " + text);
        } catch (Exception e) {
            AppLogger.error(TAG, address + " " + body + " 请求失败：" + e);
            return error("网络异常：" + e.getMessage());
        } finally {
            // Runs on success and on failure, so the connection is always released.
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Fills both key styles, STATE/MSG and result/msg, so callers using either convention see the
     * failure.
     */
    private static Map<String, Object> error(String msg) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("STATE", NETWORK_ERROR);
        map.put("MSG", msg);
        map.put("result", NETWORK_ERROR);
        map.put("msg", msg);
        return map;
    }

    /** JSON对象→HashMap，数组→ArrayList，其余→字符串 */
    private static Object plain(Object o) {
        // Example: {"A":1,"B":[true,null]} becomes {A="1", B=["true", null]}. Keys are stringified
        // too, and nesting is handled by recursion.
        if (o instanceof Map) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                map.put(String.valueOf(e.getKey()), plain(e.getValue()));
            }
            return map;
        }
        if (o instanceof List) {
            ArrayList<Object> list = new ArrayList<Object>();
            for (Object item : (List<?>) o) {
                list.add(plain(item));
            }
            return list;
        }
        return o == null ? null : String.valueOf(o);
    }
}
