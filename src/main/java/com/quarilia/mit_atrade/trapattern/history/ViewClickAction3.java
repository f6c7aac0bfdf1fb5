/*
 * Forwards debounced clicks to the buy fragment. DebouncingOnClickListener suppresses rapid
 * repeats and calls doClick, which passes the clicked view to target.onViewClicked.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ViewClickAction3 extends DebouncingOnClickListener {

    //视图binding
    final XhbpFragmentBuy_ViewBinding binding;

    //Fragment外部类
    final XhbpFragmentBuy target;

    ViewClickAction3(XhbpFragmentBuy_ViewBinding xhbpFragmentBuy_viewBinding, XhbpFragmentBuy xhbpFragmentBuy) {
        super();
        binding = xhbpFragmentBuy_viewBinding;
        target = xhbpFragmentBuy;
    }

    @Override
    public void doClick(View view) {
        target.onViewClicked(view);
    }
}
