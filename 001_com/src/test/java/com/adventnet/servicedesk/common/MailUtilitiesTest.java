/*
 * Starts a local IMAP server on a free port and points the only incoming mail server setting at
 * it. It then checks the result codes of the incoming server test: 1 on a good login and -31 on a
 * wrong password. Both tests share the server and the settings rows and change them in place, and
 * JUnit does not fix their order.
 */
package com.adventnet.servicedesk.common;

import static org.junit.Assert.assertEquals;

import com.adventnet.servicedesk.TestHome;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The incoming server of the settings, a local IMAP server, is reached and logged into. */
public class MailUtilitiesTest
{
	private static GreenMail mail;

	@BeforeClass
	public static void setUp() throws Exception
	{
		TestHome.setUp();
		int port;
		// Binding port 0 lets the system pick a free port; the socket closes before GreenMail
		// binds the same port.
		try(ServerSocket s = new ServerSocket(0))
		{
			port = s.getLocalPort();
		}
		mail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_IMAP));
		mail.start();
		mail.setUser("helpdesk@localhost", "helpdesk", "secret");
		try(Connection c = TestHome.connection(); Statement st = c.createStatement())
		{
			// Emptying the table leaves the row inserted below as the only incoming server.
			st.executeUpdate("DELETE FROM IncomingMailServer");
			// Port, protocol and TLS live in their own row, which the server row references by
			// PORTID 900.
			try(PreparedStatement ps = c.prepareStatement("INSERT INTO MailPortDetails (PORTID, EMAILTYPE, PORT, TLSENABLED) VALUES (900, 'imap', ?, FALSE)"))
			{
				ps.setLong(1, port);
				ps.executeUpdate();
			}
			st.executeUpdate("INSERT INTO IncomingMailServer (HOSTNAME, USERNAME, USERPWD, PORTID) VALUES ('127.0.0.1', 'helpdesk', 'secret', 900)");
		}
	}

	@AfterClass
	public static void tearDown()
	{
		mail.stop();
	}

	@Test
	public void incomingServerOfTheSettings() throws Exception
	{
		assertEquals(1, MailUtilities.getInstance().testIncomingServer());
		try(Connection c = TestHome.connection(); Statement st = c.createStatement())
		{
			st.executeUpdate("UPDATE IncomingMailServer SET USERPWD = 'wrong'");
		}
		// Same server, wrong password: the test now returns -31 instead of 1.
		assertEquals(-31, MailUtilities.getInstance().testIncomingServer());
	}

	/** Settings switched from secure IMAP back to plain IMAP in the same process reach the plain server. */
	@Test
	public void plainImapAfterSecureImap() throws Exception
	{
		try(Connection c = TestHome.connection(); Statement st = c.createStatement())
		{
			// Restores the password, because the other test may already have run and left it
			// wrong.
			st.executeUpdate("UPDATE IncomingMailServer SET USERPWD = 'secret'");
			st.executeUpdate("UPDATE MailPortDetails SET EMAILTYPE = 'imaps' WHERE PORTID = 900");
			// The result is ignored; the call only has to run once with the secure setting before
			// switching back.
			MailUtilities.getInstance().testIncomingServer();
			st.executeUpdate("UPDATE MailPortDetails SET EMAILTYPE = 'imap' WHERE PORTID = 900");
		}
		assertEquals(1, MailUtilities.getInstance().testIncomingServer());
	}
}
