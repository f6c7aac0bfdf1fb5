/*
 * On click, closes the dialog, resets the activity's list state through its static helper, empties
 * dataList, and then queries the page left by the reset with the flag set to true.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框，重置列表状态并重新查询
 *
 */
final class CjResetListener implements View.OnClickListener{
	final AtyXhbpHisCjQuery activity;
	final Dialog dialog;

	CjResetListener(AtyXhbpHisCjQuery activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
		AtyXhbpHisCjQuery.resetListState(this.activity);
		this.activity.dataList.clear();
		this.activity.queryDeals(this.activity.pageNo, true);
	}
}
