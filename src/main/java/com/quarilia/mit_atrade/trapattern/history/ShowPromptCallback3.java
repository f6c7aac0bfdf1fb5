/*
 * Response callback that drops the response code and shows errorMsg in a dialog via the buy
 * fragment and its current activity.
 */
package com.quarilia.mit_atrade.trapattern.history;

import com.quarilia.mit_atrade.commons.util.ResponseHandler;

final class ShowPromptCallback3 implements ResponseHandler.ResponseCallback {

    final XhbpFragmentBuy fragment;

    ShowPromptCallback3(XhbpFragmentBuy xhbpFragmentBuy) {
        this.fragment = xhbpFragmentBuy;
    }

    @Override
    public final void handle(int responseCode, String errorMsg) {
        fragment.showDialog(fragment.getActivity(), errorMsg);
    }
}
