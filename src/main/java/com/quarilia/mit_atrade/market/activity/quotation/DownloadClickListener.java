/*
 * Dialog flow for AtyQuotationBase screens: dismiss the dialog, start an UpdateManager download
 * and install from the DOWNURL parameter, then finish the activity.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.commons.util.UpdateManager;

import java.util.Map;

final class DownloadClickListener implements android.content.DialogInterface.OnClickListener {
	final AtyQuotationBase owner;
	final Map downloadParams;

	DownloadClickListener(AtyQuotationBase owner, Map params) {
		this.owner = owner;
		this.downloadParams = params;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		UpdateManager updateManager = new UpdateManager(this.owner);
		// If the DOWNURL entry is missing, toString() throws before finish() is reached.
		updateManager.downloadAndInstall(this.downloadParams.get("DOWNURL").toString());
		this.owner.finish();
	}
}
