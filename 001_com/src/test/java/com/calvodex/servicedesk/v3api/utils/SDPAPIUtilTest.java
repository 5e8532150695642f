package com.calvodex.servicedesk.v3api.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.WebCall;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.EntityOperation;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J77, J78: server code calling the v3 framework in-process, and the place holders that the host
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
        APIRequest req = SDPAPIUtil.invokeAPICall("impact", 1L, EntityOperation.GET, null, null, Boolean.TRUE, null);
        JSONObject out = req.result.getResultJSON(EntityOperation.GET);
        assertEquals(out.toString(), "High", out.getJSONObject("impact").getString("name"));
    }

    @Test
    public void placeHolderGivesTheCurrentUserAndTodaysRange() throws Exception
    {
        new WebCall(new String[0]);
        assertNotNull(PlaceHolderUtil.autoFill("$(current_user)", null, EntityOperation.ADD));
        assertNotNull(PlaceHolderUtil.autoFill("$(today)", null, EntityOperation.GET));
    }
}
