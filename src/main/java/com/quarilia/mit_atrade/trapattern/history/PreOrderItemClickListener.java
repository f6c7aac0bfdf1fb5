/*
 * Shows the type popup for a tapped detail row, first storing that row's index in pageIndex.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class PreOrderItemClickListener implements AdapterView.OnItemClickListener {

    final XhbpFragmentPreOrders orders;

    PreOrderItemClickListener(XhbpFragmentPreOrders order) {
        orders = order;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter positions run one ahead of detailItems, so position 1 reads element 0.
        Map map = (Map) orders.detailItems.get(position - 1);
        orders.pageIndex = position - 1;
        XhbpFragmentPreOrders.showTypePopup(orders, map);
    }
}
