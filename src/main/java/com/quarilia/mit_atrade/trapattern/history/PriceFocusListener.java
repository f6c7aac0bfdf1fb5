/*
 * Pads the price field to two decimals when it loses focus, then moves the cursor to the end of
 * the new text.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

final class PriceFocusListener implements View.OnFocusChangeListener {

    final XhbpFragmentSale fragment;

    PriceFocusListener(XhbpFragmentSale fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // This runs only on focus loss, so typing is never changed in the middle of an edit. An
        // empty field stays empty.
        if (hasFocus == false) {
            if (this.fragment.etPrice != null && this.fragment.etPrice.getText() != null
                    && !this.fragment.etPrice.getText().toString().equals("")) {
                String soureStr = this.fragment.etPrice.getText().toString();
                // A price with no decimal point gets ".00", so "12" becomes "12.00".
                if (!soureStr.contains(".")) {
                    soureStr = soureStr + ".00";
                    this.fragment.etPrice.setText(soureStr);
                    this.fragment.etPrice.setSelection(soureStr.length());
                } else {
                    // Only the text after the first point is checked. "12.5" gives "5", one digit,
                    // so the field becomes "12.50". "12." and "12.345" are left unchanged.
                    String temp = soureStr.substring(soureStr.indexOf(".") + 1, soureStr.length());
                    if (temp.length() == 1) {
                        soureStr = soureStr + "0";
                        this.fragment.etPrice.setText(soureStr);
                        this.fragment.etPrice.setSelection(soureStr.length());
                    }
                }
            }
        }
    }

}
