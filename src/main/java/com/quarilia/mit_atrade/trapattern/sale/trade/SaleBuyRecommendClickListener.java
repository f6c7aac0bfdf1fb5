/*
 * Forwards a debounced click on the buy page's dealer-choice button to
 * SaleFragmentBuy.onViewClicked, which opens AtyChooseSaleGp for the selected ware.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 买入：挂牌方：点击交给 onViewClicked
 */
final class SaleBuyRecommendClickListener extends DebouncingOnClickListener {
    final SaleFragmentBuy_ViewBinding binding;
    final SaleFragmentBuy target;

    SaleBuyRecommendClickListener(SaleFragmentBuy_ViewBinding binding, SaleFragmentBuy target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        target.onViewClicked(p0);
    }
}
