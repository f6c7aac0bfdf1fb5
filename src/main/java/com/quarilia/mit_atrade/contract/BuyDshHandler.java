/*
 * Passes each message it receives to AtyBuyDshContract.handleMessage, on the thread of the looper
 * this handler was created on.
 */
package com.quarilia.mit_atrade.contract;

import android.os.Handler;
import android.os.Message;

final class BuyDshHandler extends Handler {
  final AtyBuyDshContract contract;

  BuyDshHandler(AtyBuyDshContract contract) {
    this.contract = contract;
  }

  @Override public final void handleMessage(Message msg) {
    this.contract.handleMessage(msg);
  }
}
