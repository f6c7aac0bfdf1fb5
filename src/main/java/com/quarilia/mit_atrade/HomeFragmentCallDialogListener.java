/*
 * Confirm-button listener that dismisses its dialog and passes the stored number to
 * UpdateManager.downloadAndInstall, built on the fragment's host activity.
 */
package com.quarilia.mit_atrade;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.commons.util.UpdateManager;

/**
 * 弹框确认按钮被单击
 */
final class HomeFragmentCallDialogListener implements DialogInterface.OnClickListener {
	
	/**
	 * 委托Fragment
	 */
	final HomeFragment fragment;

	/**
	 * 传给下载安装的参数
	 */
	final String number;

	/**
	 * 构造方法
	 * @param fragment 委托Fragment
	 */
	HomeFragmentCallDialogListener(HomeFragment fragment, String number) {
		this.fragment = fragment;
		this.number = number;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// getActivity() is read at click time and returns null if the fragment has been detached
		// by then.
		new UpdateManager(fragment.getActivity()).downloadAndInstall(number);
	}
}
