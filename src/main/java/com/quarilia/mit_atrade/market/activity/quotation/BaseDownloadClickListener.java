/*
 * Closes a dialog, hands the DOWNURL entry of the stored parameters to UpdateManager to download
 * and install, then finishes the owning NewAtyQuotationBase activity.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.commons.util.UpdateManager;

import java.util.Map;

final class BaseDownloadClickListener implements
		android.content.DialogInterface.OnClickListener {
	final NewAtyQuotationBase owner;

	final Map downloadParams;

	BaseDownloadClickListener(NewAtyQuotationBase owner, Map params) {
		this.owner = owner;
		this.downloadParams = params;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		UpdateManager mUpdateManager = new UpdateManager(this.owner);
		// The map must hold a non-null DOWNURL value, because its toString() is the address passed
		// on.
		mUpdateManager.downloadAndInstall(downloadParams.get(
				"DOWNURL").toString());
		this.owner.finish();
	}
}
