/*
 * Confirms a revoke started by checking a row in the list, using the same steps as
 * RevokeSubmitAltListener. At this point selectedIds already holds the new row plus any earlier
 * selections.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.content.DialogInterface;

final class RevokeSubmitListener implements DialogInterface.OnClickListener {

    final RevokeFragment fragment;

    RevokeSubmitListener(RevokeFragment fragment) {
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
