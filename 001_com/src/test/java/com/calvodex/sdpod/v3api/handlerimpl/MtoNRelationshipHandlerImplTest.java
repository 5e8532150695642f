/*
 * Works on the relationship entity that the support_group field technicians refers to, always
 * under group 1 through that field. home resolves the entity and builds the navigation once. call
 * wraps a JSON body in a request and runs the handler that EntityLocator returns for the
 * relationship. addListRemove adds technician 2, lists the group's technicians, removes the
 * mapping, and checks that a second removal is refused.
 */
package com.calvodex.sdpod.v3api.handlerimpl;

import static org.junit.Assert.assertEquals;

import com.adventnet.servicedesk.TestHome;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.EntityOperation;
import com.calvodex.sdpod.v3api.InputData;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.EntityLocator;
import com.calvodex.sdpod.v3api.entity.Field;
import com.calvodex.sdpod.v3api.handler.NavigationInfo;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * /support_groups/1/technicians adds the seeded administrator to the group, lists it and
 * removes it again through the relationship's handler.
 */
public class MtoNRelationshipHandlerImplTest
{
    private static Entity rel;
    private static NavigationInfo nav;

    @BeforeClass
    public static void home() throws Exception
    {
        TestHome.setUp();
        Entity group = Entity.getByName("support_group");
        Field technicians = group.getFieldByName("technicians");
        rel = technicians.getRefEntity();
        // The NavigationInfo names group 1 reached through the technicians field, and every call
        // runs under it.
        nav = new NavigationInfo(group, 1L, technicians, null);
    }

    private static JSONObject call(EntityOperation op, String input) throws Exception
    {
        // The input is always parsed as JSON, so listing passes "{}" rather than null.
        APIRequest req = APIRequest.getInstance(new InputData(new JSONObject(input), rel, null, false), nav, Boolean.FALSE, op, true, 1L);
        EntityLocator.getEntityHandler(rel).handleAPICall(req);
        return req.result.getResultJSON(op);
    }

    @Test
    public void addListRemove() throws Exception
    {
        // The same body names the technician to add and later the one to remove.
        String mapping = "{\"support_group_technician\":{\"technician\":{\"id\":2}}}";
        JSONObject added = call(EntityOperation.ADD, mapping);
        assertEquals(added.toString(), "success", added.getJSONObject("response_status").getString("status"));

        JSONObject list = call(EntityOperation.GET, "{}");
        assertEquals(list.toString(), 1, list.getJSONArray("technicians").length());
        // The listed technician is the seeded administrator, user 2, whose first_name is
        // "administrator".
        assertEquals("administrator", list.getJSONArray("technicians").getJSONObject(0).getJSONObject("technician").getString("first_name"));

        call(EntityOperation.DELETE, mapping);
        assertEquals(0, call(EntityOperation.GET, "{}").getJSONArray("technicians").length());
        // Removing a mapping that no longer exists answers with status_code 4001 instead of
        // success.
        assertEquals(4001, call(EntityOperation.DELETE, mapping).getJSONObject("response_status").getInt("status_code"));
    }
}
