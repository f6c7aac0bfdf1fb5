/*
 * Delivers debounced clicks to the fragment's onViewClicked, passing the clicked view without
 * change.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SaleClickListenerI extends DebouncingOnClickListener {

    final XhbpFragmentSale_ViewBinding binding;

    final XhbpFragmentSale fragment;

    SaleClickListenerI(XhbpFragmentSale_ViewBinding binding, XhbpFragmentSale fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    /**
     * This is called only while the debounce flag is set, so a burst of taps results in one call.
     */
    @Override
    public final void doClick(View p0) {
        this.fragment.onViewClicked(p0);
    }

}
