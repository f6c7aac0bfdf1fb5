/*
 * Debounced click listener for the buy fragment's bound views. The ButterKnife base class filters
 * rapid repeat clicks, then calls doClick, which hands the clicked view to target.onViewClicked.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ViewClickAction extends DebouncingOnClickListener {

    //视图binding
    final XhbpFragmentBuy_ViewBinding binding;

    //Fragment外部类
    final XhbpFragmentBuy target;

    ViewClickAction(XhbpFragmentBuy_ViewBinding xhbpFragmentBuy_viewBinding, XhbpFragmentBuy xhbpFragmentBuy) {
        super();
        binding = xhbpFragmentBuy_viewBinding;
        target = xhbpFragmentBuy;
    }

    @Override
    public void doClick(View view) {
        target.onViewClicked(view);
    }
}
