/*
 * Bridges ResponseHandler replies back into LoginActivity; it holds only the activity passed at
 * construction and calls into it on whatever thread invokes handle.
 */
package com.quarilia.mit_atrade.config;

import com.quarilia.mit_atrade.commons.util.ResponseHandler;

class SignatureUpdateCallback implements ResponseHandler.ResponseCallback {
  final LoginActivity loginActivity;

  SignatureUpdateCallback(LoginActivity loginactivity) {
    loginActivity = loginactivity;

  }

  /**
   * Only code 102 is handled, by sending the device and signature update again. Other codes are
   * ignored.
   */
  @Override
  public void handle(int arg0, String arg1) {
    switch (arg0) {
      case 102:
        // 更新签名
        loginActivity.updateSignCode();
        break;
      default:
    }
  }
}
