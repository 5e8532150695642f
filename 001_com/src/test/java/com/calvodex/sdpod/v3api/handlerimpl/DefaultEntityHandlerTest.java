/*
 * Drives the impact entity's handler directly with APIRequests built from InputData, with no HTTP
 * in between. home resolves the entity and its handler once, and every test shares them. call
 * builds a request, runs handleAPICall and reads the result JSON for the operation. crudOfARecord
 * is one chain in which each step depends on the last: add, read with an ETag, two filtered lists,
 * edit with its history rows, a stale tag, delete, and a read that now fails. The other tests
 * cover an ad-hoc child entity added under parent impact 1, and the codes for a missing mandatory
 * field and an unknown field.
 */
package com.calvodex.sdpod.v3api.handlerimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ScreenClient;
import com.adventnet.servicedesk.TestHome;
import com.calvodex.sdpod.v3api.APIRequest;
import com.calvodex.sdpod.v3api.EntityOperation;
import com.calvodex.sdpod.v3api.InputData;
import com.calvodex.sdpod.v3api.entity.Entity;
import com.calvodex.sdpod.v3api.entity.EntityLocator;
import com.calvodex.sdpod.v3api.etag.ETagStore;
import com.calvodex.sdpod.v3api.handler.APIHandler;
import com.calvodex.sdpod.v3api.handler.NavigationInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The handler the metadata names for a seeded entity (impact, table ImpactDefinition) adds,
 * reads, lists, edits and deletes its records, and answers a missing mandatory field and a
 * missing record with their codes; the tag of a read record holds until the record is edited; a
 * list follows search_criteria; an add and an edit write the history the metadata declares.
 */
public class DefaultEntityHandlerTest
{
    /**
     * Set once in home and shared by all tests.
     */
    private static Entity impact;
    private static APIHandler handler;

    @BeforeClass
    public static void home() throws Exception
    {
        TestHome.setUp();
        impact = Entity.getByName("impact");
        handler = EntityLocator.getEntityHandler(impact);
    }

    private static JSONObject call(EntityOperation op, Long id, JSONObject input) throws Exception
    {
        // InputData carries the JSON body, the entity and the record id, which is null for add and
        // list.
        APIRequest req = APIRequest.getInstance(new InputData(input, impact, id, false), null, Boolean.FALSE, op, true, 1L);
        handler.handleAPICall(req);
        return req.result.getResultJSON(op);
    }

    @Test
    public void crudOfARecord() throws Exception
    {
        assertTrue(handler instanceof DefaultEntityHandler);
        JSONObject added = call(EntityOperation.ADD, null, new JSONObject("{\"impact\":{\"name\":\"Site\",\"description\":\"One site\"}}"));
        assertEquals(added.toString(), "success", added.getJSONObject("response_status").getString("status"));
        // The new id comes back as a JSON string and is parsed to a Long for the following calls.
        Long id = Long.valueOf(added.getJSONObject("impact").getString("id"));

        APIRequest get = APIRequest.getInstance(new InputData(null, impact, id, false), null, Boolean.FALSE, EntityOperation.GET, true, 1L);
        handler.handleAPICall(get);
        assertEquals("One site", get.result.getResultJSON(EntityOperation.GET).getJSONObject("impact").getString("description"));
        // This tag was handed out by the read and is valid until a write touches ImpactDefinition.
        String etag = get.er.getETag();
        assertTrue(ETagStore.isETagValid(impact, id, etag));

        // search_fields matches "Sit" against the name "Site". Exactly one row is expected, so no
        // other impact name may contain that text, and total_count must agree with the row count.
        JSONObject list = call(EntityOperation.GET, null, new JSONObject("{\"list_info\":{\"search_fields\":{\"name\":\"Sit\"},\"get_total_count\":true}}"));
        JSONArray rows = list.getJSONArray("impacts");
        assertEquals(list.toString(), 1, rows.length());
        assertEquals(1, list.getJSONObject("list_info").getInt("total_count"));

        // The "is" condition needs an exact name, so only the seeded impact named High matches.
        JSONObject high = call(EntityOperation.GET, null, new JSONObject("{\"list_info\":{\"search_criteria\":[{\"field\":\"name\",\"condition\":\"is\",\"value\":\"High\"}]}}"));
        assertEquals(high.toString(), 1, high.getJSONArray("impacts").length());

        call(EntityOperation.UPDATE, id, new JSONObject("{\"impact\":{\"description\":\"Two sites\"}}"));
        // the metadata declares the impact's history: a row for the add and one for the edit, with its diff
        try(java.sql.Connection c = TestHome.connection(); java.sql.ResultSet rs = c.createStatement().executeQuery(
                "SELECT h.OPERATION, d.COLUMNNAME, d.PREV_VALUE, d.CURRENT_VALUE FROM ImpactHistory h LEFT JOIN ImpactHistoryDiff d ON d.HISTORYID = h.HISTORYID WHERE h.IMPACTID = " + id + " ORDER BY h.HISTORYID"))
        {
            assertTrue(rs.next());
            assertEquals("impact_add", rs.getString(1));
            assertTrue(rs.next());
            // The edit row joins its diff row. For example, the description changed from "One
            // site" to "Two sites" reads "impact_edit DESCRIPTION One site Two sites". The add row
            // comes first by HISTORYID and is checked only for its operation.
            assertEquals("impact_edit DESCRIPTION One site Two sites", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getString(4));
            // No third row means the add wrote no diff rows and the edit wrote exactly one.
            assertFalse(rs.next());
        }
        // The edit invalidated the tag from the earlier read.
        assertFalse(ETagStore.isETagValid(impact, id, etag));
        assertEquals("Two sites", call(EntityOperation.GET, id, null).getJSONObject("impact").getString("description"));

        JSONObject deleted = call(EntityOperation.DELETE, id, null);
        assertEquals("success", deleted.getJSONObject("response_status").getString("status"));
        JSONObject gone = call(EntityOperation.GET, id, null);
        // Once the record is deleted, a read of it answers with status_code 4007.
        assertEquals(4007, gone.getJSONObject("response_status").getInt("status_code"));
    }

