/*
 * Passes a click on a bound view to the recommend screen's onViewClicked, handing over the view
 * itself so one method can branch on which control fired; DebouncingOnClickListener drops rapid
 * repeat clicks before doClick runs.
 */
package com.quarilia.mit_atrade.trapattern.history;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 点击事件交给 onViewClicked 处理
 * 
 */
final class XhbpBuyingRecommendFirstClickListener extends DebouncingOnClickListener {
  final XhbpBuyingRecommend_ViewBinding binding;
  final XhbpBuyingRecommend recommend;

  XhbpBuyingRecommendFirstClickListener(XhbpBuyingRecommend_ViewBinding binding, XhbpBuyingRecommend recommend) {
    this.binding = binding;
    this.recommend = recommend;
  }

  @Override
  public void doClick(View p0) {
    recommend.onViewClicked(p0);
  }
}
