/*
 * Ignores the response code and passes the error message to the buy fragment's showDialog, with
 * the fragment's activity as the Context.
 */
package com.quarilia.mit_atrade.trapattern.history;

import com.quarilia.mit_atrade.commons.util.ResponseHandler;

final class ShowPromptCallback2 implements ResponseHandler.ResponseCallback {

    final XhbpFragmentBuy fragment;

    ShowPromptCallback2(XhbpFragmentBuy xhbpFragmentBuy) {
        this.fragment = xhbpFragmentBuy;
    }

    @Override
    public final void handle(int responseCode, String errorMsg) {
        fragment.showDialog(fragment.getActivity(), errorMsg);
    }
}
