/*
 * Sends clicks on the text back control to the activity's onBackPressed, which opens the main
 * screen and finishes the activity.
 */
package com.quarilia.mit_atrade.trapattern.xhbp.trade;

import android.view.View;

/**
 * 直接文字返回点击事件
 */
final class BackClickListener implements View.OnClickListener {
	final XhbpAtyFragmentTransaction activity;

	BackClickListener(XhbpAtyFragmentTransaction activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
