/*
 * Click listener built on ButterKnife's debouncer: accepted clicks reach doClick, which delegates
 * to onViewClicked on the buy fragment, passing along the clicked view.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ViewClickAction4 extends DebouncingOnClickListener {

    //视图binding
    final XhbpFragmentBuy_ViewBinding binding;

    //Fragment外部类
    final XhbpFragmentBuy target;

    ViewClickAction4(XhbpFragmentBuy_ViewBinding xhbpFragmentBuy_viewBinding, XhbpFragmentBuy xhbpFragmentBuy) {
        super();
        binding = xhbpFragmentBuy_viewBinding;
        target = xhbpFragmentBuy;
    }

    @Override
    public void doClick(View view) {
        target.onViewClicked(view);
    }
}
