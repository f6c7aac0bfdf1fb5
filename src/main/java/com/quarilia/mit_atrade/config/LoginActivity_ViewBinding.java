/*
 * Binds four views of a LoginActivity to its fields and clears them again. Each lookup by resource
 * id fails if the view is absent or has the wrong type. unbind nulls the fields and throws if it
 * is called a second time.
 */
package com.quarilia.mit_atrade.config;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilia.mit_atrade.bp.F130.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no source view given, the window's decor view is the root for every lookup, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mEdtSmsCode = Utils.findRequiredViewAsType(source, R.id.trade_edit_login_sms_code, "field 'mEdtSmsCode'", EditText.class);
    target.mBtnGetSms = Utils.findRequiredViewAsType(source, R.id.trade_btn_sms_code, "field 'mBtnGetSms'", Button.class);
    target.mLlCaptcha = Utils.findRequiredViewAsType(source, R.id.trade_ll_captcha, "field 'mLlCaptcha'", LinearLayout.class);
    target.mLlSms = Utils.findRequiredViewAsType(source, R.id.trade_ll_sms, "field 'mLlSms'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtSmsCode = null;
    target.mBtnGetSms = null;
    target.mLlCaptcha = null;
    target.mLlSms = null;
  }
}
