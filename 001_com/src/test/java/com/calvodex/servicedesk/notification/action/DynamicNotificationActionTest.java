/*
 * Calls the notification action's methods directly, without a servlet container, using proxy
 * request and response objects and a Struts mapping whose dispatch parameter is method. Class
 * setup loads the action by name and skips every test when the class is absent. It then seeds one
 * broadcast notification for user 2 over JDBC and puts a credential for user 2 in AuthUtil. The
 * call helper returns either the ActionForward or the text written to the response, and each test
 * casts to whichever it expects. The second test removes its own notification again for user 2, so
 * the count of one in the first test holds in either order.
 */
package com.calvodex.servicedesk.notification.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.authentication.internal.WritableCredential;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.servicedesk.TestHome;
import com.calvodex.servicedesk.notification.util.TechnicianSpaceUtil;
import com.calvodex.servicedesk.sdpapi.v2.form.SDPAPIForm;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The technician's bell on DynamicNotification.do (method=...): it counts and lists the
 * administrator's notifications, and following one marks it read and redirects to its record.
 * Runs once the action is built (it waits for TechnicianSpaceUtil).
 */
public class DynamicNotificationActionTest
{
	/**
	 * Stays null only when the class cannot be loaded, and in that case Assume stops the class
	 * before any test uses it.
	 */
	private static Action action;
	/**
	 * The id the database generated for the seeded notification; the list and follow steps compare
	 * against it.
	 */
	private static long notifId;

	@BeforeClass
	public static void setUp() throws Exception
	{
		// the cache's key lists are read from server.dir/conf
		System.setProperty("server.dir", TestHome.setUp().getAbsolutePath());
		try
		{
			// Loaded by reflection so that this test still compiles, and is skipped rather than
			// failing, when DynamicNotificationAction is not built.
			action = (Action) Class.forName("com.calvodex.servicedesk.notification.action.DynamicNotificationAction").getDeclaredConstructor().newInstance();
		}
		catch(ClassNotFoundException e)
		{
			action = null;
		}
		Assume.assumeTrue(action != null);
		try(Connection c = TestHome.connection(); Statement st = c.createStatement())
		{
			// The message and URL keys tie the broadcast_message type to its text and target page.
			// The redirect path asserted later is expected to come from this type's URL key, with
			// the module id 42 filled in.
			st.executeUpdate("INSERT INTO NotificationAttributes (NOTIFY_TYPE, MESSAGE_KEY, MESSAGE_URL_KEY) VALUES ('broadcast_message', 'sdp.technicianspace.notification.accountlocked', 'sdp.technicianspace.notification.accountlocked.url')");
			// RETURNING is PostgreSQL syntax that hands back the generated id in the same
			// statement, so no second query is needed to find it.
			try(ResultSet rs = st.executeQuery("INSERT INTO DynamicNotifications (MODULE, MODULEID, NOTIFY_TYPE, OWNERID) VALUES ('security', 42, 'broadcast_message', 1) RETURNING DYNAMICNOTIFICATIONID"))
			{
				rs.next();
				notifId = rs.getLong(1);
			}
			// Only user 2 gets a copy of this notification, which is why the count asserted for
			// that user is exactly one.
			st.executeUpdate("INSERT INTO UserNotifications (DYNAMICNOTIFICATIONID, USERID) VALUES (" + notifId + ", 2)");
		}
		// The proxied request carries no session or user, so the caller is set here through
		// AuthUtil as user 2 of account 1.
		WritableCredential cred = new WritableCredential();
		cred.setUserId(Long.valueOf(2L));
		cred.setAccountId(Long.valueOf(1L));
		cred.setLoginName("administrator");
		AuthUtil.setUserCredential(cred);
	}

