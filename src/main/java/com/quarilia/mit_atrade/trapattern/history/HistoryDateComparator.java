/*
 * Orders history rows, each a Map, in descending order of their DATE text followed by their CONTNO
 * text, compared as one plain string.
 */
package com.quarilia.mit_atrade.trapattern.history;

import java.util.Comparator;
import java.util.Map;

final class HistoryDateComparator implements Comparator {
    final TradeDealFragment host;

    HistoryDateComparator(TradeDealFragment trfragmentdeal) {
        host = trfragmentdeal;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        Map map = (Map) obj;
        Map map1 = (Map) obj1;
        String s = (String)map1.get("DATE");
        String s2 = (String)map1.get("CONTNO");
        String s1 = (String)map.get("DATE");
        String s3 = (String)map.get("CONTNO");
        // The operands are swapped to get descending order, so key "B1" sorts before "A9".
        return (s + s2).compareTo(s1 + s3);
    }
}