    /** A record added under its parent's path (a note of impact 1) keeps the parent's id. */
    @Test
    public void recordAddedUnderAParentKeepsTheParentId() throws Exception
    {
        // The trailing {} makes an anonymous subclass of Entity. Its JSON maps the entity onto
        // ImpactHistory, with HISTORYID as the identifier and an impact field on IMPACTID that
        // refers to the impact entity.
        Entity note = new Entity(new JSONObject("{\"name\":\"impact_note\",\"table\":\"ImpactHistory\",\"fields\":[{\"name\":\"id\",\"column\":\"HISTORYID\",\"type\":\"long\",\"identifier\":true},"
            + "{\"name\":\"impact\",\"column\":\"IMPACTID\",\"entity\":\"impact\"},{\"name\":\"description\",\"column\":\"DESCRIPTION\"}]}")) {};
        // The body has no impact field; the NavigationInfo names impact 1 as the parent.
        APIRequest req = APIRequest.getInstance(new InputData(new JSONObject("{\"impact_note\":{\"description\":\"Called the site\"}}"), note, null, false),
            new NavigationInfo(impact, 1L, null, null), Boolean.FALSE, EntityOperation.ADD, true, 1L);
        new DefaultEntityHandler(note).handleAPICall(req);
        JSONObject added = req.result.getResultJSON(EntityOperation.ADD);
        assertEquals(added.toString(), "success", added.getJSONObject("response_status").getString("status"));
        // IMPACTID = 1 shows the handler filled the parent's id from the navigation, not from the
        // body.
        assertEquals(1L, ScreenClient.value("SELECT IMPACTID FROM ImpactHistory WHERE HISTORYID = " + added.getJSONObject("impact_note").getString("id")));
    }

    @Test
    public void missingMandatoryFieldAndUnknownFieldAreRefused() throws Exception
    {
        JSONObject status = call(EntityOperation.ADD, null, new JSONObject("{\"impact\":{\"description\":\"no name\"}}")).getJSONObject("response_status");
        // A missing name gives status_code 4012, and the first message names the field.
        assertEquals(4012, status.getInt("status_code"));
        assertEquals("name", status.getJSONArray("messages").getJSONObject(0).getString("field"));

        status = call(EntityOperation.ADD, null, new JSONObject("{\"impact\":{\"name\":\"x\",\"colour\":\"red\"}}")).getJSONObject("response_status");
        // The unknown field "colour" gives status_code 4001.
        assertEquals(4001, status.getInt("status_code"));
        assertNotNull(status.getJSONArray("messages"));
        // Only a lower bound is checked, so records added elsewhere do not change the outcome.
        assertTrue(call(EntityOperation.GET, null, null).getJSONArray("impacts").length() >= 3);
    }
}
