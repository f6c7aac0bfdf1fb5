/*
 * Routes clicks on a view of XhbpFragmentMore to its onViewClicked, with the view as the argument,
 * after ButterKnife's debouncing.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MoreViewClickAction2 extends DebouncingOnClickListener {
    final XhbpFragmentMore_ViewBinding binding;
    final XhbpFragmentMore fragment;

    MoreViewClickAction2(XhbpFragmentMore_ViewBinding viewbinding, XhbpFragmentMore xhbpfragmentmore) {
        binding = viewbinding;
        fragment = xhbpfragmentmore;
    }

    /**
     * Every click that passes the debounce goes to the single shared handler on the fragment.
     */
    @Override
    public final void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
