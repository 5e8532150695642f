/*
 * Drives ListViewFilterAction directly with WebCall's request and response and a stub mapping,
 * then exercises the list_view_filters v3 entity, once through its handler and once over HTTP with
 * a logged-in ScreenClient. The action tests read the name of the chosen forward and the cclink
 * request attribute. The API tests add a filter and then list or show it for a single module.
 */
package com.calvodex.servicedesk.customfilter.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.authentication.internal.WritableCredential;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.servicedesk.ScreenClient;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.WebCall;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.EntityOperation;
import com.calvodex.sdpod.v3api.InputData;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.EntityLocator;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** The custom filter screen of a module opens with the module's list link; filters over v3. */
public class ListViewFilterActionTest
{
    @BeforeClass
    public static void home() throws Exception
    {
        // The cache repository reads its key lists from server.dir, which the start sets.
        System.setProperty("server.dir", TestHome.setUp().getAbsolutePath());
    }

    /**
     * Stub mapping whose findForward builds a forward for any name, so the test can read which
     * name the action picked; the path is never followed.
     */
    private static ActionMapping mapping()
    {
        return new ActionMapping()
        {
            public ActionForward findForward(String name)
            {
                return new ActionForward(name, "/" + name + ".jsp", false);
            }
        };
    }

    @Test
    public void customFilterScreenOfTheProjectModule() throws Exception
    {
        // Roles SDAdmin, with module=project as the only request parameter.
        WebCall call = new WebCall(new String[] {"SDAdmin"}, "module", "project");
        ActionForward forward = new ListViewFilterAction().execute(mapping(), null, call.req, call.res);
        assertEquals("customFilter", forward.getName());
        assertEquals("ProjectListView", call.attrs.get("cclink"));
    }

    /** A user who is no technician may keep no filter of the task list. */
    @Test
    public void requesterIsRefused() throws Exception
    {
        // No roles; the next line then sets the current credential's user id to 3, so the action
        // checks a role-less user 3.
        WebCall call = new WebCall(new String[0], "module", "task");
        ((WritableCredential) AuthUtil.getUserCredential()).setUserId(3L);
        ActionForward forward = new ListViewFilterAction().execute(mapping(), null, call.req, call.res);
        assertEquals("AuthError", forward.getName());
        // The refusal happens before the list link is set.
        assertNull(call.attrs.get("cclink"));
    }

    /** A filter added at /api/v3/list_view_filters is the user's own and is listed for its module. */
    @Test
    public void filterAddedOverTheAPIIsListedForItsModule() throws Exception
    {
        Entity filter = Entity.getByPath("/list_view_filters");
        // ADD call carrying the filter's name and module; the trailing 2L matches the created_by
        // the listing has to show.
        APIRequest add = APIRequest.getInstance(new InputData(new JSONObject("{\"list_view_filter\":{\"name\":\"Open projects\",\"module\":\"project\"}}"), filter, null, false), null, Boolean.FALSE, EntityOperation.ADD, true, 2L);
        EntityLocator.getEntityHandler(filter).handleAPICall(add);
        // GET limited by search_fields to module project; once handleAPICall returns, the request
        // object holds the result, read below through list.result.
        APIRequest list = APIRequest.getInstance(new InputData(new JSONObject("{\"list_info\":{\"search_fields\":{\"module\":\"project\"}}}"), filter, null, false), null, Boolean.FALSE, EntityOperation.GET, true, 2L);
        EntityLocator.getEntityHandler(filter).handleAPICall(list);
        JSONArray rows = list.result.getResultJSON(EntityOperation.GET).getJSONArray("list_view_filters");
        // Expects exactly one project filter; on failure the message shows all the rows returned.
        assertEquals(rows.toString(), 1, rows.length());
        assertEquals("Open projects", rows.getJSONObject(0).getString("name"));
        assertEquals(2L, rows.getJSONObject(0).getLong("created_by"));
    }

    /** A module of the custom filter mapper that is no v3 entity lists its filters through show_all. */
    @Test
    public void filtersOfAMappedModuleAreListedByShowAll() throws Exception
    {
        // Unlike the tests above, this one goes over HTTP after a real administrator login.
        ScreenClient browser = new ScreenClient();
        assertTrue(browser.login("administrator", "administrator"));
        browser.post("/api/v3/list_view_filters", "input_data", "{\"list_view_filter\":{\"name\":\"Late tasks\",\"module\":\"task\"}}");
        // show_all is posted for task, a module the mapper knows but v3 has no entity for; its
        // show_all object has to carry the filter just added.
        JSONObject answer = new JSONObject(browser.post("/api/v3/list_view_filters/show_all", "input_data", "{\"show_all\":{\"module\":\"task\"}}").body());
        assertEquals(answer.toString(), "Late tasks", answer.getJSONObject("show_all").getString("name"));
    }
}
