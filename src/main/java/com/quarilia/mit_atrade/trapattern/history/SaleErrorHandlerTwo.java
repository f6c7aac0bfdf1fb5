/*
 * Displays the response message in a dialog on the fragment's activity. The message text is the
 * only part the user sees.
 */
package com.quarilia.mit_atrade.trapattern.history;

import com.quarilia.mit_atrade.commons.util.ResponseHandler;

final class SaleErrorHandlerTwo implements ResponseHandler.ResponseCallback {

    final XhbpFragmentSale fragment;

    SaleErrorHandlerTwo(XhbpFragmentSale fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handle(int code, String msg) {
        this.fragment.showDialog(this.fragment.getActivity(), msg);
    }

}
