/*
 * Reaches the support_group_summary entity through support_group's summary field and runs the
 * handler that EntityLocator names for it. A NavigationInfo with a null parent id asks for the
 * overall summary, and one with id 1 asks for that group's summary. Both are expected to answer
 * 200 with success, and group 1's technician_count is expected to be 0. Without any NavigationInfo
 * the handler must throw SDPAPIException with code 4007.
 */
package com.calvodex.sdpod.v3api.handlerimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adventnet.servicedesk.TestHome;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.EntityOperation;
import com.calvodex.sdpod.v3api.InputData;
import com.calvodex.sdpod.v3api.SDPAPIException;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.EntityLocator;
import com.calvodex.sdpod.v3api.handler.NavigationInfo;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * /support_groups/summary and /support_groups/1/summary are served by the handler the
 * metadata names, which answers the overall summary and the group's summary (its technicians).
 */
public class SummaryHandlerTest
{
    @BeforeClass
    public static void home() throws Exception
    {
        TestHome.setUp();
    }

    @Test
    public void overallSummaryAnswers() throws Exception
    {
        Entity group = Entity.getByName("support_group");
        Entity summary = group.getFieldByName("summary").getRefEntity();
        // The parent id is null, so this is the summary over all groups.
        NavigationInfo nav = new NavigationInfo(group, null, group.getFieldByName("summary"), null);
        // The input is an empty JSONObject, so the summary takes all it needs from the navigation.
        APIRequest req = APIRequest.getInstance(new InputData(summary, new JSONObject()), nav, Boolean.TRUE, EntityOperation.GET, false, 1L);

        EntityLocator.getEntityHandler(summary).handleAPICall(req);

        // The handler EntityLocator returns for the summary must be a SummaryHandler.
        assertTrue(EntityLocator.getEntityHandler(summary) instanceof SummaryHandler);
        assertEquals(200, req.result.getFinalHttpStatusCode(EntityOperation.GET));
        assertEquals("success", req.result.getResultJSON(EntityOperation.GET).getJSONObject("response_status").getString("status"));

        // Parent id 1 selects that group's own summary.
        NavigationInfo ofGroup = new NavigationInfo(group, 1L, group.getFieldByName("summary"), null);
        APIRequest one = APIRequest.getInstance(new InputData(summary, new JSONObject()), ofGroup, Boolean.TRUE, EntityOperation.GET, false, 1L);
        EntityLocator.getEntityHandler(summary).handleAPICall(one);
        assertEquals(200, one.result.getFinalHttpStatusCode(EntityOperation.GET));
        // the group's technicians, counted from Queue_Technician
        assertEquals(0, one.result.getResultJSON(EntityOperation.GET).getJSONObject("support_group_summary").getLong("technician_count"));
    }

    /** A summary is reached only through its parent: /support_group_summary is an unknown URL. */
    @Test
    public void summaryWithoutParentIsNotFound() throws Exception
    {
        Entity summary = Entity.getByName("support_group_summary");
        // The navigation is null, as for a request to /support_group_summary with no parent.
        APIRequest req = APIRequest.getInstance(new InputData(summary, new JSONObject()), null, Boolean.TRUE, EntityOperation.GET, false, 1L);
        try {
            EntityLocator.getEntityHandler(summary).handleAPICall(req);
            // Reaching this line means the handler answered instead of throwing, so the test
            // fails.
            fail();
        }
        catch (SDPAPIException e) {
            // 4007 is the same code the handler tests expect when a record is not found.
            assertEquals(4007, e.getErrorCode());
        }
    }
}
