/*
 * Handles the confirm button of the SMS dialog: it reads the image code typed into mEditCheckCode,
 * rejects empty or short input with a toast while leaving the dialog open, and otherwise starts
 * LoginActivity's GetSmsTask.
 */
package com.quarilia.mit_atrade.config;

import android.content.DialogInterface;
import android.widget.Toast;

import com.quarilia.mit_atrade.commons.util.text.StringUtil;

/**
 * 获取短信验证码
 */
class SmsDialogConfirmListener implements DialogInterface.OnClickListener {
  final LoginActivity loginActivity;

  SmsDialogConfirmListener(LoginActivity loginactivity) {
    loginActivity = loginactivity;

  }

  /**
   * Needs at least 4 characters. The dialog closes only once the SMS request has started.
   */
  @Override
  public void onClick(DialogInterface arg0, int arg1) {
    // 确定
    String code = loginActivity.mEditCheckCode.getText().toString().trim();
    if (StringUtil.isEmpty(code)) {
      Toast.makeText(loginActivity, "请输入图形验证码", Toast.LENGTH_SHORT).show();
    } else if (code.length() < 4) {
      Toast.makeText(loginActivity, "请输入4位图形验证码", Toast.LENGTH_SHORT).show();
    } else {
      // GetSmsTask is an inner class of LoginActivity, hence the qualified new; the task runs
      // asynchronously, so the dialog closes before any reply arrives.
      loginActivity.new GetSmsTask().execute();
      arg0.dismiss();
    }

  }
}
