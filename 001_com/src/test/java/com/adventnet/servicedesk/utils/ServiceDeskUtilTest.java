/*
 * Tests ServiceDeskUtil against the seeded administrator. It covers finding the logged-in user
 * from a credential or from the session, his roles and permissions, dates in his profile's format
 * and zone, and module gates without a licence. Requests are dynamic proxies whose session is a
 * plain map, so a value one call stores can be read by another request built over the same map.
 * logOut clears the credential after each test, so a login in one test is not seen by the next.
 */
package com.adventnet.servicedesk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.authentication.internal.WritableCredential;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.action.CommonAction;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The logged-in user, his roles and his date format, on the seeded administrator (user 2, account 1). */
public class ServiceDeskUtilTest
{
	private static final Long ADMIN = Long.valueOf(2L);

	@BeforeClass
	public static void setUp() throws Exception
	{
		TestHome.setUp();
	}

	@After
	public void logOut()
	{
		AuthUtil.flushCredentials();
	}

	/**
	 * Only getSession and isUserInRole answer on the request, and only getAttribute and
	 * setAttribute answer on the session; every other method returns null.
	 */
	private static HttpServletRequest request(Map<String, Object> session)
	{
		HttpSession httpSession = (HttpSession) Proxy.newProxyInstance(ServiceDeskUtilTest.class.getClassLoader(), new Class[]{HttpSession.class}, (p, m, a) -> {
			switch(m.getName())
			{
				case "getAttribute": return session.get(a[0]);
				case "setAttribute": session.put((String) a[0], a[1]); return null;
				default: return null;
			}
		});
		return (HttpServletRequest) Proxy.newProxyInstance(ServiceDeskUtilTest.class.getClassLoader(), new Class[]{HttpServletRequest.class}, (p, m, a) -> {
			switch(m.getName())
			{
				case "getSession": return httpSession;
				// isUserInRole always answers false, so container role checks never pass in these
				// tests.
				case "isUserInRole": return Boolean.FALSE;
				default: return null;
			}
		});
	}

	/** CommonAction keeps the credential's user in the session; later requests find him there. */
	@Test
	public void sessionUserAfterLogin() throws Exception
	{
		WritableCredential cred = new WritableCredential();
		cred.setUserId(ADMIN);
		cred.setAccountId(Long.valueOf(1L));
		cred.setLoginName("administrator");
		AuthUtil.setUserCredential(cred);
		Map<String, Object> session = new HashMap<>();
		// CommonAction runs with a null mapping, form and response; the session map is where its
		// result, userType, is read back.
		new CommonAction().execute(null, null, request(session), null);
		assertEquals("Technician", session.get("userType"));

		// After the flush, getLoggedInUserID still returns 2 from the session map, while
		// getUserId, which is given no request, returns null.
		AuthUtil.flushCredentials();
		assertEquals(ADMIN, ServiceDeskUtil.getInstance().getLoggedInUserID(request(session)));
		assertEquals(null, ServiceDeskUtil.getInstance().getUserId());
		assertTrue(ServiceDeskUtil.getInstance().getUserLoginStatus("-", "administrator").containsTable("AaaUserStatus"));
	}

	/** The administrator holds SDAdmin through his account, and no role that narrows his view. */
	@Test
	public void administratorRoles() throws Exception
	{
		ServiceDeskUtil util = ServiceDeskUtil.getInstance();
		assertTrue(util.isUserContainsRole("SDAdmin", ADMIN));
		assertFalse(util.isUserContainsRole("Restrict", ADMIN));
		assertFalse(util.isRestrictedAccess("Technician", ADMIN));
		// The session map is copied into a HashMap because Map.of is immutable and the proxy's
		// setAttribute writes into it.
		assertTrue(ServiceDeskUtil.getSDAuthorizationUtil().isUserPermitted(request(new HashMap<>(Map.of("userID", ADMIN))), "ViewReports"));
	}

	/** Dates are written and read in the user's own format and time zone. */
	@Test
	public void dateInUsersFormatAndZone() throws Exception
	{
		try(Connection c = TestHome.connection(); Statement s = c.createStatement())
		{
			// The ON CONFLICT clauses make both inserts repeatable on the same database; 19800000
			// ms is the 5 h 30 min offset given to the profile's zone.
			s.execute("INSERT INTO TimeZoneDefinition (TIMEZONECODE, GMTOFFSET) VALUES ('Asia/Kolkata', 19800000) ON CONFLICT DO NOTHING");
			s.execute("INSERT INTO SDUserProfile (USERID, DATE_FORMAT, TIME_FORMAT, TIMEZONEID) SELECT 2, 'yyyy-MM-dd', 'yyyy-MM-dd HH:mm', TIMEZONEID"
				+ " FROM TimeZoneDefinition WHERE TIMEZONECODE = 'Asia/Kolkata' ON CONFLICT (USERID) DO UPDATE SET DATE_FORMAT = EXCLUDED.DATE_FORMAT,"
				+ " TIME_FORMAT = EXCLUDED.TIME_FORMAT, TIMEZONEID = EXCLUDED.TIMEZONEID");
		}
		Long millis = Long.valueOf(1700000000000L); // 2023-11-14 22:13:20 UTC, 2023-11-15 03:43 in Kolkata
		assertEquals("2023-11-15", ServiceDeskUtil.getDateAsString(ADMIN, millis, "-"));
		assertEquals("2023-11-15 03:43", ServiceDeskUtil.getTimeAsString(ADMIN, millis, "-"));
		// A null time yields the default text passed in.
		assertEquals("-", ServiceDeskUtil.getDateAsString(ADMIN, null, "-"));
		// The format has no seconds, so parsing 03:43 in Kolkata gives 22:13:00 UTC, which is 20
		// seconds (20000 ms) before the original 22:13:20.
		assertEquals(Long.valueOf(1700000000000L - 20000L), ServiceDeskUtil.getDateStringAsLong(ADMIN, "2023-11-15 03:43", "yyyy-MM-dd HH:mm"));
	}

	/** Without a licence the edition is unknown, and SDPLicenseHandler then keeps the ITIL modules off. */
	@Test
	public void unlicensedEditionGates() throws Exception
	{
		// In the unlicensed state ChangeModule is off and Assets is on, and the licence does not
		// count as an MSP one.
		assertFalse(ServiceDeskUtil.getInstance().isModuleEnabled("ChangeModule"));
		assertTrue(ServiceDeskUtil.getInstance().isModuleEnabled("Assets"));
		assertFalse(ServiceDeskUtil.isMSPLicense());
	}
}
