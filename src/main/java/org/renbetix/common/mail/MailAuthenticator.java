/*
 * Supplies fixed SMTP credentials: javax.mail calls getPasswordAuthentication when a session must
 * log in, and gets back the username and password given here.
 */
package org.renbetix.common.mail;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * SMTP登录的用户名和密码
 */
public class MailAuthenticator extends Authenticator {

	String username;
	private String password;

	public MailAuthenticator(String username, String password) {
		this.username = username;
		this.password = password;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(username, password);
	}

}
