/*
 * Fetches the login configuration with request MT1001 in its own thread and parses the returned
 * data string into a LoginConfig. It then hands the screen update to ConfigFieldsRunnable through
 * the login screen's handler.
 */
package com.quarilia.mit_atrade.config;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.Primitives;
import com.quarilia.mit_atrade.commons.util.text.StringUtil;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

// 请求登录配置
class LoginConfigThread extends Thread {
  final LoginActivity loginActivity;

  LoginConfigThread(LoginActivity loginactivity) {
    super();
    loginActivity = loginactivity;

  }

  /**
   * Runs off the main thread. An empty "data" leaves loginConfig unset and is only logged.
   */
  @Override
  public void run() {
    super.run();
    Map<String, Object> result = loginActivity.mLoginAdapter.request(new HashMap<String, String>(), "MT1001");

    String data = (String) result.get("data");
    if (!StringUtil.isEmpty(data)) {
      // Lenient parsing accepts JSON that strict Gson rejects, such as unquoted names.
      Gson parser = new GsonBuilder().setLenient().create();
      Object parsed = data == null ? null : parser.fromJson(new StringReader(data), SysConfigData.class);
      // SysConfigData is not a primitive type, so wrap returns it unchanged and this is a plain
      // checked cast.
      SysConfigData configData = Primitives.wrap(SysConfigData.class).cast(parsed);
      // Set before the runnable is posted, so ConfigFieldsRunnable reads the new config.
      loginActivity.loginConfig = new LoginConfig(configData);
      System.out.println(loginActivity.loginConfig);
      // UI changes from the new config are posted to mHandler so they run on the main thread.
      loginActivity.mHandler.post(new ConfigFieldsRunnable(this));
    } else {
      Log.e(LoginActivity.TAG, "获取登录配置失败");
    }
  }
}
