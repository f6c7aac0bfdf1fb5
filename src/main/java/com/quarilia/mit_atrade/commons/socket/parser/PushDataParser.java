package com.quarilia.mit_atrade.commons.socket.parser;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarilia.mit_atrade.trapattern.common.bean.SerializableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行情推送解析：服务器每行 "<ACTION> <附加数据JSON对象>" 转为同名广播，
 * "message" 数组转为 ArrayList&lt;SerializableMap&gt;，其余值为字符串。
 * 收到的K线按周期保存，供 parseKLine 以最新行情更新最后一根。
 */
public final class PushDataParser {
    private static final Map<String, List<Map<String, String>>> klines = new HashMap<String, List<Map<String, String>>>();

    /** 一行推送转为广播；不是推送格式时返回 null */
    public static Intent parse(String line) {
        int space = line.indexOf(' ');
        if (space <= 0) {
            return null;
        }
        Intent intent = new Intent(line.substring(0, space));
        JSONObject extras = JSON.parseObject(line.substring(space + 1));
        ArrayList<SerializableMap> rows = null;
        for (String key : extras.keySet()) {
            if ("message".equals(key)) {
                rows = toRows(extras.getJSONArray(key));
                intent.putExtra(key, rows);
            } else {
                intent.putExtra(key, extras.getString(key));
            }
        }
        if ("SOCKET_PUSH_KLINESS_DETAILS_DATA_ACTION".equals(intent.getAction()) && rows != null) {
            keepBars(extras.getString("ktype"), extras.containsKey("history"), rows);
        }
        return intent;
    }

    private static ArrayList<SerializableMap> toRows(JSONArray array) {
        ArrayList<SerializableMap> rows = new ArrayList<SerializableMap>();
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

    private static synchronized void keepBars(String kLineType, boolean history, List<SerializableMap> rows) {
        List<Map<String, String>> bars = klines.get(kLineType);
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
            } else if (!bars.isEmpty() && bars.get(bars.size() - 1).get("HQTIME").equals(bar.get("HQTIME"))) {
                bars.set(bars.size() - 1, bar);
            } else {
                bars.add(bar);
            }
        }
        bars.addAll(0, older);
    }

    /** 该周期已收到的K线，最后一根以行情 quote 的最新价更新；没有该商品的K线时为空 */
    public static synchronized List<SerializableMap> parseKLine(String kLineType, Map<String, String> quote) {
        List<SerializableMap> result = new ArrayList<SerializableMap>();
        List<Map<String, String>> bars = klines.get(kLineType);
        String price = quote.get("NEWPRICE");
        if (bars == null || bars.isEmpty() || !bars.get(0).get("WAREID").equals(quote.get("WAREID"))) {
            return result;
        }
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