	private static Object call(String method, Map<String, String> params) throws Exception
	{
		// The mapping's parameter is method, so this entry picks which action method runs. The
		// caller's map is changed in place.
		params.put("method", method);
		StringWriter out = new StringWriter();
		// Every request method except getParameter and getLocale answers null, so any path in the
		// action that reads headers, attributes or the session sees nothing.
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getLoader(), new Class[]{HttpServletRequest.class}, (p, m, a) -> {
			switch(m.getName())
			{
				case "getParameter": return params.get(a[0]);
				case "getLocale": return Locale.ENGLISH;
				default: return null;
			}
		});
		// Each getWriter call wraps the same StringWriter, so everything the action writes
		// collects in out.
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getLoader(), new Class[]{HttpServletResponse.class}, (p, m, a) ->
			"getWriter".equals(m.getName()) ? new PrintWriter(out) : null);
		ActionMapping mapping = new ActionMapping();
		mapping.setParameter("method");
		ActionForward forward = action.execute(mapping, null, request, response);
		// A null forward means the action wrote its answer itself, so the written text is returned
		// instead.
		return forward != null ? forward : out.toString();
	}

	private static ClassLoader getLoader()
	{
		return DynamicNotificationActionTest.class.getClassLoader();
	}

	@Test
	public void countListFollow() throws Exception
	{
		assertEquals(1, new JSONObject((String) call("getDynamicNotificationCount", new HashMap<>())).getInt("notifCount"));
		Map<String, String> params = new HashMap<>();
		params.put("startIndex", "1");
		JSONArray list = new JSONArray((String) call("getDynamicNotificationList", params));
		assertEquals(1, list.length());
		assertEquals(notifId, list.getJSONObject(0).getLong("dynamicNotifId"));

		// The follow step takes the type, the module id and the notification id. The first two
		// give the target page, and the last names the copy to mark read.
		params.clear();
		params.put("notifyType", "broadcast_message");
		params.put("moduleId", "42");
		params.put("dynamicNotifId", String.valueOf(notifId));
		ActionForward forward = (ActionForward) call("redirectModuleUrl", params);
		assertTrue(forward.getRedirect());
		assertEquals("/jsp/lockeduserdetails.jsp?lockId=42", forward.getPath());
		// ISREAD is read straight from the table because the follow call returns only the forward.
		try(Connection c = TestHome.connection(); Statement st = c.createStatement(); ResultSet rs = st.executeQuery("SELECT ISREAD FROM UserNotifications WHERE DYNAMICNOTIFICATIONID = " + notifId))
		{
			rs.next();
			assertTrue(rs.getBoolean(1));
		}
	}

	@Test
	public void recipientDeletesOnlyItsOwnCopy() throws Exception
	{
		long shared;
		try(Connection c = TestHome.connection(); Statement st = c.createStatement())
		{
			try(ResultSet rs = st.executeQuery("INSERT INTO DynamicNotifications (MODULE, MODULEID, NOTIFY_TYPE, OWNERID) VALUES ('security', 43, 'broadcast_message', 1) RETURNING DYNAMICNOTIFICATIONID"))
			{
				rs.next();
				shared = rs.getLong(1);
			}
			// The same notification goes to users 2 and 3, so deleting it for user 2 must leave
			// exactly the row for user 3.
			st.executeUpdate("INSERT INTO UserNotifications (DYNAMICNOTIFICATIONID, USERID) VALUES (" + shared + ", 2), (" + shared + ", 3)");
		}
		// The utility is called directly with an empty SDPAPIForm and is expected to report
		// success by returning true.
		assertTrue(TechnicianSpaceUtil.getInstance().deleteNotifications(new Long[]{shared}, 2L, new SDPAPIForm()));
		try(Connection c = TestHome.connection(); Statement st = c.createStatement(); ResultSet rs = st.executeQuery("SELECT USERID FROM UserNotifications WHERE DYNAMICNOTIFICATIONID = " + shared))
		{
			assertTrue(rs.next());
			assertEquals(3L, rs.getLong(1));
			assertFalse(rs.next());
		}
	}
}
