/*
 * Handles the start-date pick. It saves the date in the owner's year, month and day and shows it
 * in beginDateView as year/MM/dd. It then re-reads both views with the owner's dateFormat to
 * validate the range. Only a valid range with a pending query triggers a reload from the first
 * page.
 */
package com.quarilia.mit_atrade.trapattern.tzp.trade;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.util.Date;

final class StartDateListener implements DatePickerDialog.OnDateSetListener {

	StartDateListener(TradeQueryActivity paramTzpQueryActivity) {
		this.owner = paramTzpQueryActivity;
	}

	public final void onDateSet(DatePicker paramDatePicker, int paramInt1,
			int paramInt2, int paramInt3) {
		this.owner.year = paramInt1;
		// Converts the picker's 0-based month, so index 0 is stored as 1.
		this.owner.month = (paramInt2 + 1);
		this.owner.day = paramInt3;
		// Zero-pads month and day below 10. Month index 8 with day 7 gives /09/07, and index 11
		// with day 25 gives /12/25.
		if (this.owner.month < 10)
			if (paramInt3 < 10)
				this.owner.beginDateView
						.setText(this.owner.year + "/0" + this.owner.month
								+ "/0" + this.owner.day);
			else
				this.owner.beginDateView
						.setText(this.owner.year + "/0" + this.owner.month + "/"
								+ this.owner.day);
		else if (paramInt3 < 10)
			this.owner.beginDateView.setText(this.owner.year + "/"
					+ this.owner.month + "/0" + this.owner.day);
		else
			this.owner.beginDateView.setText(this.owner.year + "/"
					+ this.owner.month + "/" + this.owner.day);
		try {
			Date localDate1 = this.owner.dateFormat.parse(this.owner.beginDateView.getText().toString());
			Date localDate2 = this.owner.dateFormat.parse(this.owner.endDateView.getText().toString());
			// The first failing check wins: a start later than now, then a start after the end,
			// then an end later than now. An unparsable view text ends in the catch without any
			// query.
			if (localDate1.after(new Date()))
				this.owner.showToast("开始日期还没发生！！！");
			else if (localDate1.after(localDate2))
				this.owner.showToast("结束日期早于开始日期！！！");
			else if (localDate2.after(new Date()))
				this.owner.showToast("结束日期还没发生！！！");
			else if (this.owner.pendingQuery) {
				// Consumes the pending flag so one pick triggers at most one reload.
				this.owner.pendingQuery = false;
				// 新的日期范围从第一页查起（同下拉重新加载）
				this.owner.refreshing = false;
				TradeQueryActivity.resetPage(this.owner);
				this.owner.queryData();
			}
		} catch (ParseException localParseException) {
			localParseException.printStackTrace();
		}
	}

	final TradeQueryActivity owner;
}
