/*
 * Plain click listener, without debouncing, that calls onBackPressed on the
 * AtyContractTransferFrag it holds, for any view it is attached to.
 */
package com.quarilia.mit_atrade.contract;

import android.view.View;

final class ContractTransferBackListener implements View.OnClickListener {
  final AtyContractTransferFrag fragment;

  ContractTransferBackListener(AtyContractTransferFrag fragment) {
    this.fragment = fragment;
  }

  @Override public final void onClick(View v) {
    this.fragment.onBackPressed();
  }
}
