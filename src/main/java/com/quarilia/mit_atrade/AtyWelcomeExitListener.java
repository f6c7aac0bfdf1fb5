/*
 * Dialog button listener for the welcome screen that dismisses the dialog and then finishes
 * AtyWelcome, whichever button index it receives.
 */
package com.quarilia.mit_atrade;

import android.content.DialogInterface;

/**
 * 退出按钮被单击
 */
final class AtyWelcomeExitListener implements DialogInterface.OnClickListener {

	/**
	 * 委托Activity
	 */
	final AtyWelcome welcome;
	
	/**
	 * 构造方法
	 * @param welcome 委托Activity
	 */
	AtyWelcomeExitListener(AtyWelcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		welcome.finish();
	}
}
