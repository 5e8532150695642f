package com.calvodex.sdpod.v3api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestHome;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * How a v3 path and its parameters become the call the handlers serve.
 */
public class APIRequestTest
{
    @BeforeClass
    public static void home() throws Exception
    {
        TestHome.setUp();
    }

    private static HttpServletRequest get(String pathInfo, Map<String, String> params)
    {
        // Every method other than the three below returns null, so any code reading headers, a
        // session or other data sees null. A method with a primitive return type would throw a
        // NullPointerException on that null.
        return (HttpServletRequest) Proxy.newProxyInstance(APIRequestTest.class.getClassLoader(), new Class<?>[] {HttpServletRequest.class}, (p, m, a) -> {
            switch (m.getName())
            {
                case "getPathInfo": return pathInfo;
                case "getMethod": return "GET";
                // Parameters are looked up in the given map, and names that are not in it give
                // null, as a real request does.
                case "getParameter": return params.get((String) a[0]);
                default: return null;
            }
        });
    }

    @Test
    public void pathGivesEntityIdParentAndOperation() throws Exception
    {
        Map<String, String> params = new HashMap<>();
        params.put("input_data", "{\"list_info\":{\"row_count\":5}}");
        // In /support_groups/1/technicians, 1 is the parent group's id and technicians names the
        // relationship entity, so entityId stays null. input_data supplies a row_count of 5.
        APIRequest list = APIRequest.getInstance(get("/support_groups/1/technicians", params), null, EntityOperation.GET);
        assertEquals("support_group_technician", list.entity.getName());
        assertNull(list.entityId);
        assertEquals(Long.valueOf(1), list.navigationInfo.getParentId());
        assertEquals(5, list.inputData.getListInfo().getRowCount());

        APIRequest one = APIRequest.getInstance(get("/impacts/2", new HashMap<>()), null, EntityOperation.GET);
        assertEquals("impact", one.entity.getName());
        assertEquals(Long.valueOf(2), one.entityId);

        params.clear();
        params.put("ids", "1,3");
        // The ids parameter "1,3" marks the request as a bulk operation, and metainfo is taken as
        // a convenience operation rather than an id.
        APIRequest bulk = APIRequest.getInstance(get("/impacts/metainfo", params), null, EntityOperation.GET);
        assertEquals("metainfo", bulk.convenienceOperationName);
        assertTrue(bulk.isBulkOperation());

        // An unknown path yields a request with a null entity rather than an exception.
        assertNull(APIRequest.getInstance(get("/no_such_things/1", new HashMap<>()), null, EntityOperation.GET).entity);
    }

    @Test(expected = SDPAPIException.class)
    public void inputThatIsNoJsonIsRefused() throws Exception
    {
        Map<String, String> params = new HashMap<>();
        params.put("input_data", "{not json");
        // Only the malformed input_data causes the refusal; the path /impacts itself resolves.
        APIRequest.getInstance(get("/impacts", params), null, EntityOperation.ADD);
    }
}
