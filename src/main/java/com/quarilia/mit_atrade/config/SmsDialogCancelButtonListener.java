/*
 * Handles the Cancel button of the SMS code dialog; together with SmsDialogCancelListener it
 * ensures that both ways of leaving the dialog make mBtnGetSms clickable again.
 */
package com.quarilia.mit_atrade.config;

import android.content.DialogInterface;

// 短信验证码对话框“取消”：关闭，获取短信验证码按钮恢复可点
class SmsDialogCancelButtonListener implements DialogInterface.OnClickListener {
  final LoginActivity loginActivity;

  SmsDialogCancelButtonListener(LoginActivity loginactivity) {
    loginActivity = loginactivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    loginActivity.mBtnGetSms.setClickable(true);
  }
}
