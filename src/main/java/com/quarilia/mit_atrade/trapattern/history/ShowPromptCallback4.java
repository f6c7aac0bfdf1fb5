/*
 * Ignores responseCode and hands the error message to the buy fragment, which shows it in a dialog
 * on its current activity.
 */
package com.quarilia.mit_atrade.trapattern.history;

import com.quarilia.mit_atrade.commons.util.ResponseHandler;

final class ShowPromptCallback4 implements ResponseHandler.ResponseCallback {

    final XhbpFragmentBuy fragment;

    ShowPromptCallback4(XhbpFragmentBuy xhbpFragmentBuy) {
        this.fragment = xhbpFragmentBuy;
    }

    @Override
    public final void handle(int responseCode, String errorMsg) {
        fragment.showDialog(fragment.getActivity(), errorMsg);
    }
}
