/*
 * Sorts a list of row maps in place by the numeric value of each row's "sort" entry.
 */
package com.quarilia.mit_atrade.commons.util.collections;

import com.quarilia.mit_atrade.commons.util.NumberParser;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class ListHelper {
    // 按 "sort" 字段升序排列（缺失按 0）
    public static void sortList(List<Map<String, Object>> list) {
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                // A missing or null value becomes "null" through String.valueOf and then 0, as
                // does non-numeric text; Collections.sort is stable, so rows with equal keys keep
                // their order.
                return Double.compare(NumberParser.toDouble(String.valueOf(a.get("sort"))),
                        NumberParser.toDouble(String.valueOf(b.get("sort"))));
            }
        });
    }
}
