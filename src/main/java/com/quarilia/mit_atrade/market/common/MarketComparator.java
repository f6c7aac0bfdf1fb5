/*
 * Orders market entries by the natural order of their sort keys. Both arguments are cast to
 * EntyMarket, so any other type throws ClassCastException.
 */
package com.quarilia.mit_atrade.market.common;

import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;

import java.util.Comparator;

//行情数据排序
final class MarketComparator implements Comparator {
    final NewFragQuotation hode;

    MarketComparator(NewFragQuotation fragment) {
        this.hode = fragment;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        EntyMarket e0 = (EntyMarket) arg0;
        EntyMarket e1 = (EntyMarket) arg1;
        return e0.getSortKey().compareTo(e1.getSortKey());
    }
}
