/*
 * Response callback that ignores the response code and shows the error message in a dialog through
 * the buy fragment, using its current activity.
 */
package com.quarilia.mit_atrade.trapattern.history;

import com.quarilia.mit_atrade.commons.util.ResponseHandler;

final class ShowPromptCallback implements ResponseHandler.ResponseCallback {

    final XhbpFragmentBuy fragment;

    ShowPromptCallback(XhbpFragmentBuy xhbpFragmentBuy) {
        this.fragment = xhbpFragmentBuy;
    }

    @Override
    public final void handle(int responseCode, String errorMsg) {
        fragment.showDialog(fragment.getActivity(), errorMsg);
    }
}
