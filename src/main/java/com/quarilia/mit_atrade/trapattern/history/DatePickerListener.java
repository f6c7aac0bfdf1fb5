package com.quarilia.mit_atrade.trapattern.history;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

//日期选择回调
final class DatePickerListener implements DatePickerDialog.OnDateSetListener {

    final DatePickerClickListener clickListener;

    DatePickerListener(DatePickerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * monthOfYear is zero-based, so 1 is added. Month 2 and day 7 become "03" and "07".
     */
    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // 更新日期控件 小于10加0
        clickListener.host.beginDate = String.format("%d-%02d-%02d", year, (monthOfYear + 1), dayOfMonth);
        // beginDate is stored first, so the text view and the field always hold the same
        // string.
        clickListener.host.beginDateView.setText(clickListener.host.beginDate);
    }

}
