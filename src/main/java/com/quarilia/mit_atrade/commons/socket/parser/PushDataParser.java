/*
 * Turns each pushed text line into a broadcast Intent and, along the way, updates the shared quote
 * state in ATradeApp and a store of bars per period. parse splits off the action and copies the
 * JSON fields into extras. It then sends quote pushes to keepQuotes and sends K-line or time-share
 * pushes to keepBars, whose accumulated list replaces the message extra. The store holds one list
 * per period for a single ware, and a push for a different ware starts that list over. keepBars
 * and parseKLine synchronize on the class, so the store is never read and written at the same
 * time.
 */
package com.quarilia.mit_atrade.commons.socket.parser;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.trapattern.common.bean.SerializableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行情推送解析：服务器每行 "<ACTION> <附加数据JSON对象>" 转为同名广播，
 * "message" 数组转为 ArrayList&lt;SerializableMap&gt;，其余值为字符串。
 * 行情合并到 ATradeApp 的行情缓存（并记下各商品的 KEY、品种类型、交易时段、交易日数与昨持仓）。
 * 收到的分时与K线按周期累积（服务器每次只推新的几根），广播的 "message" 为累积的全部，
 * K线供 parseKLine 以最新行情更新最后一根。
 */
public final class PushDataParser {
    /** 分时点在 klines 中的键 */
    private static final String TIMES = "TIMES";
    /**
     * The key is the ktype value, or TIMES for time-share data. Each list holds bars for one
     * WAREID, which is checked through its first bar, in ascending HQTIME order.
     */
    private static final Map<String, List<Map<String, String>>> klines = new HashMap<String, List<Map<String, String>>>();

    /** 一行推送转为广播；不是推送格式时返回 null */
    public static Intent parse(String line) {
        int space = line.indexOf(' ');
        // A line with no space, or one that starts with a space, is not a push; for example,
        // "PING" gives null.
        if (space <= 0) {
            return null;
        }
        Intent intent = new Intent(line.substring(0, space));
        // Everything after the first space is parsed as one JSON object.
        JSONObject extras = JSON.parseObject(line.substring(space + 1));
        ArrayList<SerializableMap> rows = null;
        for (String key : extras.keySet()) {
            if ("message".equals(key)) {
                rows = toRows(extras.getJSONArray(key));
                intent.putExtra(key, rows);
            } else {
                // Non-message values are stored as text; for example, a number 5 becomes "5".
                intent.putExtra(key, extras.getString(key));
            }
        }
        // rows is null when there is no message key, and in that case none of the shared state is
        // touched.
        if ("SOCKET_PUSH_DATA_ACTION".equals(intent.getAction()) && rows != null) {
            keepQuotes(rows);
        } else if ("SOCKET_PUSH_KLINESS_DETAILS_DATA_ACTION".equals(intent.getAction()) && rows != null) {
            // history is true whenever the key is present, whatever its value.
            intent.putExtra("message", keepBars(extras.getString("ktype"), extras.containsKey("history"), rows));
        } else if ("SOCKET_PUSH_TIMES_DETAILS_DATA_ACTION".equals(intent.getAction()) && rows != null) {
            intent.putExtra("message", keepBars(TIMES, false, rows));
        }
        return intent;
    }

    private static ArrayList<SerializableMap> toRows(JSONArray array) {
        ArrayList<SerializableMap> rows = new ArrayList<SerializableMap>();
        // A null array gives an empty list. Values are turned into text with String.valueOf, so
        // null becomes "null" and a nested object becomes its JSON text.
        for (int i = 0; array != null && i < array.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            for (Map.Entry<String, Object> e : array.getJSONObject(i).entrySet()) {
                map.put(e.getKey(), String.valueOf(e.getValue()));
            }
            SerializableMap row = new SerializableMap();
            row.setMap(map);
            rows.add(row);
        }
        return rows;
    }

