/*
 * Debounced click hook that delegates to the fragment's onViewClicked, which receives the tapped
 * view and chooses the action.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MoreViewClickAction6 extends DebouncingOnClickListener {
    final XhbpFragmentMore_ViewBinding binding;
    final XhbpFragmentMore fragment;

    MoreViewClickAction6(XhbpFragmentMore_ViewBinding viewbinding, XhbpFragmentMore xhbpfragmentmore) {
        binding = viewbinding;
        fragment = xhbpfragmentmore;
    }

    /**
     * Only clicks accepted by DebouncingOnClickListener arrive here, and each one is forwarded
     * as-is.
     */
    @Override
    public final void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
