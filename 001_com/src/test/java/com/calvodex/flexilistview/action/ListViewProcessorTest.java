/*
 * Tests ListViewProcessor and the list page on the seeded widget view. It covers paging, sorting
 * and searching, saving and deleting custom views, exports, per-page changes and column changes.
 * Most calls go straight to the servlet through call with the SDAdmin role; one test logs in
 * through ScreenClient as a browser would. Four widget rows are inserted once for the class beside
 * the seeded one, giving five rows, and are deleted afterwards. The column-order test removes its
 * personalization in a finally block.
 */
package com.calvodex.flexilistview.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ScreenClient;
import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.WebCall;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The seeded list view of dashboard widgets (view 1 over WidgetDefinition and GraphType)
 * is fetched, paged, sorted, searched, saved as a custom view and exported; with four widget rows
 * of the test beside the seeded one.
 */
public class ListViewProcessorTest
{
    private static final String[] ADMIN = {"SDAdmin"};

    @BeforeClass
    public static void home() throws Exception
    {
        // The cache repository reads its key lists from server.dir, which the start sets.
        System.setProperty("server.dir", TestHome.setUp().getAbsolutePath());
        ScreenClient.update("INSERT INTO WidgetDefinition (WIDGETNAME, MODULE, GRAPHTYPE, DISPLAYNAME) VALUES "
            + "('OpenRequestsByPriority', 'Request', 1, 'sdp.dashboard.widgets.openrequests'), ('RequestsReceivedInLastXDays', 'Request', 12, 'sdp.dashboard.widgets.requestsreceived'), "
            + "('ChangeByType', 'Change', 6, 'sdp.dashboard.widgets.changebytype'), ('ProblemByType', 'Problem', 2, 'sdp.dashboard.widgets.problembytype')");
    }

    @AfterClass
    public static void removeWidgets() throws Exception
    {
        // Deletes every row whose MODULE is not Asset, which covers the four inserted rows with
        // modules Request, Change and Problem.
        ScreenClient.update("DELETE FROM WidgetDefinition WHERE MODULE <> 'Asset'");
    }

    /**
     * Each call uses a new ListViewProcessor and returns the WebCall, so the test can read the
     * body, bytes, headers and content type.
     */
    private static WebCall call(String... params) throws Exception
    {
        WebCall call = new WebCall(ADMIN, params);
        new ListViewProcessor().service(call.req, call.res);
        return call;
    }

    /**
     * The fixed parameters ask for two rows per page, sorted by widget name descending; any extra
     * pairs are appended after them.
     */
    private static WebCall page(String customViewId, String page, String... more) throws Exception
    {
        String[] base = {"operation", "fetchData", "reloaded", "true", "viewId", "1", "customViewId", customViewId,
            "page", page, "rp", "2", "sortname", "WidgetDefinition-WIDGETNAME", "sortorder", "desc", "searchText", "NIL"};
        String[] all = new String[base.length + more.length];
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(more, 0, all, base.length, more.length);
        return call(all);
    }

    @Test
    public void listViewShowsPagesSortsSearchesSavesAndExports() throws Exception
    {
        // Sorted descending, the five names run ResourcesByState, RequestsReceivedInLastXDays,
        // ProblemByType, OpenRequestsByPriority, ChangeByType. Page 1 of size 2 therefore holds
        // the first two and not ProblemByType.
        String first = page("-999", "1").body();
        assertTrue(first, first.contains("<total>5</total>"));
        assertTrue(first, first.contains("ResourcesByState") && first.contains("RequestsReceivedInLastXDays"));
        assertFalse(first, first.contains("ProblemByType"));

        // Page 2 holds the third and fourth names in that order.
        String second = page("-999", "2", "pageNavigation", "true").body();
        assertTrue(second, second.contains("ProblemByType") && second.contains("OpenRequestsByPriority"));

        // Searching for Problem narrows the five rows to the single ProblemByType widget.
        String found = call("operation", "fetchData", "reloaded", "true", "viewId", "1", "customViewId", "-999",
            "page", "1", "rp", "10", "searchText", "Problem").body();
        assertTrue(found, found.contains("<total>1</total>") && found.contains("ProblemByType"));

        // Saves a filter on column 2 with criterion 3 and value Request; the new custom view's id
        // comes back as the body.
        WebCall saved = call("operation", "saveCustomView", "viewId", "1", "customViewId", "-999", "flexiViewName", "Request widgets",
            "1_filterColumn_1", "2", "selectCriteria_1", "3", "criteriaValue_1", "Request", "matchType_1", "and");
        long customViewId = Long.parseLong(saved.body().trim());
        try(Connection c = TestHome.connection(); ResultSet rs = c.createStatement().executeQuery(
            "SELECT v.VIEWNAME, f.VALUE FROM FlexiCustomViews v JOIN FlexiFilterColumns f ON f.CUSTOMVIEWID = v.CUSTOMVIEWID WHERE v.CUSTOMVIEWID = " + customViewId))
        {
            assertTrue(rs.next());
            assertEquals("Request widgets", rs.getString(1));
            // The filter value is stored wrapped in asterisks.
            assertEquals("*Request*", rs.getString(2));
        }
        // Through the saved view two rows match, consistent with the two inserted rows whose
        // module is Request.
        String custom = page(String.valueOf(customViewId), "1").body();
        assertTrue(custom, custom.contains("<total>2</total>") && custom.contains("OpenRequestsByPriority"));
        assertFalse(custom, custom.contains("ProblemByType"));

        // Each pair is a file type and the content type its export must carry; the
        // Content-disposition header must also end in the type's lower-case extension.
        String[][] types = {{"CSV", "text/csv"}, {"XLS", "application/excel"}, {"PDF", "application/pdf"}, {"HTML", "text/html"}};
        for(String[] type : types)
        {
            WebCall export = call("operation", "exportlist", "viewName", "WidgetListView", "fileType", type[0]);
            assertEquals(type[1], export.contentType);
            assertTrue(type[0], export.bytes.size() > 0);
            assertTrue(export.headers.get("Content-disposition"), export.headers.get("Content-disposition").endsWith("." + type[0].toLowerCase()));
        }
        String csv = call("operation", "exportlist", "viewName", "WidgetListView", "fileType", "CSV").bytes.toString("UTF-8");
        assertTrue(csv, csv.contains("OpenRequestsByPriority") && !csv.contains("ProblemByType"));
    }

