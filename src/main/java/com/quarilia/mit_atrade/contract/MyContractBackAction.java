/*
 * Debounced click listener for the back button of AtyMyContract. It forwards the clicked view,
 * whose id makes onViewClicked call finish().
 */
package com.quarilia.mit_atrade.contract;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MyContractBackAction extends DebouncingOnClickListener {
  final AtyMyContract_ViewBinding binding;

  final AtyMyContract contract;

  MyContractBackAction(AtyMyContract_ViewBinding binding, AtyMyContract contract) {
    this.binding = binding;
    this.contract = contract;
  }

  @Override public final void doClick(View view) {
    this.contract.onViewClicked(view);
  }
}
