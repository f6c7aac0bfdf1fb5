/*
 * Dialog button listener for the home fragment that only dismisses the dialog; it neither changes
 * the fragment nor calls into it.
 */
package com.quarilia.mit_atrade;

import android.content.DialogInterface;

/**
 * 关闭按钮被单击
 */
final class HomeFragmentDismissListener implements DialogInterface.OnClickListener {

	/**
	 * 委托Fragment
	 */
	final HomeFragment fragment;
	
	/**
	 * 构造方法
	 * @param fragment 委托Fragment
	 */
	HomeFragmentDismissListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
