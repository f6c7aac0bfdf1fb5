/*
 * Supplies the stored username and password whenever the mail session asks for authentication.
 */
package org.renbetix.common.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * SMTP 登录认证
 */
public class MailAuthenticator extends Authenticator {
	/** 登录用户名，也用作发件人地址 */
	String username;
	private String password;

	public MailAuthenticator(String username, String password) {
		this.username = username;
		this.password = password;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		// A new PasswordAuthentication is built on each request from the current field values.
		return new PasswordAuthentication(username, password);
	}
}
