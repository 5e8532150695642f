/*
 * Builds the notify action by reflection and skips the whole class when it is missing. Each call
 * runs it against a proxy request, with a local SMTP server on a free port set up as the outgoing
 * server. Class setup writes the outgoing server, a sender alias, the owner's address and a
 * contract 77 with its vendor, status and asset. It also sets the administrator as the current
 * credential. run() turns parameters into a fake request and returns the attributes the action
 * stored. The same form object carries over between calls, so a form first opened for the contract
 * is then sent. Tests share one mailbox, so each counts messages before it acts.
 */
package com.adventnet.servicedesk.notification.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.authentication.internal.WritableCredential;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.notification.form.NotifyForm;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The notification mail for a contract: the form opened for the contract's owner is filled
 * from the contract template with the contract's values; sent to two recipients and a copy through
 * the outgoing mail server of the settings (a local SMTP server), it arrives with that subject and
 * text and is kept as a Notification row linked to the contract; an empty recipient is refused.
 * An SMS notification goes out as mail through the same server.
 * Runs once the action is built (it waits for NotificationFactory).
 */
public class NotifyActionTest
{
	private static GreenMail mail;
	/**
	 * Null when the class is not built; the assumption in setUp then skips every test.
	 */
	private static Action action;

	@BeforeClass
	public static void setUp() throws Exception
	{
		// server.dir points at the test home that setup prepares.
		System.setProperty("server.dir", TestHome.setUp().getAbsolutePath());
		try
		{
			// Loading by name lets this test compile without the action; a missing class leaves
			// action null.
			action = (Action) Class.forName("com.adventnet.servicedesk.notification.action.NotifyAction").getDeclaredConstructor().newInstance();
		}
		catch(ClassNotFoundException e)
		{
			action = null;
		}
		Assume.assumeTrue(action != null);
		int port;
		// Port 0 makes the system pick a free port, which is released before GreenMail binds it.
		try(ServerSocket s = new ServerSocket(0))
		{
			port = s.getLocalPort();
		}
		mail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		mail.start();
		try(Connection c = TestHome.connection(); Statement st = c.createStatement())
		{
			try(PreparedStatement ps = c.prepareStatement("INSERT INTO MailPortDetails (PORTID, EMAILTYPE, PORT, TLSENABLED) VALUES (901, 'smtp', ?, FALSE)"))
			{
				ps.setLong(1, port);
				ps.executeUpdate();
			}
			// Emptying the table leaves the row inserted next as the only outgoing server.
			st.executeUpdate("DELETE FROM OutgoingMailServer");
			st.executeUpdate("INSERT INTO OutgoingMailServer (HOSTNAME, PORTID, ISENABLED) VALUES ('127.0.0.1', 901, TRUE)");
			st.executeUpdate("INSERT INTO OutgoingMailAliases (FROMEMAILID, SENDERNAME) VALUES ('helpdesk@localhost', 'Help Desk')");
			st.executeUpdate("INSERT INTO AaaContactInfo (CONTACTINFO_ID, EMAILID) VALUES (901, 'owner@localhost')");
			// Links contact 901 to user 2, the contract's creator, so the Owner recipient resolves
			// to owner@localhost.
			st.executeUpdate("INSERT INTO AaaUserContactInfo (USER_ID, CONTACTINFO_ID) VALUES (2, 901)");
			st.executeUpdate("INSERT INTO SDOrganization (ORG_ID, NAME) VALUES (901, 'Acme Supplies')");
			st.executeUpdate("INSERT INTO VendorDefinition (VENDORID) VALUES (901)");
			st.executeUpdate("INSERT INTO ContractStatus (STATUSID, STATUSNAME) VALUES (901, 'Active')");
			st.executeUpdate("INSERT INTO Resources (RESOURCEID, RESOURCENAME) VALUES (901, 'Laptop-7')");
			// TODATE is a millisecond timestamp; the test checks only the subject text before the
			// date.
			st.executeUpdate("INSERT INTO MaintenanceContract (CONTRACTID, CONTRACTNAME, CUSTOMCONTRACTID, TODATE, TOTALPRICE, MAINTENANCEVENDOR, STATUSID, CREATEDBY) VALUES (77, 'Laptop care', 'CT-77', 1798761600000, 1200.5, 901, 901, 2)");
			st.executeUpdate("INSERT INTO ContractDetails (CONTRACTID, RESOURCEID) VALUES (77, 901)");
		}
		// User 2, account 1, login administrator, set through AuthUtil so code asking for the
		// current user gets the administrator.
		WritableCredential cred = new WritableCredential();
		cred.setUserId(Long.valueOf(2L));
		cred.setAccountId(Long.valueOf(1L));
		cred.setLoginName("administrator");
		AuthUtil.setUserCredential(cred);
	}

	@AfterClass
	public static void tearDown()
	{
		// mail stays null when the assumption ended setup before the server started.
		if(mail != null)
		{
			mail.stop();
		}
	}

