/*
 * Values that SysConfigData.Login.verifyCode_type takes from the server configuration.
 */
package com.quarilia.mit_atrade.config;

/**
 * 登录验证码类型：图形验证码或短信验证码
 */
public enum VerifyCodeType {
	IMAGE, SMS
}
