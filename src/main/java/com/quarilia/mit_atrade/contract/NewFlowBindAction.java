/*
 * Debounced listener on the back button of AtyNewContractFlowDetails. Each click calls its
 * onViewClicked(), which runs onBackPressed, and the view itself is not passed.
 */
package com.quarilia.mit_atrade.contract;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class NewFlowBindAction extends DebouncingOnClickListener {
  final AtyNewContractFlowDetails_ViewBinding binding;

  final AtyNewContractFlowDetails details;

  NewFlowBindAction(AtyNewContractFlowDetails_ViewBinding binding,
      AtyNewContractFlowDetails details) {
    this.binding = binding;
    this.details = details;
  }

  @Override public final void doClick(View view) {
    this.details.onViewClicked();
  }
}
