/*
 * Keeps the quote rows of one table and applies pushed updates, price-change marks and sorting to
 * them. The constructor turns each incoming row into a string map that is shared by records and by
 * an EntyMarket, so a write through either list changes the same data. update merges pushed rows
 * by key and flags price moves, restoreColor clears a flag, and sort reorders both lists together.
 * These three methods are synchronized on the instance.
 */
package com.quarilia.mit_atrade.commons.widget.priceListview.entity.data;

import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;
import com.quarilia.mit_atrade.trapattern.common.bean.SerializableMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行情表：每个品种一行（EntyMarket），推送数据按 KEY（没有时按 WAREID）合并到对应行，
 * 最新价变动的行记下变动时间并置 newPriceColor（"1" 涨 / "2" 跌），由 restoreColor 恢复。
 */
public class MarketData {

	/** 排序列号（表头标签）对应的字段 */
	public static final String[] COLUMNS = { "WAREID", "NEWPRICE", "RAISELOSE", "ZDF", "OPENPRICE", "SETPRICE",
			"HIGHPRICE", "LOWPRICE", "HODENUM", "BUYPRICE1", "BUYQTY1", "SALPRICE1", "SALQTY1", "AVGPRICE", "CONTNUM" };

	/** 原始行情记录，与 markets 同序、同一 Map */
	private final List<Map<String, String>> records = new ArrayList<Map<String, String>>();
	/**
	 * Has the same length and order as records, and sort keeps the two aligned.
	 */
	private final List<EntyMarket> markets = new ArrayList<EntyMarket>();
	/** 行 KEY -> 最近一次价格变动的时间 */
	private final Map<String, Long> updateTimes = new HashMap<String, Long>();

	public MarketData(List<? extends Map> rows) {
		if (rows != null) {
			for (Map row : rows) {
				Map<String, String> record = new HashMap<String, String>();
				// Keys and non-null values are converted to strings, and null values stay null.
				putAll(record, row);
				records.add(record);
				markets.add(new EntyMarket(record));
			}
		}
	}

	private static void putAll(Map<String, String> target, Map<?, ?> source) {
		for (Map.Entry<?, ?> e : source.entrySet()) {
			target.put(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
		}
	}

	private static String keyOf(Map<?, ?> row) {
		Object key = row.get("KEY");
		// A row with neither KEY nor WAREID gets the string "null" as its key.
		return String.valueOf(key != null ? key : row.get("WAREID"));
	}

	private EntyMarket find(String key) {
		// Scans linearly and returns the first matching row, so each pushed row costs time
		// proportional to the table size.
		for (EntyMarket market : markets) {
			if (key.equals(keyOf(market.getFieldMap()))) {
				return market;
			}
		}
		return null;
	}

	public List<EntyMarket> getMarkets() {
		return markets;
	}

	public List<EntyMarket> getMarketList() { return getMarkets(); }

	public List<Map<String, String>> getRecords() {
		return records;
	}

	public List<Map<String, String>> getSourceData() { return getRecords(); }

	public List<String> getWareIds() {
		List<String> ids = new ArrayList<String>();
		for (EntyMarket market : markets) {
			ids.add(market.getWareId());
		}
		return ids;
	}

	public List<String> getWareNames() {
		List<String> names = new ArrayList<String>();
		for (EntyMarket market : markets) {
			names.add(market.getWareName());
		}
		return names;
	}

	public Map<String, Long> getUpdateTimes() {
		return updateTimes;
	}

	/**
	 * 合并推送的行情（元素为 Map 或 SerializableMap）；不在表中的品种忽略。
	 */
	public synchronized void update(List<?> pushed) {
		for (Object item : pushed) {
			Map<?, ?> row = item instanceof SerializableMap ? ((SerializableMap) item).getMap() : (Map<?, ?>) item;
			String key = keyOf(row);
			EntyMarket market = find(key);
			if (market == null) {
				continue;
			}
			Map<String, String> fields = market.getFieldMap();
			String oldPrice = fields.get("NEWPRICE");
			putAll(fields, row);
			// A move from 10.5 to 10.8 compares as 1 and sets flag 1. Two unparsable prices both
			// become negative infinity and compare equal, which leaves the flag untouched.
			int change = Double.compare(toDouble(fields.get("NEWPRICE")), toDouble(oldPrice));
			// A row with no earlier price gets no flag on its first value.
			if (oldPrice != null && change != 0) {
				fields.put("newPriceColor", change > 0 ? "1" : "2");
				updateTimes.put(key, System.currentTimeMillis());
			}
		}
	}

	public void updateQuotes(List<SerializableMap> pushed) { update(pushed); }

	/**
	 * 恢复一行的字体背景颜色
	 */
	public synchronized void restoreColor(String key) {
		// The time entry is dropped even when no row matches the key.
		updateTimes.remove(key);
		EntyMarket market = find(key);
		if (market != null) {
			market.getFieldMap().put("newPriceColor", "");
			market.getColorMap().clear();
		}
	}

	/**
	 * 按列排序（列号见 COLUMNS，0 为商品代码），排序后各行的排序键为其名次
	 */
	public synchronized void sort(int column, final boolean ascending) {
		final String field = COLUMNS[column];
		List<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < markets.size(); i++) {
			order.add(i);
		}
		Collections.sort(order, new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				String x = records.get(a).get(field);
				String y = records.get(b).get(field);
				// Codes compare as text and every other column as numbers. For example, prices 5,
				// "--" and 3 sorted ascending come out as "--", 3, 5 and get sort keys 0, 1 and 2.
				int c = "WAREID".equals(field) ? String.valueOf(x).compareTo(String.valueOf(y))
						: Double.compare(toDouble(x), toDouble(y));
				// Negating the result reverses the order. Collections.sort is stable, so equal
				// values keep their previous relative order.
				return ascending ? c : -c;
			}
		});
		List<EntyMarket> sortedMarkets = new ArrayList<EntyMarket>();
		List<Map<String, String>> sortedRecords = new ArrayList<Map<String, String>>();
		for (int i : order) {
			// The sort key becomes the row's rank, its position in the new order.
			markets.get(i).setSortKey(sortedMarkets.size());
			sortedMarkets.add(markets.get(i));
			sortedRecords.add(records.get(i));
		}
		// The lists are refilled in place rather than replaced, so lists already returned by
		// getMarkets and getRecords see the new order.
		markets.clear();
		markets.addAll(sortedMarkets);
		records.clear();
		records.addAll(sortedRecords);
	}

	/** 非数字（"--"、空）排在最小 */
	private static double toDouble(String value) {
		try {
			return Double.parseDouble(value);
		} catch (Exception e) {
			// This also covers null, because parseDouble throws on it.
			return Double.NEGATIVE_INFINITY;
		}
	}
}
