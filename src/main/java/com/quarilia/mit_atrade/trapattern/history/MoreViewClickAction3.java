/*
 * A debounced click listener holding the view binding and the fragment. A click hands the view to
 * the fragment's onViewClicked.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MoreViewClickAction3 extends DebouncingOnClickListener {
    final XhbpFragmentMore_ViewBinding binding;
    final XhbpFragmentMore fragment;

    MoreViewClickAction3(XhbpFragmentMore_ViewBinding viewbinding, XhbpFragmentMore xhbpfragmentmore) {
        binding = viewbinding;
        fragment = xhbpfragmentmore;
    }

    /**
     * The fragment tells the source apart by the view passed in, since each of these listeners
     * calls the same method.
     */
    @Override
    public final void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
