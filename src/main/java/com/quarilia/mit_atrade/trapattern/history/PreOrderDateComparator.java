/*
 * Sorts pre-order rows, each a Map, in descending order of the string formed from DATE then
 * CONTNO, comparing the second argument's key to the first's.
 */
package com.quarilia.mit_atrade.trapattern.history;

import java.util.Comparator;
import java.util.Map;

final class PreOrderDateComparator implements Comparator {
    final XhbpFragmentPreOrders host;

    PreOrderDateComparator(XhbpFragmentPreOrders fragPreOrder) {
        host = fragPreOrder;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        Map objJson = (Map) obj;
        Map objJson1 = (Map) obj1;
        String i1 = (String) objJson1.get("DATE");
        String i11 = (String) objJson1.get("CONTNO");
        String i2 = (String) objJson.get("DATE");
        String i22 = (String) objJson.get("CONTNO");
        // Null values concatenate as the text "null" instead of throwing, and "B2" sorts before
        // "A9".
        return (i1 + i11).compareTo(i2 + i22);
    }
}
