/*
 * Opens a date picker that starts at the activity's start year, day and 1-based start month, less
 * one because the picker counts from zero. Confirming it makes YkFromDateSetListener write the
 * begin date.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.app.DatePickerDialog;
import android.view.View;

/**
 * 开始日期点击事件：弹出日期选择对话框
 *
 */
final class YkFromDateClickListener implements View.OnClickListener{
	final AtyXhbpHisYkQuery activity;

	YkFromDateClickListener(AtyXhbpHisYkQuery activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		//用户弹出日期选择对话框
		DatePickerDialog dpd = new DatePickerDialog(activity, new YkFromDateSetListener(this), activity.startYear, activity.startMonth - 1, activity.startDay);  
		dpd.show();
	}
}
