/*
 * When the cash or the dock pay-type button becomes checked, the fragment recomputes its quantity
 * range. Unchecked callbacks and other ids do nothing.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.widget.CompoundButton;

import com.quarilia.mit_atrade.bp.F130.R;

final class PayTypeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final XhbpFragmentSale fragment;

    PayTypeCheckListener(XhbpFragmentSale fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                // Both ids take the same action, so the range is refreshed whichever pay type is
                // picked.
                case R.id.rbtn_cash:
                    this.fragment.refreshQuantityRange();
                    break;
                case R.id.rbtn_dock:
                    this.fragment.refreshQuantityRange();
                    break;
            }
        }
    }

}
