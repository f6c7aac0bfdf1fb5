/*
 * Covers cancellation of the SMS dialog through the OnCancelListener path rather than a button, so
 * mBtnGetSms also becomes clickable again on that route.
 */
package com.quarilia.mit_atrade.config;

import android.content.DialogInterface;

// 短信验证码对话框被取消：获取短信验证码按钮恢复可点
class SmsDialogCancelListener implements DialogInterface.OnCancelListener {
  final LoginActivity loginActivity;

  SmsDialogCancelListener(LoginActivity loginactivity) {
    loginActivity = loginactivity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    loginActivity.mBtnGetSms.setClickable(true);
  }
}
