/*
 * Counts down on a code-request button. Each tick shows the whole seconds left, so 4999 ms shows
 * 4s. At the end the button becomes clickable again and gets its send label back.
 */
package com.quarilia.mit_atrade.config;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 登录界面倒计时类（用于获取验证码）
 */
public class TimeoutCount extends CountDownTimer {

	Button button;

	public TimeoutCount(long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	@Override
	public void onFinish() {
		button.setClickable(true);
		button.setText("发送验证码");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setText(Long.valueOf(millisUntilFinished / 1000) + "s后重新发送");
	}

}
