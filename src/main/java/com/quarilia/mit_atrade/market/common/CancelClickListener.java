/*
 * Dialog button handler that only dismisses the dialog. The fragment it keeps is never read.
 */
package com.quarilia.mit_atrade.market.common;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	final BaseQuotationFragment fragment;

	CancelClickListener(final BaseQuotationFragment source) {
		fragment = source;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
