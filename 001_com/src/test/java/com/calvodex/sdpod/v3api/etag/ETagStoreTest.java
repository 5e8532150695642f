/*
 * Computes an ETag for an impact record and checks when it is still accepted. It is valid for id
 * 1, but not for another id or another tag string. An equal copy of the record gives the same tag,
 * and different content gives a different one. Invalidating the IMPACTDEFINITION table makes the
 * tag stale.
 */
package com.calvodex.sdpod.v3api.etag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestHome;
import com.calvodex.sdpod.v3api.entity.Entity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A repeat GET with the ETag it was given is answered 304 until a write touches the record's
 * tables.
 */
public class ETagStoreTest
{
    @BeforeClass
    public static void home() throws Exception
    {
        TestHome.setUp();
    }

    @Test
    public void tagHoldsUntilATableOfTheAnswerChanges()
    {
        Entity impact = Entity.getByPath("/impacts");
        JSONObject record = new JSONObject().put("id", "1").put("name", "High");
        String tag = ETagStore.getETag(record, impact.getName(), 1L, null, impact.getAllTables());

        assertTrue(ETagStore.isETagValid(impact, 1L, tag));
        assertFalse(ETagStore.isETagValid(impact, 2L, tag));
        assertFalse(ETagStore.isETagValid(impact, 1L, "\"other\""));
        // The copy is reparsed from the record's text, so the tag depends on the content and not
        // on the object.
        assertEquals(tag, ETagStore.getETag(new JSONObject(record.toString()), impact.getName(), 1L, null, impact.getAllTables()));
        // record.put changes the record itself, so this computes the tag of "Higher" under another
        // entity name and id.
        assertNotEquals(tag, ETagStore.getETag(record.put("name", "Higher"), "x", 9L, null, null));

        // Invalidation is keyed by table name, here the impact entity's table in upper case.
        ETagStore.invalidate(java.util.Arrays.asList("IMPACTDEFINITION"));
        assertFalse(ETagStore.isETagValid(impact, 1L, tag));
    }
}
