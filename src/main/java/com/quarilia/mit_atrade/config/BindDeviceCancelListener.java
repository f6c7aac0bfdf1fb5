/*
 * Handles the cancel button of the device-binding prompt by closing the prompt and changing
 * nothing else on the login screen.
 */
package com.quarilia.mit_atrade.config;

import android.content.DialogInterface;

// 设备绑定提示“取消”：只关闭提示
class BindDeviceCancelListener implements DialogInterface.OnClickListener {
  final LoginActivity loginActivity;

  BindDeviceCancelListener(LoginActivity loginactivity) {
    loginActivity = loginactivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
