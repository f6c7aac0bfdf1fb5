/*
 * A click listener with ButterKnife debouncing whose only job is to call the fragment's
 * onViewClicked with the tapped view.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MoreViewClickAction8 extends DebouncingOnClickListener {
    final XhbpFragmentMore_ViewBinding binding;
    final XhbpFragmentMore fragment;

    MoreViewClickAction8(XhbpFragmentMore_ViewBinding viewbinding, XhbpFragmentMore xhbpfragmentmore) {
        binding = viewbinding;
        fragment = xhbpfragmentmore;
    }

    /**
     * Invoked by the base class for each click it accepts; nothing else happens here.
     */
    @Override
    public final void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
