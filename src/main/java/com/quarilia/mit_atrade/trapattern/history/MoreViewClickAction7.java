/*
 * Forwards clicks to XhbpFragmentMore.onViewClicked through ButterKnife's
 * DebouncingOnClickListener, so rapid double taps count once.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MoreViewClickAction7 extends DebouncingOnClickListener {
    final XhbpFragmentMore_ViewBinding binding;
    final XhbpFragmentMore fragment;

    MoreViewClickAction7(XhbpFragmentMore_ViewBinding viewbinding, XhbpFragmentMore xhbpfragmentmore) {
        binding = viewbinding;
        fragment = xhbpfragmentmore;
    }

    /**
     * The view argument lets onViewClicked pick the branch for whichever control was tapped.
     */
    @Override
    public final void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
