/*
 * Empties ErrorLog, seeds it with two rows, and then walks the error log screens as administrator.
 * The list view must show both messages and a checkbox for each row, except in print preview. The
 * details view must show one entry with its owner and module and report an id that has no row.
 * Posts then delete the checked entry and afterwards all the rest, and the row count is read
 * straight from the table after each delete.
 */
package com.adventnet.servicedesk.setup.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ScreenClient;

import org.junit.Test;

/** The error log listed, one entry shown, entries deleted; its checkbox column. */
public class AdminErrorLogActionTest
{
    @Test
    public void errorLogListedShownAndDeleted() throws Exception
    {
        ScreenClient.assumeBuilt("com.adventnet.servicedesk.setup.action.AdminErrorLogAction");
        ScreenClient c = new ScreenClient();
        assertTrue(c.login("administrator", "administrator"));
        // Emptying the table first makes the later counts of 1 and 0 exact.
        ScreenClient.update("DELETE FROM ErrorLog");
        // The first row has OWNERID 2 and the second has none; ERRORLOGID is not given, so it is
        // read back by message on the next line.
        ScreenClient.update("INSERT INTO ErrorLog (OCCURREDTIME, MESSAGE, ERRORMODULE, OWNERID, TYPE) VALUES (1, 'Mail fetch failed', 'Mail', 2, 'Error'), (2, 'Disk low', 'Server', NULL, 'Warning')");
        long first = ((Number) ScreenClient.value("SELECT ERRORLOGID FROM ErrorLog WHERE MESSAGE = ?", "Mail fetch failed")).longValue();
        String list = c.get("/ErrorLogListView.do").body();
        assertTrue(list, list.contains("Mail fetch failed") && list.contains("Disk low"));
        // The checkbox column is rendered by the transformer that its column configuration names
        assertTrue(list, list.contains("<input type='checkbox' name='checkbox' value='" + first + "'>") && list.contains("selectAll(this.form,'checkbox')"));
        assertFalse(c.get("/ErrorLogListView.do", "isPrintPreview", "true").body().contains("name='checkbox'"));
        String details = c.get("/ErrorLogDetails.do", "errorId", String.valueOf(first)).body();
        // The details page shows the first row's OWNERID 2 as the user administrator, with its
        // module Mail, each in a cell whose id is the field name.
        assertTrue(details, details.contains("<td id=\"USER\">administrator</td>") && details.contains("<td id=\"ERRORMODULE\">Mail</td>"));
        // An id with no matching row must produce the "does not exist" message rather than an
        // error page.
        assertTrue(c.get("/ErrorLogDetails.do", "errorId", "999999").body().contains("does not exist"));
        // Only the checked id is deleted, which leaves the "Disk low" row and so a count of 1.
        assertTrue(c.post("/ErrorLogListView.do", "checkbox", String.valueOf(first), "delete", "Delete").body().contains("have been deleted"));
        assertEquals(1L, ((Number) ScreenClient.value("SELECT COUNT(*) FROM ErrorLog")).longValue());
        c.post("/ErrorLogListView.do", "deleteAll", "Delete all");
        assertEquals(0L, ((Number) ScreenClient.value("SELECT COUNT(*) FROM ErrorLog")).longValue());
    }
}
