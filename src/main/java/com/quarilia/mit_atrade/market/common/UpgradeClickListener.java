/*
 * Upgrade button handler. It dismisses the dialog, starts UpdateManager's download and install
 * with the reply's "DOWNURL" value, then finishes the hosting activity.
 */
package com.quarilia.mit_atrade.market.common;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.commons.util.UpdateManager;

import java.util.Map;

final class UpgradeClickListener implements DialogInterface.OnClickListener {

	final BaseQuotationFragment fragment;
	final Map updateInfo;
	UpgradeClickListener(final BaseQuotationFragment source,
			final Map rtnMapData) {
		fragment = source;
		updateInfo = rtnMapData;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		// 立刻升级
		UpdateManager updateManager = new UpdateManager(this.fragment.getActivity());
		// "DOWNURL" must be in the reply, because toString is called on its value.
		updateManager.downloadAndInstall(updateInfo.get("DOWNURL").toString());
		fragment.getActivity().finish();
	}
}
