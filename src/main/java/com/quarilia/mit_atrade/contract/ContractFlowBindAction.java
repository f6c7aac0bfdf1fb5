/*
 * Debounced click listener that calls AtyContractFlowDetails.onViewClicked() for the view it is
 * attached to, without passing the clicked view.
 */
package com.quarilia.mit_atrade.contract;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ContractFlowBindAction extends DebouncingOnClickListener {
  final AtyContractFlowDetails_ViewBinding binding;

  final AtyContractFlowDetails details;

  ContractFlowBindAction(AtyContractFlowDetails_ViewBinding binding,
      AtyContractFlowDetails details) {
    this.binding = binding;
    this.details = details;
  }

  /**
   * The clicked view is ignored.
   */
  @Override public final void doClick(View view) {
    this.details.onViewClicked();
  }
}
