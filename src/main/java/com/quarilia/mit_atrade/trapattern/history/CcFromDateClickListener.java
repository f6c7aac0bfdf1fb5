/*
 * Opens a date picker that starts at the activity's year, day and 1-based month, less one because
 * the picker counts months from zero. Confirming the picker makes CcFromDateSetListener write the
 * activity's end date.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.app.DatePickerDialog;
import android.view.View;

/**
 * 结束日期点击事件：弹出日期选择对话框
 *
 */
final class CcFromDateClickListener implements View.OnClickListener{
	final AtyXhbpHisCcQuery activity;

	CcFromDateClickListener(AtyXhbpHisCcQuery activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		//用户弹出日期选择对话框
		DatePickerDialog dpd = new DatePickerDialog(activity, new CcFromDateSetListener(this), activity.year, activity.month - 1, activity.day);  
		dpd.show();
	}
}
