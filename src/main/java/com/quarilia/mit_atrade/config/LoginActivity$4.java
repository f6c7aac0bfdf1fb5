package com.quarilia.mit_atrade.config;

import android.content.DialogInterface;

// 设备绑定提示“确定”：更新设备签名（登记本机）
class LoginActivity$4 implements DialogInterface.OnClickListener {
  final LoginActivity loginActivity;

  LoginActivity$4(LoginActivity loginactivity) {
    loginActivity = loginactivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    loginActivity.updateSignCode();
  }
}
