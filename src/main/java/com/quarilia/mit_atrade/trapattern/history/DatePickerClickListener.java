/*
 * Opens a DatePickerDialog on the host activity at its stored date, with a DatePickerListener
 * wrapping this listener.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.app.DatePickerDialog;
import android.view.View;

final class DatePickerClickListener implements android.view.View.OnClickListener {
    final AtyXhbpHisCcQuery host;

    DatePickerClickListener(AtyXhbpHisCcQuery atyxhbphisccquery) {
        host = atyxhbphisccquery;
    }

    /**
     * DatePickerDialog months are zero-based, so host.month is taken as 1-based: 3 opens March.
     */
    @Override
    public final void onClick(View view) {
        (new DatePickerDialog(host, new DatePickerListener(this), host.year, host.month - 1, host.day)).show();
    }
}
