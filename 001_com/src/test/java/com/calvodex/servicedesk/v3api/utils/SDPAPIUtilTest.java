/*
 * Sets up the test home once for the class. Each test that calls the v3 framework first creates a
 * WebCall from an empty array. One test reads impact 1 through invokeAPICall. Others resolve place
 * holders: through PlaceHolderUtil.autoFill, and inside search criteria passed to
 * invokeListAPICall, where $(MY_GROUP) and $(LOGGED_IN_USER) resolve to the current user's groups
 * and id.
 */
package com.calvodex.servicedesk.v3api.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.WebCall;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.EntityOperation;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Server code calling the v3 framework in-process, and the place holders that the host
 * bridge fills.
 */
public class SDPAPIUtilTest
{
    @BeforeClass
    public static void home() throws Exception
    {
        TestHome.setUp();
    }

    @Test
    public void internalCallReadsAnEntity() throws Exception
    {
        new WebCall(new String[0]);
        // A GET of impact 1; its result is read from req.result under the singular key impact.
        APIRequest req = SDPAPIUtil.invokeAPICall("impact", 1L, EntityOperation.GET, null, null, Boolean.TRUE, null);
        JSONObject out = req.result.getResultJSON(EntityOperation.GET);
        assertEquals(out.toString(), "High", out.getJSONObject("impact").getString("name"));
    }

    @Test
    public void placeHolderGivesTheCurrentUserAndTodaysRange() throws Exception
    {
        new WebCall(new String[0]);
        assertNotNull(PlaceHolderUtil.autoFill("$(current_user)", null, EntityOperation.ADD));
        // Only that a value is produced is checked, once for ADD and once for GET.
        assertNotNull(PlaceHolderUtil.autoFill("$(today)", null, EntityOperation.GET));
    }

    /** The stored search_criteria filters a list, its place holders resolved from the user's own data. */
    @Test
    public void searchCriteriaFiltersByLoggedInUserAndHisGroups() throws Exception
    {
        new WebCall(new String[0]);
        try(java.sql.Connection c = TestHome.connection(); java.sql.Statement st = c.createStatement())
        {
            // Adds technicians 1 and 2 to queue 2; ON CONFLICT DO NOTHING keeps the insert from
            // failing when the rows are already there.
            st.execute("INSERT INTO Queue_Technician (QUEUEID, TECHNICIANID) VALUES (2, 1), (2, 2) ON CONFLICT DO NOTHING");
        }
        APIRequest groups = SDPAPIUtil.invokeListAPICall("support_group", new JSONObject("{\"field\":\"id\",\"condition\":\"is\",\"value\":\"$(MY_GROUP)\"}"), null, null, null, Boolean.TRUE, Boolean.FALSE);
        // List calls return their rows through er, under the plural key support_groups.
        org.json.JSONArray rows = groups.er.getResultJSON(EntityOperation.GET).getJSONArray("support_groups");
        // Exactly one group, Hardware, is expected for the logged-in user.
        assertEquals(rows.toString(), 1, rows.length());
        assertEquals("Hardware", rows.getJSONObject(0).getString("name"));

        APIRequest me = SDPAPIUtil.invokeListAPICall("technician", new JSONObject("{\"field\":\"id\",\"condition\":\"is\",\"value\":\"$(LOGGED_IN_USER)\"}"), null, null, null, Boolean.TRUE, Boolean.FALSE);
        rows = me.er.getResultJSON(EntityOperation.GET).getJSONArray("technicians");
        assertEquals(rows.toString(), 1, rows.length());
        // The only technician returned is the one whose id APIContext reports as logged in; both
        // ids are compared as strings.
        assertEquals(String.valueOf(com.calvodex.sdpod.v3api.APIContext.getLoggedInUserId()), rows.getJSONObject(0).getString("id"));
    }

    /** An empty auto-fill value is no place holder, so it has a value for every operation. */
    @Test
    public void emptyAutoFillValueHasAValue()
    {
        assertTrue(PlaceHolderUtil.hasValueForOperation("", EntityOperation.ADD));
    }
}
