/*
 * Confirms a revoke started from the revoke button: closes the dialog, shows the progress dialog
 * and sends every id in selectedIds to revokeOrders. RevokeHandler dismisses the progress dialog
 * on message 10008.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.content.DialogInterface;

final class RevokeSubmitAltListener implements DialogInterface.OnClickListener {

    final RevokeFragment fragment;

    RevokeSubmitAltListener(RevokeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
        fragment.progressDialog.setTitleText("操作已经提交");
        fragment.progressDialog.setMessageText("请稍候……");
        fragment.progressDialog.show();
        // 撤单
        fragment.tradeModel.revokeOrders(fragment.selectedIds);
    }
}
