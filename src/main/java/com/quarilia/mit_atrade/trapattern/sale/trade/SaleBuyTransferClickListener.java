/*
 * Forwards a debounced click on the buy page's transfer radio button to
 * SaleFragmentBuy.onViewClicked, which branches on the view id to refresh the quantity range.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 买入：委托转让：点击交给 onViewClicked
 */
final class SaleBuyTransferClickListener extends DebouncingOnClickListener {
    final SaleFragmentBuy_ViewBinding binding;
    final SaleFragmentBuy target;

    SaleBuyTransferClickListener(SaleFragmentBuy_ViewBinding binding, SaleFragmentBuy target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        target.onViewClicked(p0);
    }
}
