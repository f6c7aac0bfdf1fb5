/*
 * Holds the login settings: whether a verification code and an SMS code are required, the code
 * type, several expiry times and a token check interval. The second constructor copies all eight
 * values from a SysConfigData tree, taken from its security.captcha, security.login,
 * security.token and sms sections. The no-argument constructor leaves the booleans false, the
 * longs 0 and the type null until setters fill them. toString joins every value into one line for
 * logging.
 */
package com.quarilia.mit_atrade.config;

/**
 * 登录配置项
 *
 */

public class LoginConfig {

	/**
	 * 是否需要验证码（登录）
	 */
	private boolean verifyCodeEnable;
	/**
	 * 验证码类型
	 */
	private VerifyCodeType verifyCodeType;
	/**
	 * 验证码有效时间
	 */
	private long captchaExpire;
	/**
	 * 验证码token有效时间
	 */
	private long captchaTokenExpire;
	/**
	 * 短信验证码是否必须
	 */
	private boolean smsCaptchaEnable;
	/**
	 * 短信验证码有效时间
	 */
	private long smsExpire;
	/**
	 * TOKEN有效时间
	 */
	private long tokenExpire;
	/**
	 * TOKEN自动检测时间间隔
	 */
	private long tokenAutoCheckInterval;

	public LoginConfig() {
	}

	/**
	 * Reads the nested fields directly, so sysConfigData and each of its security, captcha, login,
	 * token and sms parts must be non-null, or a NullPointerException is thrown. Values are copied
	 * once, so later changes to sysConfigData are not seen here.
	 */
	public LoginConfig(SysConfigData sysConfigData) {
		this.captchaExpire = sysConfigData.security.captcha.expire;
		this.captchaTokenExpire = sysConfigData.security.captcha.token_expire;
		this.verifyCodeEnable = sysConfigData.security.login.verifyCode_enable;
		this.verifyCodeType = sysConfigData.security.login.verifyCode_type;
		this.smsCaptchaEnable = sysConfigData.sms.captcha_enable;
		this.smsExpire = sysConfigData.sms.expire;
		this.tokenExpire = sysConfigData.security.token.expire;
		this.tokenAutoCheckInterval = sysConfigData.security.token.autocheck_interval;
	}

	public long getCaptchaExpire() {
		return captchaExpire;
	}

	public long getCaptchaTokenExpire() {
		return captchaTokenExpire;
	}

	public long getSmsExpire() {
		return smsExpire;
	}

	public long getTokenAutoCheckInterval() {
		return tokenAutoCheckInterval;
	}

	public long getTokenExpire() {
		return tokenExpire;
	}

	public VerifyCodeType getVerifyCodeType() {
		return verifyCodeType;
	}

	public boolean isSmsCaptchaEnable() {
		return smsCaptchaEnable;
	}

	public boolean isVerifyCodeEnable() {
		return verifyCodeEnable;
	}

	public void setCaptchaExpire(long captchaExpire) {
		this.captchaExpire = captchaExpire;
	}

	public void setCaptchaTokenExpire(long captchaTokenExpire) {
		this.captchaTokenExpire = captchaTokenExpire;
	}

	public void setSmsCaptchaEnable(boolean smsCaptchaEnable) {
		this.smsCaptchaEnable = smsCaptchaEnable;
	}

	public void setSmsExpire(long smsExpire) {
		this.smsExpire = smsExpire;
	}

	public void setTokenAutoCheckInterval(long tokenAutoCheckInterval) {
		this.tokenAutoCheckInterval = tokenAutoCheckInterval;
	}

	public void setTokenExpire(long tokenExpire) {
		this.tokenExpire = tokenExpire;
	}

	public void setVerifyCodeEnable(boolean verifyCodeEnable) {
		this.verifyCodeEnable = verifyCodeEnable;
	}

	public void setVerifyCodeType(VerifyCodeType verifyCodeType) {
		this.verifyCodeType = verifyCodeType;
	}

	/**
	 * Prints each pair as name= value with two spaces between pairs, for example verifyCodeEnable=
	 * true  captchaExpire= 60 for those two fields.
	 */
	@Override
	public String toString() {
		return "verifyCodeEnable= " + verifyCodeEnable +
				"  verifyCodeType= " + verifyCodeType +
				"  captchaExpire= " + captchaExpire +
				"  captchaTokenExpire= " + captchaTokenExpire +
				"  smsCaptchaEnable= " + smsCaptchaEnable +
				"  smsExpire= " + smsExpire +
				"  tokenExpire= " + tokenExpire +
				"  tokenAutoCheckInterval= " + tokenAutoCheckInterval;
	}

}
