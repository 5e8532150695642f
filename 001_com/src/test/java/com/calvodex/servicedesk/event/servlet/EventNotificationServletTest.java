/*
 * Inserts one announcement row straight into EventNotification before the tests, keeps its
 * generated RECORD_ID, and makes user 2 of account 1 the current user. get drives
 * EventNotificationServlet.doGet through proxy request and response objects that implement only
 * parameters, the SDAdmin role check and the writer. event() pulls the first event out of the
 * getEventInfo feed. The refusal test instead logs in over HTTP as a newly added user.
 */
package com.calvodex.servicedesk.event.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.authentication.internal.WritableCredential;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.servicedesk.ScreenClient;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.authentication.internal.LoginModulesTest;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The administrator's announcement feed answers its four actions: the events, the count of
 * new ones, marking them seen, and reading one (marked read, its link returned); a user without
 * SDAdmin is sent to the refusal page.
 */
public class EventNotificationServletTest
{
	/**
	 * Generated id of the seeded event, sent as the ID parameter when reading it.
	 */
	private static long recordId;

	@BeforeClass
	public static void setUp() throws Exception
	{
		TestHome.setUp();
		long now = System.currentTimeMillis();
		try(Connection c = TestHome.connection(); Statement st = c.createStatement())
		{
			// START_DATETIME is one minute before now, in milliseconds, so the event starts in the
			// past; RETURNING yields the new id in the same statement.
			try(ResultSet rs = st.executeQuery("INSERT INTO EventNotification (CREATOR_ID, CATEGORY, TITLE, DESCRIPTION, START_DATETIME, PRIMARY_URL) VALUES (501, 'Release', 'New build', 'A new build is out', " + (now - 60000) + ", '/jsp/Error.jsp') RETURNING RECORD_ID"))
			{
				rs.next();
				recordId = rs.getLong(1);
			}
		}
		// Sets the current credential for the servlet calls that follow; the new and read flags
		// checked below are this user's.
		WritableCredential cred = new WritableCredential();
		cred.setUserId(Long.valueOf(2L));
		cred.setAccountId(Long.valueOf(1L));
		cred.setLoginName("administrator");
		AuthUtil.setUserCredential(cred);
	}

	private static String get(String... params) throws Exception
	{
		Map<String, String> map = new HashMap<>();
		// Params come as name-value pairs; the i + 1 bound drops an unpaired trailing name.
		for(int i = 0; i + 1 < params.length; i += 2)
		{
			map.put(params[i], params[i + 1]);
		}
		StringWriter out = new StringWriter();
		// Any other request method returns null, so these actions are exercised with no headers,
		// session or attributes.
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(EventNotificationServletTest.class.getClassLoader(), new Class[]{HttpServletRequest.class}, (p, m, a) -> {
			switch(m.getName())
			{
				case "getParameter": return map.get(a[0]);
				case "isUserInRole": return "SDAdmin".equals(a[0]);
				default: return null;
			}
		});
		// Each getWriter call wraps the same StringWriter with autoflush, so all output ends up in
		// out no matter how often the servlet asks for a writer.
		HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(EventNotificationServletTest.class.getClassLoader(), new Class[]{HttpServletResponse.class}, (p, m, a) ->
			"getWriter".equals(m.getName()) ? new PrintWriter(out, true) : null);
		new EventNotificationServlet().doGet(request, response);
		return out.toString();
	}

	private static JSONObject event() throws Exception
	{
		JSONObject feed = new JSONObject(get("action", "getEventInfo"));
		// The test does not depend on the feed's key names; the first non-empty array found
		// supplies the event.
		for(Object key : feed.keySet())
		{
			Object value = feed.get((String) key);
			if(value instanceof JSONArray && ((JSONArray) value).length() > 0)
			{
				return ((JSONArray) value).getJSONObject(0);
			}
		}
		// Reached when no value is an array or every array is empty.
		throw new AssertionError("no event in " + feed);
	}

	@Test
	public void feedAnswersItsFourActions() throws Exception
	{
		JSONObject event = event();
		assertEquals("New build", event.getString("title"));
		assertTrue(event.getBoolean("isNew"));
		// fetchCount answers a bare number as plain text, not JSON.
		assertEquals("1", get("action", "fetchCount"));

		get("action", "resetIsNewStatus");
		// resetIsNewStatus marks the events as seen but not read; reading the event comes next.
		assertEquals("0", get("action", "fetchCount"));

		// Reading the event answers its PRIMARY_URL with fromModule=eventNotification appended.
		String link = get("action", "resetReadStatus", "ID", String.valueOf(recordId), "headerID", "501", "isRead", "false", "hasLink", "true");
		assertEquals("/jsp/Error.jsp?fromModule=eventNotification", link);
		event = event();
		assertTrue(event.getBoolean("isRead"));
		assertFalse(event.getBoolean("isNew"));
	}

	@Test
	public void userWithoutAdminIsRefused() throws Exception
	{
		// New user 240 with no role given, who logs in through the real login over HTTP.
		LoginModulesTest.addUser(240, "noadmin", "pw", null);
		ScreenClient client = new ScreenClient();
		assertTrue(client.login("noadmin", "pw"));
		HttpResponse<String> r = client.get("/servlet/EventNotificationServlet", "action", "fetchCount");
		assertEquals(200, r.statusCode());
		// The status is 200 because the request lands on the refusal page, so the final URI after
		// redirects is what shows the refusal.
		assertTrue(r.uri().getPath(), r.uri().getPath().endsWith("/jsp/AuthError.jsp"));
	}
}
