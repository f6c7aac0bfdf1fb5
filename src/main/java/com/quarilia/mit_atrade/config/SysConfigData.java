/*
 * Plain holder filled from the MT1001 JSON; the nested static classes mirror the JSON nesting, and
 * the public field names must match the server keys exactly for the fields to be populated.
 */
package com.quarilia.mit_atrade.config;

/**
 * 登录配置（MT1001 的 data），字段名与服务器 JSON 一致
 */
public class SysConfigData {
	public Security security;
	public Sms sms;

	public static class Security {
		public Captcha captcha;
		public Login login;
		public Token token;
	}

	public static class Captcha {
		public long expire;
		public long token_expire;
	}

	public static class Login {
		public boolean verifyCode_enable;
		public VerifyCodeType verifyCode_type;
	}

	public static class Token {
		public long expire;
		public long autocheck_interval;
	}

	public static class Sms {
		public boolean captcha_enable;
		public long expire;
	}
}
