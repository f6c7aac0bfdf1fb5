/*
 * Forwards a debounced click to XhbpFragmentMore.onViewClicked, passing the clicked view so that
 * method can tell which control fired.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MoreViewClickAction1 extends DebouncingOnClickListener {
    final XhbpFragmentMore_ViewBinding binding;
    final XhbpFragmentMore fragment;

    MoreViewClickAction1(XhbpFragmentMore_ViewBinding viewbinding, XhbpFragmentMore xhbpfragmentmore) {
        binding = viewbinding;
        fragment = xhbpfragmentmore;
    }

    /**
     * DebouncingOnClickListener calls doClick only after dropping repeat clicks that arrive too
     * quickly.
     */
    @Override
    public final void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