    /** The list page draws its grid from its configuration, whose url answers; a per-page choice is kept. */
    @Test
    public void listPageShowsTheGridOfItsOwnUrlAlsoAfterAPerPageChange() throws Exception
    {
        ScreenClient browser = new ScreenClient();
        // Logs in as the administrator with a real session, unlike the direct servlet calls above.
        assertTrue(browser.login("administrator", "administrator"));
        String page = browser.get("/ListViewProcessor", "operation", "initiate", "viewName", "WidgetListView").body();
        assertTrue(page, page.contains("\"url\":\"/FlexiListView.ls?operation=fetchData\"") && page.contains("\"rp\":10"));
        // The post asks for 25 rows per page with onChangeOfPerPage set; the page fetched
        // afterwards must show rp 25 instead of 10.
        String rows = browser.post("/FlexiListView.ls?operation=fetchData", "viewId", "1", "customViewId", "-999", "page", "1", "rp", "25", "onChangeOfPerPage", "true").body();
        assertTrue(rows, rows.contains("ResourcesByState"));
        page = browser.get("/ListViewProcessor", "operation", "initiate", "viewName", "WidgetListView").body();
        assertTrue(page, page.contains("\"rp\":25") && page.contains("\"width\":900"));
    }

    /** The first column change of a user (no personalization yet) hides the column. */
    @Test
    public void firstHiddenColumnIsHidden() throws Exception
    {
        // Hides column 3 for a user with no personalization yet; the name ProblemByType must still
        // show while its display-name key is gone.
        String rows = call("operation", "fetchData", "columnChanged", "true", "columnAdded", "false", "viewId", "1",
            "columnId", "3", "customViewId", "-999", "page", "1", "rp", "10").body();
        assertTrue(rows, rows.contains("ProblemByType") && !rows.contains("sdp.dashboard.widgets.problembytype"));
    }

    /** Saving a custom view from the grid answers the rows of the view. */
    @Test
    public void savedCustomViewAnswersItsRows() throws Exception
    {
        String rows = call("operation", "fetchData", "saveCustomView", "true", "viewId", "1", "customViewId", "-999", "page", "1", "rp", "10").body();
        assertTrue(rows, rows.contains("<total>5</total>") && rows.contains("ResourcesByState"));
    }

    /** A custom view is deleted only through the roles check of a view: a delete that names no view deletes nothing. */
    @Test
    public void customViewDeleteWithoutAViewDeletesNothing() throws Exception
    {
        String customViewId = call("operation", "saveCustomView", "viewId", "1", "customViewId", "-999", "flexiViewName", "Kept").body().trim();
        try
        {
            // The call may throw IOException when refused; either way, the count below must still
            // find the saved view.
            call("operation", "fetchData", "deleteCustomView", "true", "customViewId", customViewId);
        }
        catch(IOException refused)
        {
        }
        assertEquals(1L, ScreenClient.value("SELECT COUNT(*) FROM FlexiCustomViews WHERE CUSTOMVIEWID = " + customViewId));
    }

    /** A user's new column order keeps the column choices of the other users. */
    @Test
    public void columnOrderOfOneUserKeepsTheOtherUsersColumns() throws Exception
    {
        // User 99's two column settings stand for another user's personalization, which must
        // survive user 2's changes.
        ScreenClient.update("INSERT INTO DisplayColumnDetails (VIEWID, USERID, COLUMNID, WIDTH, ISVISIBLE, ORDERID) VALUES (1, 99, 2, 200, TRUE, 1), (1, 99, 4, 100, FALSE, 2)");
        try
        {
            // A width change comes first, then a reorder that puts column 2 first; the reorder
            // must give column 2 ORDERID 1 for user 2, the user these calls act as.
            call("operation", "fetchData", "columnSizeChanged", "true", "viewId", "1", "columnName", "WidgetDefinition-WIDGETNAME", "newWidth", "250");
            call("operation", "fetchData", "columnPositionChanged", "true", "viewId", "1", "sortedColumnId", "2,1,3,4,5",
                "isVisible_1", "true", "isVisible_2", "true", "isVisible_3", "true", "isVisible_4", "true", "isVisible_5", "true");
            // Two rows must still exist for user 99 after user 2's changes.
            assertEquals(2L, ScreenClient.value("SELECT COUNT(*) FROM DisplayColumnDetails WHERE USERID = 99"));
            assertEquals(1L, ScreenClient.value("SELECT ORDERID FROM DisplayColumnDetails WHERE USERID = 2 AND COLUMNID = 2"));
        }
        finally
        {
            // Runs even when an assertion fails, removing user 2's personalization and user 99's
            // rows so that later tests start from the default columns.
            call("operation", "removePersonalization", "viewId", "1", "userId", "2");
            ScreenClient.update("DELETE FROM DisplayColumnDetails WHERE USERID = 99");
        }
    }
}
