/*
 * Applies the loaded login configuration to the login screen's captcha and SMS rows.
 */
package com.quarilia.mit_atrade.config;

import android.view.View;

// 按登录配置显示验证码栏：图形验证码时显示并取一张，短信验证码时显示短信栏，不需要时都隐藏
class ConfigFieldsRunnable implements Runnable {
  final LoginConfigThread configThread;

  ConfigFieldsRunnable(LoginConfigThread thread) {
    configThread = thread;
  }

  @Override
  public void run() {
    LoginActivity loginActivity = configThread.loginActivity;
    LoginConfig config = loginActivity.loginConfig;
    // Both flags require verification to be enabled, so at most one row is shown, and a disabled
    // config hides both.
    boolean image = config.isVerifyCodeEnable() && config.getVerifyCodeType() == VerifyCodeType.IMAGE;
    boolean sms = config.isVerifyCodeEnable() && config.getVerifyCodeType() == VerifyCodeType.SMS;
    loginActivity.mLlCaptcha.setVisibility(image ? View.VISIBLE : View.GONE);
    loginActivity.mLlSms.setVisibility(sms ? View.VISIBLE : View.GONE);
    if (image) {
      // The first captcha image is requested as soon as the image row appears.
      loginActivity.new GetCaptchaTokenTask().execute();
    }
  }
}
