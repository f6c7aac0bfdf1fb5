/*
 * Dismisses the PopupWindow it was given when the view it listens to is clicked. The
 * XhbpFragmentPreOrders passed in is kept in a field.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements android.view.View.OnClickListener {
    final XhbpFragmentPreOrders orders;
    final PopupWindow window;

    PopupDismissListener(XhbpFragmentPreOrders orders, android.widget.PopupWindow popupwindow) {
        this.orders = orders;
        window = popupwindow;
    }

    @Override
    public final void onClick(View view) {
        window.dismiss();
    }
}
