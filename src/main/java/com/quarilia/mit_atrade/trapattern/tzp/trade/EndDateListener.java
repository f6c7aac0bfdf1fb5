/*
 * Handles the end-date pick. It stores the date in the owner's year, month and day and writes it
 * into endDateView as year/MM/dd. It then parses both date views with the owner's dateFormat.
 * Finally it either warns about the range or, when a query is pending, reloads from page 1.
 */
package com.quarilia.mit_atrade.trapattern.tzp.trade;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.util.Date;

final class EndDateListener implements DatePickerDialog.OnDateSetListener {

	EndDateListener(TradeQueryActivity paramTzpQueryActivity) {
		this.owner = paramTzpQueryActivity;
	}

	public final void onDateSet(DatePicker paramDatePicker, int paramInt1,
			int paramInt2, int paramInt3) {
		this.owner.year = paramInt1;
		// DatePicker months are 0-based, so index 2 becomes month 3.
		this.owner.month = (paramInt2 + 1);
		this.owner.day = paramInt3;
		// Month and day below 10 get a leading zero. Month index 2 with day 5 gives /03/05, and
		// month index 10 with day 15 gives /11/15.
		if (this.owner.month < 10)
			if (paramInt3 < 10)
				this.owner.endDateView.setText(this.owner.year + "/0"
						+ this.owner.month + "/0" + this.owner.day);
			else
				this.owner.endDateView.setText(this.owner.year + "/0"
						+ this.owner.month + "/" + this.owner.day);
		else if (paramInt3 < 10)
			this.owner.endDateView.setText(this.owner.year + "/"
					+ this.owner.month + "/0" + this.owner.day);
		else
			this.owner.endDateView.setText(this.owner.year + "/"
					+ this.owner.month + "/" + this.owner.day);
		try {
			// The checks run in order, so only the first problem is shown: a start after the end,
			// then an end later than now. A ParseException skips all checks, and no query runs.
			Date localDate1 = this.owner.dateFormat.parse(this.owner.beginDateView.getText().toString());
			Date localDate2 = this.owner.dateFormat.parse(this.owner.endDateView.getText().toString());
			if (localDate1.after(localDate2))
				this.owner.showToast("结束日期早于开始日期！！！");
			else if (localDate2.after(new Date()))
				this.owner.showToast("结束日期还没发生！！！");
			else if (this.owner.pendingQuery) {
				// The flag is cleared first, so later picks do not re-run the query until
				// something sets pendingQuery again.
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
