/*
 * Worker-thread body for the signature update: it builds the request from
 * LoginActivity.entyPhoneInfo through MarketRequestBuilder and posts the reply map to mHandler as
 * an UPDATE_SIGNATURE message for the UI thread.
 */
package com.quarilia.mit_atrade.config;

import android.os.Message;

import com.quarilia.mit_atrade.request.MarketRequestBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新签名
 */
class UpdateSignatureRunnable implements Runnable {
  final LoginActivity loginActivity;

  UpdateSignatureRunnable(LoginActivity loginactivity) {
    loginActivity = loginactivity;

  }

  @Override
  public void run() {
    // entyPhoneInfo is filled by updateSignCode before this thread starts.
    Message msg = loginActivity.mHandler.obtainMessage(LoginActivity.UPDATE_SIGNATURE);
    Map<String, Object> map = new HashMap<>();
    MarketRequestBuilder marketRequestBuilder = new MarketRequestBuilder();
    try {
      map = marketRequestBuilder
          .updateSignature(loginActivity.entyPhoneInfo);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // An exception still sends the empty map, and the handler treats it as a failed reply.
    msg.obj = map;
    msg.sendToTarget();
  }
}
