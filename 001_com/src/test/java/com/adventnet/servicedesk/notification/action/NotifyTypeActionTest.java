/*
 * Runs NotifyTypeAction twice for notify definition 1, using a request built as a dynamic proxy
 * and a two-forward mapping. The first call is an edit that saves comments and a new column order.
 * The second is a plain read that fills a fresh form, and the test checks that form, the request
 * attributes and the NotifyContentDef rows. A second test goes through the running screens with a
 * logged-in session and checks the message an unknown id produces.
 */
package com.adventnet.servicedesk.notification.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ScreenClient;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.notification.form.NotifyTypeForm;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.LabelValueBean;
import org.junit.BeforeClass;
import org.junit.Test;

/** A notification definition (seeded "E-Mail", id 1) is edited and read back; a wrong id shows its message. */
public class NotifyTypeActionTest
{
	@BeforeClass
	public static void setUp() throws Exception
	{
		TestHome.setUp();
	}

	/**
	 * Answers only getParameter, getLocale, setAttribute and getAttribute; every other method
	 * returns null, which the proxy turns into a NullPointerException if that method's return type
	 * is primitive.
	 */
	private static HttpServletRequest request(Map<String, String> params, Map<String, Object> attrs)
	{
		return (HttpServletRequest) Proxy.newProxyInstance(NotifyTypeActionTest.class.getClassLoader(), new Class[]{HttpServletRequest.class}, (p, m, a) -> {
			switch(m.getName())
			{
				case "getParameter": return params.get(a[0]);
				case "getLocale": return Locale.ENGLISH;
				// Attributes the action sets land in the caller's map, which is how the test reads
				// what the action exposed.
				case "setAttribute": attrs.put((String) a[0], a[1]); return null;
				case "getAttribute": return attrs.get(a[0]);
				default: return null;
			}
		});
	}

	/**
	 * Only these two forward names resolve; the test tells which path the action took from the
	 * name of the returned forward.
	 */
	private static ActionMapping mapping()
	{
		ActionMapping mapping = new ActionMapping();
		mapping.addForwardConfig(new ActionForward("success", "/notification/NotifyType.jsp", false));
		mapping.addForwardConfig(new ActionForward("listViewNotifyType", "/notification/NotifyTypeList.jsp", false));
		return mapping;
	}

	/**
	 * Gathers the label of each LabelValueBean in a list; any other element type throws
	 * ClassCastException.
	 */
	private static List<String> labels(Object list)
	{
		List<String> l = new ArrayList<>();
		for(Object o : (List) list)
		{
			l.add(((LabelValueBean) o).getLabel());
		}
		return l;
	}

	@Test
	public void editAndReadBack() throws Exception
	{
		long subject, description;
		// Takes the two lowest FIELDIDs of definition 1 in ascending order, the first as subject
		// and the second as description, so the definition needs at least two content rows.
		try(Connection c = TestHome.connection(); Statement st = c.createStatement();
			ResultSet rs = st.executeQuery("SELECT FIELDID, COLUMNNAME FROM NotifyContentDef WHERE NOTIFYID = 1 ORDER BY FIELDID"))
		{
			rs.next();
			subject = rs.getLong(1);
			rs.next();
			description = rs.getLong(1);
		}
		NotifyTypeForm edit = new NotifyTypeForm();
		edit.setEdit("true");
		edit.setNotifyID("1");
		edit.setComments("Tell the requester of every change");
		// Lists description before subject; the last query checks that this order becomes
		// COLUMNORDER 1 for description and 2 for subject.
		edit.setColList(description + ",0," + subject);
		Map<String, Object> attrs = new HashMap<>();
		// No parameters and a null response: the edit reads everything from the form.
		ActionForward fwd = new NotifyTypeAction().execute(mapping(), edit, request(new HashMap<>(), attrs), null);
		assertEquals("listViewNotifyType", fwd.getName());
		assertEquals("Request", attrs.get("moduleName"));

		NotifyTypeForm shown = new NotifyTypeForm();
		Map<String, String> params = new HashMap<>();
		params.put("notifyID", "1");
		// Cleared so that the read's assertions see only the attributes set by the second call.
		attrs.clear();
		fwd = new NotifyTypeAction().execute(mapping(), shown, request(params, attrs), null);
		assertEquals("success", fwd.getName());
		assertEquals("Tell the requester of every change", shown.getComments());
		// The edit never set enable, and the read reports it as "false".
		assertEquals("false", shown.getEnable());
		assertEquals("E-Mail", shown.getNotifyTypeName());
		assertEquals("1", shown.getNotifyID());
		assertEquals(3, ((List) attrs.get("columnNames1")).size());
		assertEquals(2, ((List) attrs.get("columnNames2")).size());
		// Rows come back in FIELDID order, subject first: order 2 is expected for subject, then 1
		// for description.
		try(Connection c = TestHome.connection(); Statement st = c.createStatement();
			ResultSet rs = st.executeQuery("SELECT COLUMNORDER FROM NotifyContentDef WHERE FIELDID IN (" + subject + "," + description + ") ORDER BY FIELDID"))
		{
			rs.next();
			assertEquals(2, rs.getLong(1));
			rs.next();
			assertEquals(1, rs.getLong(1));
		}
	}

	@Test
	public void wrongIdShowsItsMessage() throws Exception
	{
		// Goes through a logged-in screen session rather than the action itself, so the message is
		// checked in the rendered page; 99999 is taken to be an id with no definition.
		ScreenClient client = new ScreenClient();
		assertTrue(client.login("administrator", "administrator"));
		String page = client.get("/NotifyType.do", "notifyID", "99999").body();
		assertTrue(page, page.contains("Exception while trying to retrieve data for Notify Definition."));
	}
}
