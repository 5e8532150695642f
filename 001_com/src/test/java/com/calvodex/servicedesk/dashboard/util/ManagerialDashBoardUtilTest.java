/*
 * Exercises the ManagerialDashBoardUtil singleton in process. Each test first builds a WebCall for
 * its side effect of setting up the calling user, with ADMIN's roles or with ViewRequests alone.
 * view builds the JSON of a dashboard view holding one Request widget, which is used to add views.
 * The tests then rename, reorder and list those views, and check that a refused order leaves the
 * permitted view ids unchanged.
 */
package com.calvodex.servicedesk.dashboard.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adventnet.servicedesk.ScreenClient;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.WebCall;
import com.adventnet.servicedesk.utils.SDResourceBundle;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** Dashboard views are added, renamed, ordered and listed. */
public class ManagerialDashBoardUtilTest
{
    /**
     * Roles of the calling user in most tests; the last test uses ViewRequests alone.
     */
    private static final String[] ADMIN = {"SDAdmin", "ViewRequests"};

    @BeforeClass
    public static void home() throws Exception
    {
        // The cache repository reads its key lists from server.dir, which the start sets.
        System.setProperty("server.dir", TestHome.setUp().getAbsolutePath());
    }

    /**
     * One module entry with one report; the name is the only field the tests vary.
     */
    private static JSONObject view(String name)
    {
        // Widget 4 of the Request module is the open requests pie.
        JSONObject widget = new JSONObject().put("widgetid", 4);
        JSONObject module = new JSONObject().put("module", "Request").put("report_details", new JSONArray().put(widget));
        return new JSONObject().put("name", name).put("description", "Requests at a glance").put("reports", new JSONArray().put(module));
    }

    @Test
    public void viewsAreAddedUpdatedOrderedAndListed() throws Exception
    {
        WebCall call = new WebCall(ADMIN);
        ManagerialDashBoardUtil util = ManagerialDashBoardUtil.getInstance();
        // getInstance returns the help-desk variant here, and the rest of the test runs against
        // that class.
        assertTrue(util instanceof HdManagerialDashBoardViewUtil);

        long first = util.addDashboardView(view("Service desk"));
        long second = util.addDashboardView(view("Night shift"));
        assertTrue(first > 0 && second > 0);
        // Names clash regardless of case: adding "service desk" next to "Service desk" returns -1
        // instead of a new id.
        assertEquals(-1L, util.addDashboardView(view("service desk")));

        // Sends only the name; the update returns the id it changed.
        assertEquals(first, util.updateDashboardView(first, new JSONObject().put("name", "Day shift")));
        assertEquals("Day shift", util.getDashboardViewName(first));

        // Ids are sent as strings in the wanted order, Night shift first.
        util.saveUserDashboardOrderedViews(new JSONArray().put(String.valueOf(second)).put(String.valueOf(first)));
        JSONArray listed = util.getAllDashboardViews(new SDResourceBundle(call.req)).getJSONArray("dashboard_views");
        String names = listed.toString();
        // Compares positions in the listed JSON text: the first occurrence of Night shift has to
        // come before that of Day shift.
        assertTrue(names, names.indexOf("Night shift") >= 0 && names.indexOf("Night shift") < names.indexOf("Day shift"));
    }

    @Test
    public void orderWithAViewTheUserMayNotSeeIsRefused() throws Exception
    {
        // Built only for its effect on the calling user.
        new WebCall(ADMIN);
        List<String> before = ManagerialDashBoardUtil.getInstance().getUserPermittedAllViewIdList();
        try
        {
            // 987654 is not among this user's view ids, so the save throws, with a message naming
            // the id.
            ManagerialDashBoardUtil.getInstance().saveUserDashboardOrderedViews(new JSONArray().put("987654"));
            fail("an unknown view was ordered");
        }
        catch(Exception expected)
        {
            assertTrue(expected.getMessage(), expected.getMessage().contains("987654"));
        }
        // The same list before and after shows the refused order changed nothing.
        assertEquals(before, ManagerialDashBoardUtil.getInstance().getUserPermittedAllViewIdList());
    }

    /** A view whose definition row has another id than the view itself is listed under its name. */
    @Test
    public void viewIsListedWhenItsDefinitionIdDiffers() throws Exception
    {
        WebCall call = new WebCall(ADMIN);
        // Uses up one value of the definition table's id sequence, so the next view's definition
        // row no longer gets the same id as the view itself.
        ScreenClient.value("SELECT nextval(pg_get_serial_sequence('dashboardviewdefinition', 'dvdid'))");
        ManagerialDashBoardUtil.getInstance().addDashboardView(view("Weekend shift"));
        String names = ManagerialDashBoardUtil.getInstance().getAllDashboardViews(new SDResourceBundle(call.req)).toString();
        assertTrue(names, names.contains("Weekend shift"));
    }

    /** Unlicensed, the change and problem modules are off: a technician gets no change or problem view. */
    @Test
    public void technicianGetsNoViewOfADisabledModule() throws Exception
    {
        WebCall call = new WebCall(new String[] {"ViewRequests"});
        String views = ManagerialDashBoardUtil.getInstance().getAllDashboardViews(new SDResourceBundle(call.req)).toString();
        // Searches the serialized JSON for a view with id BirdsView, which the test treats as the
        // view that belongs to the disabled modules.
        assertFalse(views, views.contains("\"id\":\"BirdsView\""));
    }
}
