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
	/**
	 * This instance's own properties, read through to the JVM-wide ones, so the puts in the
	 * constructor change no other instance's session.
	 */
	private final transient Properties props = new Properties(System.getProperties());
	private transient MailAuthenticator authenticator;
	private transient Session session;

	/**
	 * Instantiates a new mail utils.
	 * 
	 * @param host
	 *            the host
	 * @param username
	 *            the username
	 * @param password
	 *            the password
	 */
	public MailUtils(String host, String username, String password) {
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.host", host);
		authenticator = new MailAuthenticator(username, password);
		session = Session.getInstance(props, authenticator);
	}

	/**
	 * Instantiates a new mail utils.
	 * 
	 * @param username
	 *            the username
	 * @param password
	 *            the password
	 */
	public MailUtils(String username, String password) {
		this("smtp." + username.split("@")[1], username, password);
	}

	/**
	 * The main method.
	 * 
	 * @param args
	 *            the arguments
	 * @throws Exception
	 *             the exception
	 */
	public static void main(String[] args) throws Exception {
		// Manual entry point. It prints OVER only if the send returned without throwing.
		MailUtils.send("smtp.163.com", "sender@mail.example", "PASSWORD_PLACEHOLDER", "recipient@mail.example", "@@!@!#@#!@#",
				"asdasdasdasdasd");
		System.out.println("OVER");
	}

	/**
	 * Sends a mail.
	 * 
	 * @param to
	 *            Mailbox address to receive a message.
	 * @param subject
	 *            the subject of message
	 * @param content
	 *            the content of message
	 * @throws AddressException
	 *             the address exception
	 * @throws MessagingException
	 *             the messaging exception
	 */
	public void send(String to, String subject, Object content) throws AddressException, MessagingException {
		MimeMessage message = new MimeMessage(session);
		// The login username doubles as the From address, so it must be a full mail address.
		message.setFrom(new InternetAddress(authenticator.username));
		message.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
		message.setSubject(subject, "utf-8");
		// Content is sent through toString() as UTF-8 HTML, and null content throws
		// NullPointerException.
		message.setContent(content.toString(), "text/html;charset=utf-8");
		Transport.send(message);
	}

	/**
	 * Sends a mail.
	 * 
	 * @param toList
	 *            Multiple mailboxes to receive messages.
	 * @param subject
	 *            the subject of message
	 * @param content
	 *            the content of message
	 * @throws AddressException
	 *             the address exception
	 * @throws MessagingException
	 *             the messaging exception
	 */
	public void send(List<String> toList, String subject, Object content) throws AddressException, MessagingException {
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(authenticator.username));
		int i = 0;
		int len = toList.size();
		InternetAddress[] to = new InternetAddress[len];
		// Each address is parsed before sending, so the first invalid one throws AddressException
		// and nothing is sent.
		for (; i < len; i++) {
			to[i] = new InternetAddress(toList.get(i));
		}
		message.setRecipients(Message.RecipientType.TO, to);
		message.setSubject(subject, "utf-8");
		message.setContent(content.toString(), "text/html;charset=utf-8");
		Transport.send(message);
	}

	/**
	 * Sends a mail.
	 * 
	 * @param host
	 *            the host
	 * @param username
	 *            the username
	 * @param password
	 *            the password
	 * @param to
	 *            Mailbox address to receive a message.
	 * @param subject
	 *            the subject of message
	 * @param content
	 *            the content of message
	 * @throws MessagingException
	 *             the messaging exception
	 */
	public static void send(String host, String username, String password, String to, String subject, String content)
			throws MessagingException {
		// A new instance, and therefore a new Session, is built for every call.
		new MailUtils(host, username, password).send(to, subject, content);
	}

	/**
	 * Sends a mail.
	 * 
	 * @param host
	 *            the host
	 * @param username
	 *            the username
	 * @param password
	 *            the password
	 * @param toList
	 *            Multiple mailboxes to receive messages.
	 * @param subject
	 *            the subject of message
	 * @param content
	 *            the content of message
	 * @throws MessagingException
	 *             the messaging exception
	 */
	public static void send(String host, String username, String password, List<String> toList, String subject,
			String content) throws MessagingException {
		new MailUtils(host, username, password).send(toList, subject, content);
	}
}
