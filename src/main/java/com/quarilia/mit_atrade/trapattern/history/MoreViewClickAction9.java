/*
 * Delegates debounced clicks to XhbpFragmentMore.onViewClicked, keeping the view binding and the
 * fragment it was created with.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MoreViewClickAction9 extends DebouncingOnClickListener {
    final XhbpFragmentMore_ViewBinding binding;
    final XhbpFragmentMore fragment;

    MoreViewClickAction9(XhbpFragmentMore_ViewBinding viewbinding, XhbpFragmentMore xhbpfragmentmore) {
        binding = viewbinding;
        fragment = xhbpfragmentmore;
    }

    /**
     * The clicked view is passed along so the shared handler can identify its source.
     */
    @Override
    public final void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