    /** 合并到行情缓存；带品种类型的行情记下其交易时段与交易日数 */
    private static void keepQuotes(List<SerializableMap> rows) {
        for (SerializableMap row : rows) {
            Map<String, String> quote = row.getMap();
            String key = quote.get("KEY");
            Map<String, String> cached = ATradeApp.quoteCache.get(key);
            // The cached fields are copied first and the pushed fields laid over them, so a
            // partial push keeps the fields it leaves out. For example, cached {NEWPRICE 10,
            // HIGHPRICE 12} plus a push of {NEWPRICE 11} gives {NEWPRICE 11, HIGHPRICE 12}. A new
            // map is built every time, so a reader holding the old map never sees it change.
            Map<String, String> merged = cached == null ? new HashMap<String, String>() : new HashMap<String, String>(cached);
            merged.putAll(quote);
            ATradeApp.quoteCache.put(key, merged);
            String wareId = ATradeApp.quoteKeyPrefix + quote.get("WAREID");
            ATradeApp.quoteKeyMap.put(wareId, merged);
            // 交易页按商品订阅行情时发送的订阅码
            ATradeApp.wareSubscribeMap.put(wareId, key);
            // quoteCache, quoteKeyMap and wareStatMap now share the same merged map object.
            ATradeApp.wareStatMap.put(key, merged);
            String type = quote.get("WARETYPE");
            if (type != null) {
                ATradeApp.wareTypeMap.put(wareId, type);
                // The trade period is keyed by the first two characters of WARETYPE and the day
                // count by the full type; for example, type "ABCD" stores its period under "AB".
                ATradeApp.tradePeriodMap.put(type.substring(0, 2), quote.get("TRADETIME"));
                ATradeApp.tradeDayCountMap.put(type, quote.get("TRADEDAYS"));
            }
        }
    }

    /** 按 HQTIME 累积：history 的放在最前，同一时间的替换最后一根，更新的追加，其余（已有的）略过；返回累积的全部 */
    private static synchronized ArrayList<SerializableMap> keepBars(String kLineType, boolean history, List<SerializableMap> rows) {
        List<Map<String, String>> bars = klines.get(kLineType);
        // The ware comes from the first row. An empty push gives null, which matches no stored
        // WAREID, so that period's list is cleared.
        String wareId = rows.isEmpty() ? null : rows.get(0).getMap().get("WAREID");
        if (bars == null || bars.isEmpty() || !bars.get(0).get("WAREID").equals(wareId)) {
            bars = new ArrayList<Map<String, String>>();
            klines.put(kLineType, bars);
        }
        List<Map<String, String>> older = new ArrayList<Map<String, String>>();
        for (SerializableMap row : rows) {
            Map<String, String> bar = new HashMap<String, String>(row.getMap());
            if (history) {
                older.add(bar);
            } else if (bars.isEmpty() || bars.get(bars.size() - 1).get("HQTIME").compareTo(bar.get("HQTIME")) < 0) {
                bars.add(bar);
            } else if (bars.get(bars.size() - 1).get("HQTIME").equals(bar.get("HQTIME"))) {
                bars.set(bars.size() - 1, bar);
            }
        }
        // History rows go in front in the order they arrived, and they are not checked against
        // bars already stored.
        bars.addAll(0, older);
        // Each bar is copied, so receivers of the broadcast cannot change the store.
        ArrayList<SerializableMap> all = new ArrayList<SerializableMap>();
        for (Map<String, String> bar : bars) {
            SerializableMap row = new SerializableMap();
            row.setMap(new HashMap<String, String>(bar));
            all.add(row);
        }
        return all;
    }

    /** 该周期已收到的K线，最后一根以行情 quote 的最新价更新；没有该商品的K线时为空 */
    public static synchronized List<SerializableMap> parseKLine(String kLineType, Map<String, String> quote) {
        List<SerializableMap> result = new ArrayList<SerializableMap>();
        List<Map<String, String>> bars = klines.get(kLineType);
        String price = quote.get("NEWPRICE");
        // Returns an empty list when nothing is stored for the period or the stored bars belong to
        // another ware.
        if (bars == null || bars.isEmpty() || !bars.get(0).get("WAREID").equals(quote.get("WAREID"))) {
            return result;
        }
        // The stored last bar is changed in place, so later calls and later keepBars results show
        // the new values. The last bar must have numeric HIGHPRICE and LOWPRICE. For example, with
        // high 10.5 and low 10.0, a price of 10.7 raises high to 10.7 and a price of 9.9 lowers
        // low to 9.9, while close and new price always become the given price.
        if (price != null) {
            Map<String, String> last = bars.get(bars.size() - 1);
            double p = Double.parseDouble(price);
            last.put("NEWPRICE", price);
            last.put("CLOSEPRICE", price);
            if (p > Double.parseDouble(last.get("HIGHPRICE"))) last.put("HIGHPRICE", price);
            if (p < Double.parseDouble(last.get("LOWPRICE"))) last.put("LOWPRICE", price);
        }
        for (Map<String, String> bar : bars) {
            SerializableMap row = new SerializableMap();
            row.setMap(new HashMap<String, String>(bar));
            result.add(row);
        }
        return result;
    }
}
