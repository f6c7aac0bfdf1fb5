/*
 * Takes the date the user confirms in the picker, stores it in the activity's beginDate as
 * year-month-day text, and shows that same text in beginDateView.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 开始日期设置事件：用户点击确认后设置开始日期
 *
 */
final class CjFromDateSetListener implements DatePickerDialog.OnDateSetListener {
	final CjFromDateClickListener dateClickListener;

	CjFromDateSetListener(
			CjFromDateClickListener dateClickListener) {
		this.dateClickListener = dateClickListener;
	}

	@Override
	public final void onDateSet(DatePicker arg0, int yearParam, int monthParam, int dayParam) { 
		// The picker's month starts at zero, so one is added here, and %02d pads with a zero:
		// month index 0 and day 7 become "-01-07".
		this.dateClickListener.activity.beginDate = String.format("%d-%02d-%02d", yearParam, monthParam + 1, dayParam);
		this.dateClickListener.activity.beginDateView.setText(this.dateClickListener.activity.beginDate);
	}
}
