/*
 * Wraps XhbpFragmentMore.onViewClicked as a debounced click listener; the clicked view is passed
 * through unchanged.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MoreViewClickAction5 extends DebouncingOnClickListener {
    final XhbpFragmentMore_ViewBinding binding;
    final XhbpFragmentMore fragment;

    MoreViewClickAction5(XhbpFragmentMore_ViewBinding viewbinding, XhbpFragmentMore xhbpfragmentmore) {
        binding = viewbinding;
        fragment = xhbpfragmentmore;
    }

    /**
     * Repeat taps close together are filtered by the base class before they reach this method.
     */
    @Override
    public final void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
