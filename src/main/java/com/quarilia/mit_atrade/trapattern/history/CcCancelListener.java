/*
 * Closes the dialog it was built with when its view is clicked, and leaves the query screen's list
 * and dates as they are.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.app.Dialog;
import android.view.View;

/**
 * 取消按钮：关闭对话框
 *
 */
final class CcCancelListener implements View.OnClickListener{
	final AtyXhbpHisCcQuery activity;
	final Dialog dialog;

	CcCancelListener(AtyXhbpHisCcQuery activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
