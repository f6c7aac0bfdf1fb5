/*
 * Forwards every message to LoginActivity.handleMsg. The no-argument constructor ties the handler
 * to the looper of the thread that creates it.
 */
package com.quarilia.mit_atrade.config;

import android.os.Handler;
import android.os.Message;

// 登录界面的消息（LOGIN_SYSTEM、UPDATE_SIGNATURE）交给 handleMsg
class LoginMsgHandler extends Handler {
  final LoginActivity loginActivity;

  LoginMsgHandler(LoginActivity loginactivity) {
    super();
    loginActivity = loginactivity;
  }

  @Override
  public void handleMessage(Message msg) {
    loginActivity.handleMsg(msg);
  }
}
