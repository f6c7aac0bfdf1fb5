/*
 * Sends HTML e-mail through an SMTP host that uses username and password login. Each instance puts
 * the host and the auth flag into the properties and builds a Session with a MailAuthenticator
 * that holds the credentials. Its send methods then build a MimeMessage from that session and pass
 * it to Transport.send. The static helpers build a new instance, and so a new session, on every
 * call.
 */
package org.renbetix.common.mail;

import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class MailUtils {
	public static void main(String[] args) throws Exception {
		send("smtp.163.com", "sender@mail.example", "PASSWORD", "recipient@mail.example", "@@!@!#@#!@#", "asdasdasdasdasd");
		System.out.println("OVER");
	}

	public static void send(String host, String username, String password,
			String to, String subject, String content) throws MessagingException {
		new MailUtils(host, username, password).send(to, subject, content);
	}
	public static void send(String host, String username, String password,
			List<String> recipients, String subject, String content) throws MessagingException {
		new MailUtils(host, username, password).send(recipients,subject,content);
	}
	
	/**
	 * System.getProperties() returns the JVM-wide Properties object, so the values the constructor
	 * puts here land in the system properties that every other instance and later code also see.
	 */
	private final transient Properties props = System.getProperties();
	private transient MailAuthenticator authenticator;
	private transient Session session;
	
	
	public MailUtils(String username, String password) {
		this("smtp." + username.split("@")[1], username, password);
	}
	public MailUtils(String host, String username, String password) {
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.host", host);
		
		authenticator = new MailAuthenticator(username, password);
		session = Session.getInstance(props, authenticator);
	}

	public void send(String to, String subject, Object content) throws AddressException, MessagingException {
		MimeMessage message = new MimeMessage(session);
		// The sender is the authenticator's username, so InternetAddress throws AddressException
		// if that login name does not parse as an address.
		message.setFrom(new InternetAddress(authenticator.username));
		message.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
		message.setSubject(subject);
		// content.toString() is sent as UTF-8 HTML, and a null content throws NullPointerException
		// here.
		message.setContent(content.toString(), "text/html;charset=utf-8");

		Transport.send(message);
	}
	public void send(List<String> recipients, String subject, Object content) throws AddressException, MessagingException {
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(authenticator.username));
		int size=recipients.size();
		InternetAddress[] addresses=new InternetAddress[size];
		for(int i=0;i<size;i++){
			addresses[i]=new InternetAddress(recipients.get(i));
		}
		message.setRecipients(Message.RecipientType.TO, addresses);
		message.setSubject(subject);
		message.setContent(content.toString(), "text/html;charset=utf-8");

		Transport.send(message);
	}

}
