/*
 * Debounced click listener whose accepted clicks reach doClick, which simply calls
 * target.onViewClicked with the view. Rapid repeat clicks are filtered by the ButterKnife base
 * class.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ViewClickAction5 extends DebouncingOnClickListener {

    //视图binding
    final XhbpFragmentBuy_ViewBinding binding;

    //Fragment外部类
    final XhbpFragmentBuy target;

    ViewClickAction5(XhbpFragmentBuy_ViewBinding xhbpFragmentBuy_viewBinding, XhbpFragmentBuy xhbpFragmentBuy) {
        super();
        binding = xhbpFragmentBuy_viewBinding;
        target = xhbpFragmentBuy;
    }

    @Override
    public void doClick(View view) {
        target.onViewClicked(view);
    }
}
