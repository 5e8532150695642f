/*
 * Runs WidgetDetailsAction in process as a technician holding only ViewInventoryWS. The action
 * returns no forward, so the JSON answer is read from the WebCall body instead. points turns a
 * widget's chartData.data array into label-to-value pairs, which the tests compare with the seeded
 * asset counts or require to be non-empty. Other tests save a chart type and read it back, call
 * DashBoardUtil and DashBoardQueryUtil for an id with no widget, and grant scoped request roles to
 * account 1 for one check each.
 */
package com.calvodex.servicedesk.dashboard.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ScreenClient;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.WebCall;
import com.calvodex.servicedesk.dashboard.query.util.DashBoardQueryUtil;
import com.calvodex.servicedesk.dashboard.util.DashBoardUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * /WidgetDetails.do answers a widget's chart data and keeps the user's chart type; every seeded
 * widget has its chart, also for a technician whose requests are scoped.
 */
public class WidgetDetailsActionTest
{
    /**
     * Sole role of the calling user; with no admin role, the charts have to come through for a
     * plain technician.
     */
    private static final String[] TECHNICIAN = {"ViewInventoryWS"};

    @BeforeClass
    public static void home() throws Exception
    {
        // The cache repository reads its key lists from server.dir, which the start sets.
        System.setProperty("server.dir", TestHome.setUp().getAbsolutePath());
    }

    /**
     * Unlike a stub that always builds a forward, this one passes null through, so a null name
     * yields a null forward.
     */
    private static ActionMapping mapping()
    {
        return new ActionMapping()
        {
            public ActionForward findForward(String name)
            {
                return name == null ? null : new ActionForward(name, "/" + name + ".jsp", false);
            }
        };
    }

    /**
     * Every call asserts that the action returned no forward, since it writes its answer to the
     * response; the returned call's status and body carry that answer.
     */
    private static WebCall call(String... params) throws Exception
    {
        WebCall call = new WebCall(TECHNICIAN, params);
        assertNull(new WidgetDetailsAction().execute(mapping(), null, call.req, call.res));
        return call;
    }

    private static Map<String, String> points(String widgetId) throws Exception
    {
        // Requires the answer to have chartData.data; a widget without it throws JSONException and
        // fails the test.
        JSONArray data = new JSONObject(call("widgetId", widgetId).body()).getJSONObject("chartData").getJSONArray("data");
        Map<String, String> points = new HashMap<>();
        for(int i = 0; i < data.length(); i++)
        {
            // If a label repeats, only its last value is kept.
            points.put(data.getJSONObject(i).getString("label"), data.getJSONObject(i).getString("value"));
        }
        return points;
    }

    @Test
    public void widgetAnswersChartDataAndKeepsTheChartType() throws Exception
    {
        JSONObject answer = new JSONObject(call("widgetId", "5").body());
        assertTrue(answer.getBoolean("isJsonChartData"));
        assertEquals("Pie2DFusionChart", answer.getString("graphType"));
        Map<String, String> points = points("5");
        // the seeded widget 5: the seeded assets per state
        assertEquals("4", points.get("In Use"));
        assertEquals("1", points.get("In Store"));
        assertEquals("1", points.get("In Repair"));

        // saveGraphType stores the type, and the next plain call has to report it.
        WebCall save = call("widgetId", "5", "action", "saveGraphType", "graphType", "Pie3DFusionChart");
        assertEquals(200, save.status);
        assertEquals("Pie3DFusionChart", new JSONObject(call("widgetId", "5").body()).getString("graphType"));
    }

    @Test
    public void unknownChartTypeGets412AndKeepsTheSavedOne() throws Exception
    {
        // An unknown type gets 412 and must leave the saved type in place; the check below accepts
        // any Pie type because test order decides whether 2D or 3D was saved last.
        WebCall bad = call("widgetId", "5", "action", "saveGraphType", "graphType", "Hologram3D");
        assertEquals(412, bad.status);
        String graphType = new JSONObject(call("widgetId", "5").body()).getString("graphType");
        assertTrue(graphType, graphType.startsWith("Pie"));
    }

    @Test
    public void everySeededWidgetHasItsChart() throws Exception
    {
        // Walks every row of WidgetDefinition, so newly seeded widgets are covered too; the
        // failure message is the offending widget id.
        try(Connection c = TestHome.connection(); ResultSet rs = c.createStatement().executeQuery("SELECT WIDGETID FROM WidgetDefinition"))
        {
            while(rs.next())
            {
                assertTrue(rs.getString(1), !points(rs.getString(1)).isEmpty());
            }
        }
    }

    /** The chart data of the base dashboard (asset builds) for a widget id with no widget is a chart without data. */
    @Test
    public void unknownWidgetHasAnEmptyChart() throws Exception
    {
        WebCall call = new WebCall(TECHNICIAN, "widgetId", "987654");
        // Goes straight to DashBoardUtil with the request, bypassing the action; an unknown id
        // yields only an empty displayText.
        assertEquals("{\"displayText\":\"\"}", new DashBoardUtil().getJSONData(call.req));
    }

    /** The request scope of these roles leaves the charts of this program's modules whole. */
    @Test
    public void technicianWithScopedRequestsSeesTheAssetChart() throws Exception
    {
        for(String role : new String[] {"ViewQueueReq", "ViewScopedReq"})
        {
            // Grants the role to account 1 for this pass only; the finally block removes it, so
            // the next role and later tests start without it.
            ScreenClient.update("INSERT INTO AaaAuthorizedRole (ACCOUNT_ID, ROLE_ID) SELECT 1, ROLE_ID FROM AaaRole WHERE NAME = ?", role);
            try
            {
                // The assertion message names the role under which the count broke.
                assertEquals(role, "4", points("5").get("In Use"));
            }
            finally
            {
                ScreenClient.update("DELETE FROM AaaAuthorizedRole WHERE ACCOUNT_ID = 1 AND ROLE_ID = (SELECT ROLE_ID FROM AaaRole WHERE NAME = ?)", role);
            }
        }
    }

    /** A widget without a criteria mapping has query id 0. */
    @Test
    public void widgetWithoutMappingHasQueryIdZero() throws Exception
    {
        // Uses the same unused id as the empty-chart test.
        assertEquals(0L, DashBoardQueryUtil.getInstance().getWidgetQueryId("987654"));
    }
}
