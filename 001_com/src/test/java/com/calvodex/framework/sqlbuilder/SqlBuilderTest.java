/*
 * Checks the relationship configuration that AQBManager loads and the APIUtil calls that rely on
 * it. Both tests call TestHome.setUp, then set the manager's private relationship_path by
 * reflection and reload it with processRelationshipConfig. The first test works on copies of two
 * relationship XML files in a temporary folder. It adds, reads and deletes an impact record, then
 * adds a table and reads the copied file back. The second test points at the repository folder
 * itself and only reads from it: it seeds two linked attachments and checks the order of a sorted
 * list view.
 */
package com.calvodex.framework.sqlbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ScreenClient;
import com.adventnet.servicedesk.TestHome;
import com.calvodex.framework.dto.DataTransferObject;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;

/** A module of the relationship files is added to, read and deleted from; a table added to it goes into its own file. */
public class SqlBuilderTest
{
    @Test
    public void moduleRecordsAndNewTable() throws Exception
    {
        TestHome.setUp();
        // A fresh temporary folder takes the copies, so addNewTable writes to them and never to
        // the repository's own relationship files.
        File dir = Files.createTempDirectory("hd-rel").toFile();
        for(String f : new String[] {"api-modules.xml", "attachment-modules.xml"})
        {
            Files.copy(new File(TestHome.repoHome(), "app_relationships/" + f).toPath(), new File(dir, f).toPath());
        }
        // The field is private and belongs to the singleton, so it is set on getInstance(). It
        // must be set before processRelationshipConfig, which reads the configuration from that
        // path.
        Field path = AQBManager.class.getDeclaredField("relationship_path");
        path.setAccessible(true);
        path.set(AQBManager.getInstance(), dir.getPath());
        AQBManager.getInstance().processRelationshipConfig();

        APIUtil api = new APIUtil(true);
        DataTransferObject dto = api.add(new JSONObject("{\"impacts\": {\"name\": \"Wide\", \"description\": \"All sites\"}}"));
        // The DTO's message is the assertion text, so a failed add reports why.
        assertEquals(dto.message, 200, dto.statusCode.intValue());
        Number id = dto.addedPKColumnValue;
        JSONObject got = api.getJSONObject(id, "impacts", null, false, false, true, true, false);
        assertEquals(got.toString(), "All sites", got.getJSONObject("impacts").getString("description"));
        assertEquals(200, api.delete("impacts", new Long[] {id.longValue()}).statusCode.intValue());
        // ScreenClient.value returns the count as a long, so the expected value is 0L. Zero rows
        // means the delete removed the row and did not only hide it.
        assertEquals(0L, ScreenClient.value("SELECT COUNT(*) FROM ImpactDefinition WHERE IMPACTID = ?", id));

        // The new table goes into the module's existing file, attachment-modules.xml, in the
        // temporary folder that relationship_path now names.
        AQBManager.getInstance().addNewTable("purchaseRequest", "WorkOrderAttachment", "SDeskAttachment");
        String file = new String(Files.readAllBytes(new File(dir, "attachment-modules.xml").toPath()), "UTF-8");
        // The rewritten file must hold both the table name and its WORKORDERID column.
        assertTrue(file, file.contains("name=\"WorkOrderAttachment\"") && file.contains("name=\"WORKORDERID\""));
        // A file literally named "null" would mean the target file name did not resolve and the
        // table went to a stray file.
        assertFalse(new File(dir, "null").exists());
    }

    /** A list sorted by a field of a joined table comes in that order. */
    @Test
    public void listSortedByAFieldOfAJoinedTable() throws Exception
    {
        TestHome.setUp();
        Field path = AQBManager.class.getDeclaredField("relationship_path");
        path.setAccessible(true);
        // This test sets the path to the repository folder; nothing it calls writes relationship
        // files.
        path.set(AQBManager.getInstance(), new File(TestHome.repoHome(), "app_relationships").getPath());
        AQBManager.getInstance().processRelationshipConfig();
        // SORT-LOW is linked to request 990001 and SORT-HIGH to 990002. Sorting by the request id
        // in descending order therefore puts SORT-HIGH first.
        for(String[] row : new String[][] {{"SORT-LOW", "990001"}, {"SORT-HIGH", "990002"}})
        {
            // The CTE inserts the attachment and links the returned ATTACHMENTID to the request in
            // one statement, so no id has to be read back.
            ScreenClient.update("WITH a AS (INSERT INTO SDeskAttachment (ATTACHMENTNAME, ATTACHMENTKEY) VALUES ('f.txt', ?) RETURNING ATTACHMENTID)"
                + " INSERT INTO PRAttachment (ATTACHMENTID, REQUESTID) SELECT ATTACHMENTID, ? FROM a", row[0], Long.valueOf(row[1]));
        }
        JSONObject list = new APIUtil(true).getListViewData(new JSONObject("{\"fields_required\": [\"attachment_key\"], \"list_info\": "
            + "{\"sort_field\": \"attachment_request_id\", \"sort_order\": \"desc\", \"row_count\": 2, \"start_index\": 1}}"), "purchase_request", null, null);
        // The regex matches only if SORT-HIGH appears before SORT-LOW in the serialized array; a
        // null list fails with "null" as the message.
        assertTrue(String.valueOf(list), list != null && list.getJSONArray("purchase_request").toString().matches(".*SORT-HIGH.*SORT-LOW.*"));
    }
}
