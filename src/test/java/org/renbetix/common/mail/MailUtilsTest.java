/*
 * Runs a local GreenMail SMTP server with one user and sends HTML mail through MailUtils to single
 * and multiple recipients. The received messages are then checked. The SMTP system properties are
 * saved first and restored in finally, since MailUtils reads them.
 */
package org.renbetix.common.mail;

import static org.junit.Assert.*;

import java.util.Arrays;

import javax.mail.internet.AddressException;
import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class MailUtilsTest {

	/** MailUtils sends through the JVM's system properties, so the test server's port goes in there. */
	@Test
	public void sendsHtmlMailWithAuth() throws Exception {
		// Port 0 with dynamicPort picks a free port; the real port is read back from getSmtp().
		GreenMail server = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
		server.start();
		// The account lets MailUtils authenticate with the same address and password.
		server.setUser("sender@localhost", "pw");
		String[] keys = { "mail.smtp.port", "mail.smtp.host", "mail.smtp.auth" };
		// host and auth are restored as well, because MailUtils may set them while sending.
		String[] old = new String[keys.length];
		for (int i = 0; i < keys.length; i++)
			old[i] = System.getProperty(keys[i]);
		System.setProperty("mail.smtp.port", String.valueOf(server.getSmtp().getPort()));
		try {
			MailUtils.send("127.0.0.1", "sender@localhost", "pw", "to@localhost", "Hi", "<b>\u4e2d</b>");
			MailUtils.send("127.0.0.1", "sender@localhost", "pw", Arrays.asList("a@localhost", "b@localhost"), "Both", "x");
			try {
				// One malformed address fails the whole send before anything is delivered.
				MailUtils.send("127.0.0.1", "sender@localhost", "pw", Arrays.asList("c@localhost", "bad@@host"), "No", "x");
				fail();
			} catch (AddressException expected) {
			}
			MimeMessage[] got = server.getReceivedMessages();
			// Three messages: one for the first send, and one per recipient of the second. The
			// failed send adds none.
			assertEquals(3, got.length);
			assertEquals("Hi", got[0].getSubject());
			assertEquals("sender@localhost", got[0].getFrom()[0].toString());
			assertTrue(got[0].getContentType().startsWith("text/html"));
			assertEquals("<b>\u4e2d</b>", got[0].getContent());
			assertEquals("Both", got[2].getSubject());
			assertEquals(2, got[2].getAllRecipients().length);
		} finally {
			server.stop();
			for (int i = 0; i < keys.length; i++) {
				if (old[i] == null)
					System.clearProperty(keys[i]);
				else
					System.setProperty(keys[i], old[i]);
			}
		}
	}
}
