/*
 * Sends mail through MailUtils to an in-process GreenMail SMTP server on loopback and inspects
 * what arrives. The server starts once per class on a free port with one login account. The port
 * reaches MailUtils through the system property mail.smtp.port. Mailboxes are purged before each
 * test, so message counts start at zero. received waits for the expected number of messages, and
 * assertHtml checks the sender, recipients, subject, HTML content type and body.
 */
package org.renbetix.common.mail;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Properties;

import javax.mail.AuthenticationFailedException;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/** M1：本机回环上带登录验证的 SMTP 服务器（GreenMail），端口经 mail.smtp.port 传入 */
public class MailUtilsTest {

	static GreenMail smtp;

	@BeforeClass
	public static void start() {
		// Port 0 with dynamicPort lets the server choose a free port, which is read back below.
		smtp = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
		smtp.start();
		smtp.setUser("sender@localhost", "sender@localhost", "pw");
		System.setProperty("mail.smtp.port", String.valueOf(smtp.getSmtp().getPort()));
	}

	@AfterClass
	public static void stop() {
		smtp.stop();
		// Clears the mail properties that tests may have set, so later classes see none of them.
		for (String k : new String[] { "mail.smtp.port", "mail.smtp.host", "mail.smtp.auth" }) {
			System.clearProperty(k);
		}
	}

	@Before
	public void purge() throws Exception {
		smtp.purgeEmailFromAllMailboxes();
	}

	static MimeMessage received(int count) {
		// Waits up to 5 s and fails if fewer than count messages arrive, then checks that there
		// are exactly count.
		assertTrue(smtp.waitForIncomingEmail(5000, count));
		MimeMessage[] all = smtp.getReceivedMessages();
		assertEquals(count, all.length);
		return all[0];
	}

	static void assertHtml(MimeMessage m, String to, String subject, String html) throws Exception {
		assertEquals("sender@localhost", m.getFrom()[0].toString());
		// All To headers are read as one string joined by ",".
		assertEquals(to, m.getHeader("To", ","));
		assertEquals(subject, m.getSubject());
		// The match ignores case and allows any whitespace after the semicolon.
		assertTrue(m.getContentType(), m.getContentType().matches("(?i)text/html;\\s*charset=utf-8"));
		assertEquals(html, m.getContent());
	}

	@Test
	public void m1_sendHtmlMail() throws Exception {
		new MailUtils("127.0.0.1", "sender@localhost", "pw").send("to@localhost", "主题", "<b>你好</b>");
		assertHtml(received(1), "to@localhost", "主题", "<b>你好</b>");
	}

	// M1：主题与正文一样按 UTF-8 发送，不随 JVM 默认字符集（LC_ALL=C 时为 ASCII）
	@Test
	public void m1_subjectUtf8UnderAsciiDefault() throws Exception {
		// Sets JavaMail's private default MIME charset to US-ASCII, as under an ASCII locale, and
		// restores it in finally.
		Field f = MimeUtility.class.getDeclaredField("defaultMIMECharset");
		f.setAccessible(true);
		Object old = f.get(null);
		f.set(null, "US-ASCII");
		try {
			MailUtils mu = new MailUtils("127.0.0.1", "sender@localhost", "pw");
			mu.send("to@localhost", "主题", "正文");
			// Covers both the single-recipient and the list overload; each must encode the subject
			// so it decodes back intact.
			mu.send(Arrays.asList("a@localhost"), "主题", "正文");
		} finally {
			f.set(null, old);
		}
		received(2);
		for (MimeMessage m : smtp.getReceivedMessages()) {
			assertEquals("主题", m.getSubject());
		}
	}

	// M1 发现16：后建的实例不改先建实例的主机
	@Test
	public void m1_instancesKeepOwnHost() throws Exception {
		MailUtils first = new MailUtils("127.0.0.1", "sender@localhost", "pw");
		// Built only to show that a later instance with another host does not redirect the first
		// one; a .invalid domain never resolves.
		new MailUtils("host.invalid", "sender@localhost", "pw");
		first.send("to@localhost", "s", "c");
		received(1);
	}

	@Test
	public void staticSendToOneAndToList() throws Exception {
		MailUtils.send("127.0.0.1", "sender@localhost", "pw", "to@localhost", "单发", "<i>一</i>");
		assertHtml(received(1), "to@localhost", "单发", "<i>一</i>");
		// Purged between the two sends, so the second count covers only the group mail.
		purge();
		MailUtils.send("127.0.0.1", "sender@localhost", "pw", Arrays.asList("a@localhost", "b@localhost"), "群发", "<i>二</i>");
		// One message arrives per recipient mailbox, and each lists both addresses in To.
		assertHtml(received(2), "a@localhost, b@localhost", "群发", "<i>二</i>");
	}

	@Test
	public void twoArgConstructorUsesSmtpDotDomain() throws Exception {
		// With no host given, the host is derived as "smtp." plus the domain of the sender
		// address.
		MailUtils mu = new MailUtils("sender@localhost", "pw");
		Field f = MailUtils.class.getDeclaredField("props");
		f.setAccessible(true);
		Properties p = (Properties) f.get(mu);
		assertEquals("smtp.localhost", p.getProperty("mail.smtp.host"));
		// smtp.localhost 在本机不可解析；会话用本实例的属性，改指回环地址后发送
		p.setProperty("mail.smtp.host", "127.0.0.1");
		mu.send("to@localhost", "两参", "<p>三</p>");
		assertHtml(received(1), "to@localhost", "两参", "<p>三</p>");
	}

	@Test
	public void wrongPasswordFailsLogin() throws Exception {
		try {
			// With the wrong password, login must fail with AuthenticationFailedException and
			// nothing is delivered.
			MailUtils.send("127.0.0.1", "sender@localhost", "wrong", "to@localhost", "s", "c");
			fail();
		} catch (AuthenticationFailedException e) {
			assertEquals(0, smtp.getReceivedMessages().length);
		}
	}
}
