/*
 * Closes the popup on any item tap; only the first item (position 0) then opens
 * XhbpAtyZhaipaiTurn, passing the row map as the "map" extra.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import java.io.Serializable;
import java.util.Map;

final class PopupMenuItemClickListener implements AdapterView.OnItemClickListener {

    final PopupWindow window;
    final Map map;
    final XhbpFragmentPreOrders orders;

    PopupMenuItemClickListener(XhbpFragmentPreOrders order, PopupWindow popupWindow, Map map) {
        orders = order;
        window = popupWindow;
        this.map = map;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The popup is dismissed before the switch, so a tap on any other position only closes it.
        window.dismiss();
        Intent intent = new Intent();
        switch (position) {
            case 0:
                intent.setClass(orders.getActivity(), XhbpAtyZhaipaiTurn.class);
                // The map must be Serializable; otherwise this cast throws ClassCastException
                // before the activity starts.
                intent.putExtra("map", (Serializable)map);
                orders.startActivity(intent);
                break;
        }



    }
}
