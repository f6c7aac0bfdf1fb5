/*
 * Takes the date the user confirms in the picker, stores it in the activity's endDate as
 * year-month-day text, and shows that same text in endDateView.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 结束日期设置事件：用户点击确认后设置结束日期
 *
 */
final class YkToDateSetListener implements DatePickerDialog.OnDateSetListener {
	final YkToDateClickListener dateClickListener;

	YkToDateSetListener(
			YkToDateClickListener dateClickListener) {
		this.dateClickListener = dateClickListener;
	}

	@Override
	public final void onDateSet(DatePicker arg0, int yearParam, int monthParam, int dayParam) { 
		// The picker's month starts at zero, so one is added here, and %02d pads with a zero:
		// month index 0 and day 7 become "-01-07".
		this.dateClickListener.activity.endDate = String.format("%d-%02d-%02d", yearParam, monthParam + 1, dayParam);
		this.dateClickListener.activity.endDateView.setText(this.dateClickListener.activity.endDate);
	}
}
