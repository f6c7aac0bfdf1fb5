/*
 * Debounced click listener that calls AtyBuyDshContract.onViewClicked() with no argument, so that
 * method cannot tell which view was clicked.
 */
package com.quarilia.mit_atrade.contract;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BuyDshBindAction extends DebouncingOnClickListener {
  final AtyBuyDshContract_ViewBinding binding;

  final AtyBuyDshContract contract;

  BuyDshBindAction(AtyBuyDshContract_ViewBinding binding, AtyBuyDshContract contract) {
    this.binding = binding;
    this.contract = contract;
  }

  @Override public final void doClick(View view) {
    this.contract.onViewClicked();
  }
}
