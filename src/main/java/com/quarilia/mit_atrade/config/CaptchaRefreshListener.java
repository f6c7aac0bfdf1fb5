/*
 * Handles clicks on the image captcha by fetching a new captcha token, starting a new
 * GetCaptchaTokenTask on every click.
 */
package com.quarilia.mit_atrade.config;

import android.view.View;

// 短信验证码对话框里点图形验证码：换一张
class CaptchaRefreshListener implements View.OnClickListener {
  final LoginActivity loginActivity;

  CaptchaRefreshListener(LoginActivity loginactivity) {
    loginActivity = loginactivity;
  }

  @Override
  public void onClick(View v) {
    loginActivity.new GetCaptchaTokenTask().execute();
  }
}
