/*
 * On click, closes the dialog, resets the activity's list state through its static helper, empties
 * dataList, and then calls queryHisDeal for the page left by the reset with the flag set to true.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框，重置列表状态并重新查询
 *
 */
final class YkResetListener implements View.OnClickListener{
	final AtyXhbpHisYkQuery activity;
	final Dialog dialog;

	YkResetListener(AtyXhbpHisYkQuery activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
		AtyXhbpHisYkQuery.resetListState(this.activity);
		this.activity.dataList.clear();
		this.activity.queryHisDeal(this.activity.pageNo, true);
	}
}
