/*
 * Sorts order maps by their ORDNO strings, largest first, by swapping the operands of
 * String.compareTo.
 */
package com.quarilia.mit_atrade.trapattern.history;

import java.util.Comparator;
import java.util.Map;

//按委托号降序排列
final class OrderNoComparator2 implements Comparator {

    final RevokeQueryFragment fragment;

    OrderNoComparator2(RevokeQueryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int compare(Object a, Object b) {
        Map<String, String> ma = (Map<String, String>) a;
        Map<String, String> mb = (Map<String, String>) b;
        // The comparison is by characters, not by number, so "9" comes before "10". A map with no
        // ORDNO entry throws a NullPointerException.
        return ((String) mb.get("ORDNO")).compareTo((String) ma.get("ORDNO"));//逆序
    }
}
