package com.quarilia.mit_atrade.contract;

import android.os.Handler;
import android.os.Message;

/**
 * Hands every message to AtyContractFlowDetails.onFlowItemClicked on the thread whose looper this
 * handler uses.
 */
final class ContractFlowHandler extends Handler {
  final AtyContractFlowDetails details;

  ContractFlowHandler(AtyContractFlowDetails details) {
    this.details = details;
  }

  @Override public final void handleMessage(Message msg) {
    AtyContractFlowDetails.onFlowItemClicked(this.details, msg);
  }
}