	/**
	 * param holds name/value pairs; with an odd count the last name has no value and the loop
	 * throws.
	 */
	private static Map<String, Object> run(NotifyForm form, String... param) throws Exception
	{
		Map<String, String> params = new HashMap<>();
		for(int i = 0; i < param.length; i += 2)
		{
			params.put(param[i], param[i + 1]);
		}
		Map<String, Object> attrs = new HashMap<>();
		Map<String, Object> session = new HashMap<>();
		// The session proxy answers only getAttribute, from a map that is never filled, so every
		// session attribute reads as null.
		HttpSession httpSession = (HttpSession) Proxy.newProxyInstance(NotifyActionTest.class.getClassLoader(), new Class[]{HttpSession.class}, (p, m, a) ->
			"getAttribute".equals(m.getName()) ? session.get(a[0]) : null);
		// The request proxy serves parameters from the map, an English locale and the session
		// proxy, and it keeps set attributes in attrs; every other method returns null.
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(NotifyActionTest.class.getClassLoader(), new Class[]{HttpServletRequest.class}, (p, m, a) -> {
			switch(m.getName())
			{
				case "getParameter": return params.get(a[0]);
				case "getLocale": return Locale.ENGLISH;
				case "getSession": return httpSession;
				case "setAttribute": attrs.put((String) a[0], a[1]); return null;
				case "getAttribute": return attrs.get(a[0]);
				default: return null;
			}
		});
		ActionMapping mapping = new ActionMapping();
		// Both forwards the action may pick are registered, and the assert below accepts only
		// success, so an authorisation failure fails the test.
		mapping.addForwardConfig(new ActionForward("success", "/notification/Notify.jsp", false));
		mapping.addForwardConfig(new ActionForward("AuthError", "/jsp/AuthError.jsp", false));
		assertEquals("success", action.execute(mapping, form, request, null).getName());
		return attrs;
	}

	@Test
	public void contractMailFromTemplate() throws Exception
	{
		NotifyForm form = new NotifyForm();
		// Opening for Owner fills the subject, text and recipient from the contract template with
		// contract 77's values.
		run(form, "notifyModule", "Contract", "mode", "E-Mail", "id", "77", "notifyTo", "Owner");
		String subject = form.getSubject();
		// No $ left means every template variable was replaced.
		assertTrue(subject, subject.startsWith("Contract Laptop care (CT-77) runs till ") && !subject.contains("$"));
		assertEquals("The contract Laptop care with Acme Supplies is Active. Assets: Laptop-7. Maintenance cost: 1200.5.", form.getDesc());
		assertEquals("owner@localhost", form.getTo());

		form.setSubmit("Send");
		// One message to two addresses with one copy reaches three mailboxes, hence three received
		// messages.
		form.setTo(form.getTo() + ",two@localhost");
		form.setCcAddress("copy@localhost");
		assertEquals("success", run(form, "notifyModule", "Contract").get("status"));
		MimeMessage[] received = mail.getReceivedMessages();
		assertEquals(3, received.length);
		assertEquals(subject, received[0].getSubject());
		assertEquals(2, received[0].getRecipients(Message.RecipientType.TO).length);
		assertEquals("copy@localhost", received[0].getRecipients(Message.RecipientType.CC)[0].toString());
		assertTrue(GreenMailUtil.getBody(received[0]).contains("Acme Supplies is Active. Assets: Laptop-7."));
		// The sent mail is stored with its subject as title and linked to contract 77 through
		// Notify_Contract.
		try(Connection c = TestHome.connection(); Statement st = c.createStatement(); ResultSet rs = st.executeQuery("SELECT n.NOTIFICATIONTITLE FROM Notification n JOIN Notify_Contract nc ON nc.NOTIFICATIONID = n.NOTIFICATIONID WHERE nc.CONTRACTID = 77"))
		{
			assertTrue(rs.next());
			assertEquals(subject, rs.getString(1));
		}
	}

	@Test
	public void emptyRecipientIsRefused() throws Exception
	{
		int before = mail.getReceivedMessages().length;
		NotifyForm form = new NotifyForm();
		form.setSubmit("Send");
		form.setId("2");
		form.setModule("General");
		form.setTo("");
		form.setSubject("Your laptop is ready");
		// An empty recipient gives the status failed, and the mailbox count stays as it was.
		assertEquals("failed", run(form, "notifyModule", "General").get("status"));
		assertEquals(before, mail.getReceivedMessages().length);
	}

	@Test
	public void smsGoesOutAsMail() throws Exception
	{
		int before = mail.getReceivedMessages().length;
		// Tags in the text are stripped, so the body arrives as plain text.
		assertTrue(NotificationFactory.getInstance().sendSMSNotification(null, null, "5551234@sms.localhost", "Account locked", "<b>lockme</b> is locked", 2L) != null);
		MimeMessage sms = mail.getReceivedMessages()[before];
		assertEquals("Account locked", sms.getSubject());
		assertEquals("5551234@sms.localhost", sms.getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals("lockme is locked", GreenMailUtil.getBody(sms));
		// Emptying all mailboxes here makes later counts start from zero.
		mail.purgeEmailFromAllMailboxes();
	}

	@Test
	public void inlineImagesStayWithTheirMail() throws Exception
	{
		int before = mail.getReceivedMessages().length;
		File logo = File.createTempFile("logo", ".png");
		logo.deleteOnExit();
		Files.write(logo.toPath(), new byte[]{1, 2, 3});
		HashMap<String, String> inline = new HashMap<>();
		// Maps the inline id logo42 to a small temporary file.
		inline.put("logo42", logo.getAbsolutePath());
		// no recipient: nothing is sent, and the images are not kept for the next mail
		assertEquals(null, NotificationFactory.getInstance().sendMailNotificationAsHtml("", "Thanks", "<p>Thanks</p>", null, 2L, null, inline));
		// A second mail with no images must not mention logo42, so the images of the refused mail
		// were dropped.
		NotificationFactory.getInstance().sendMailNotification("other@localhost", "Status", "<p>Done</p>", null, "text/html", null, 2L);
		String other = GreenMailUtil.getWholeMessage(mail.getReceivedMessages()[before]);
		mail.purgeEmailFromAllMailboxes();
		assertTrue(other.contains("Subject: Status"));
		assertFalse(other.contains("logo42"));
	}
}
