/*
 * Forwards a debounced click on the sell page's place-order button to
 * SaleFragmentSale.onViewClicked, which branches on the view id.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 卖出：下单：点击交给 onViewClicked
 */
final class PlaceOrderClickListener extends DebouncingOnClickListener {
    final SaleFragmentSale_ViewBinding binding;
    final SaleFragmentSale target;

    PlaceOrderClickListener(SaleFragmentSale_ViewBinding binding, SaleFragmentSale target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        target.onViewClicked(p0);
    }
}
