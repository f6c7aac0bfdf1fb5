/*
 * Sends each debounced click, together with the view that received it, to
 * XhbpFragmentMore.onViewClicked for handling.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MoreViewClickAction4 extends DebouncingOnClickListener {
    final XhbpFragmentMore_ViewBinding binding;
    final XhbpFragmentMore fragment;

    MoreViewClickAction4(XhbpFragmentMore_ViewBinding viewbinding, XhbpFragmentMore xhbpfragmentmore) {
        binding = viewbinding;
        fragment = xhbpfragmentmore;
    }

    /**
     * Called by the debouncing base class in place of onClick once a click is let through.
     */
    @Override
    public final void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
