/*
 * Forwards a click on the recommend page's refresh view to BuyingRecommend.onViewClicked; the
 * debouncing base ignores a repeat click that arrives before the previous one has finished.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 推荐页：刷新：点击交给 onViewClicked
 */
final class BuyingRecommendSwitchClickListener extends DebouncingOnClickListener {
    final BuyingRecommend_ViewBinding binding;
    final BuyingRecommend target;

    BuyingRecommendSwitchClickListener(BuyingRecommend_ViewBinding binding, BuyingRecommend target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        target.onViewClicked(p0);
    }
}
