/*
 * Opens a date picker that starts at the activity's year, day and 1-based month, less one because
 * the picker counts months from zero. Confirming the picker makes CjFromDateSetListener write the
 * activity's begin date.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.app.DatePickerDialog;
import android.view.View;

/**
 * 开始日期点击事件：弹出日期选择对话框
 *
 */
final class CjFromDateClickListener implements View.OnClickListener{
	final AtyXhbpHisCjQuery activity;

	CjFromDateClickListener(AtyXhbpHisCjQuery activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 用户弹出日期选择对话框
		DatePickerDialog dpd = new DatePickerDialog(this.activity, new CjFromDateSetListener(
				this), this.activity.year, this.activity.month - 1,
				this.activity.day);
		dpd.show();
	}
}
