/*
 * ButterKnife debounced listener: repeat clicks in quick succession are dropped by the base class,
 * and each accepted click is forwarded to the buy fragment's onViewClicked with the view.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ViewClickAction2 extends DebouncingOnClickListener {

    //视图binding
    final XhbpFragmentBuy_ViewBinding binding;

    //Fragment外部类
    final XhbpFragmentBuy target;

    ViewClickAction2(XhbpFragmentBuy_ViewBinding xhbpFragmentBuy_viewBinding, XhbpFragmentBuy xhbpFragmentBuy) {
        super();
        binding = xhbpFragmentBuy_viewBinding;
        target = xhbpFragmentBuy;
    }

    @Override
    public void doClick(View view) {
        target.onViewClicked(view);
    }
}
