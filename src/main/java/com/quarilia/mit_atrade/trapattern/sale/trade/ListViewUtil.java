/*
 * Forwards a debounced click to BuyingRecommend.onViewClicked, which branches on the clicked
 * view's id; DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
 */
package com.quarilia.mit_atrade.trapattern.sale.trade;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 推荐页：返回：点击交给 onViewClicked
 */
final class ListViewUtil extends DebouncingOnClickListener {
    final BuyingRecommend_ViewBinding binding;
    final BuyingRecommend target;

    ListViewUtil(BuyingRecommend_ViewBinding binding, BuyingRecommend target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        target.onViewClicked(p0);
    }
}
