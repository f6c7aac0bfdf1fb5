/*
 * Sorts order rows, each a Map, by their ORDNO text in descending order.
 */
package com.quarilia.mit_atrade.trapattern.history;

import java.util.Comparator;
import java.util.Map;

final class OrderNoComparator implements Comparator {
    final PagedOrderFragment host;

    OrderNoComparator(PagedOrderFragment pagedorderfragment) {
        host = pagedorderfragment;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        Map objJson1 = (Map) obj;
        String i1 = (String) ((Map) obj1).get("ORDNO");
        String i2 = (String) objJson1.get("ORDNO");
        // This is a text comparison, so "9" sorts ahead of "10". A row without ORDNO throws
        // NullPointerException.
        return (i1.compareTo(i2));
    }
}
