/*
 * Sends one login request built from the login screen's fields and delivers the result map to the
 * screen's handler as a LOGIN_SYSTEM message. The request parameters depend on loginConfig, while
 * the API used and the account key depend on the current app pattern.
 */
package com.quarilia.mit_atrade.config;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.request.MarketRequestBuilder;
import com.quarilia.mit_atrade.commons.base.LogHelper.AppLogger;
import com.quarilia.mit_atrade.trapattern.AppTypes;
import com.quarilia.mit_atrade.trapattern.common.activity.RequestClient;
import com.quarilia.mit_atrade.trapattern.nfxg.NfxgApi;

import java.util.HashMap;
import java.util.Map;

class LoginRunnable implements Runnable {
  final LoginActivity loginActivity;

  LoginRunnable(LoginActivity loginactivity) {
    loginActivity = loginactivity;

  }

  @Override
  public void run() {
    // Obtained from mHandler, so sendToTarget delivers it to that handler and from there to
    // handleMsg.
    Message msg = loginActivity.mHandler.obtainMessage(LoginActivity.LOGIN_SYSTEM);
    Map<String, Object> map = new HashMap<>();

    //入参
    Map<String, String> reqMap = new HashMap<>();
    // The password is trimmed of surrounding whitespace before sending.
    reqMap.put("pwd", loginActivity.mEditLoginPswd.getText().toString().trim());
    // Requires loginConfig to be set. VERIFYCODE is the value onClick read and checked earlier.
    if (loginActivity.loginConfig.isVerifyCodeEnable()) {
      reqMap.put("VERIFYCODE", loginActivity.mVerifyCode);
    }
    // The token is sent whenever the type is IMAGE, even if verification is disabled.
    if (loginActivity.loginConfig.getVerifyCodeType() == VerifyCodeType.IMAGE) {
      reqMap.put("CAPTCHA_TOKEN", loginActivity.captcha_token);
    }
    // USERFLAG is fixed at 3 for every pattern.
    reqMap.put("USERFLAG", "3");

    try {
      // OTC sends the account as "account" through MT1100. The other patterns send it as
      // "TRADERID". If the pattern matches none of these, an empty map is sent.
      if (AppTypes.AppType.JQ.equals(ATradeApp.currentPattern)) {
        // JQ, TZP and SALE all take this same path through MarketRequestBuilder.login, and NFXG
        // sends the same fields through NfxgApi.login.
        MarketRequestBuilder builder = new MarketRequestBuilder();
        // The account text is trimmed in the same way as the password.
        reqMap.put("TRADERID", loginActivity.mAutoEditLoginAccount.getText().toString().trim());

        map = builder.login(reqMap);
      } else {
        if (AppTypes.AppType.TZP.equals(ATradeApp.currentPattern)) {
          MarketRequestBuilder builder = new MarketRequestBuilder();
          reqMap.put("TRADERID", loginActivity.mAutoEditLoginAccount.getText().toString().trim());

          map = builder.login(reqMap);
        } else {
          if (AppTypes.AppType.OTC.equals(ATradeApp.currentPattern)) {
            RequestClient client = new RequestClient();
            reqMap.put("account", loginActivity.mAutoEditLoginAccount.getText().toString().trim());
            map = client.request(reqMap, "MT1100");
          } else {
            if (AppTypes.AppType.NFXG.equals(ATradeApp.currentPattern)) {
              NfxgApi api = new NfxgApi();
              reqMap.put("TRADERID", loginActivity.mAutoEditLoginAccount.getText().toString().trim());

              map = api.login(reqMap);

            } else {
              if (AppTypes.AppType.SALE.equals(ATradeApp.currentPattern)) {
                MarketRequestBuilder builder = new MarketRequestBuilder();
                reqMap.put("TRADERID", loginActivity.mAutoEditLoginAccount.getText().toString().trim());

                map = builder.login(reqMap);
              }
            }
          }
        }
      }

      // String.valueOf turns a missing result into "null" here.
      AppLogger.debug(LoginActivity.TAG, String.valueOf(map.get("result")));
    } catch (Exception e) {
      // The stack trace is only printed. When the failure comes after the assignment, for example
      // in logging, the result already assigned is still sent.
      e.printStackTrace();
    }

    // Sent in every case. After an exception the map is the empty one, so the progress dialog is
    // still dismissed.
    msg.obj = map;
    msg.sendToTarget();
  }
}
