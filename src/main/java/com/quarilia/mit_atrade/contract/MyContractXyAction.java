/*
 * Debounced listener for one AtyMyContract row. Forwarding the clicked view lets onViewClicked
 * match its id and open AtyContractTransferFrag.
 */
package com.quarilia.mit_atrade.contract;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MyContractXyAction extends DebouncingOnClickListener {
  final AtyMyContract_ViewBinding binding;

  final AtyMyContract contract;

  MyContractXyAction(AtyMyContract_ViewBinding binding, AtyMyContract contract) {
    this.binding = binding;
    this.contract = contract;
  }

  @Override public final void doClick(View view) {
    this.contract.onViewClicked(view);
  }
}
