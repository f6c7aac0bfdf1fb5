/*
 * Dialog button handler that only dismisses the dialog and leaves the owning activity running,
 * unlike the download listeners.
 */
package com.quarilia.mit_atrade.market.activity.quotation;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final NewAtyQuotationBase owner;

	DismissClickListener(NewAtyQuotationBase owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
