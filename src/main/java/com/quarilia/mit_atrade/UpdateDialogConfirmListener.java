/*
 * On the update dialog's confirm button it dismisses the dialog, starts UpdateManager's
 * download-and-install from the DOWNURL entry of updateInfo, then finishes the host activity.
 */
package com.quarilia.mit_atrade;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.commons.util.UpdateManager;

import java.util.Map;

final class UpdateDialogConfirmListener implements android.content.DialogInterface.OnClickListener {
    final QuotationFragment fragment;
    final Map updateInfo;


    UpdateDialogConfirmListener(QuotationFragment quotationfragment, Map info) {
        fragment = quotationfragment;
        updateInfo = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        (new UpdateManager(fragment.getActivity())).downloadAndInstall(updateInfo.get("DOWNURL").toString());
        // Both getActivity calls need the fragment to still be attached, and updateInfo must
        // contain DOWNURL, or the click throws before finishing.
        fragment.getActivity().finish();
    }
}
