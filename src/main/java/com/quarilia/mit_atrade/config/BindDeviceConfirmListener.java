/*
 * Handles the confirm button of the device-binding prompt by asking the login screen to update the
 * device sign code.
 */
package com.quarilia.mit_atrade.config;

import android.content.DialogInterface;

// 设备绑定提示“确定”：更新设备签名（登记本机）
class BindDeviceConfirmListener implements DialogInterface.OnClickListener {
  final LoginActivity loginActivity;

  BindDeviceConfirmListener(LoginActivity loginactivity) {
    loginActivity = loginactivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    loginActivity.updateSignCode();
  }
}
