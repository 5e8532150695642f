/*
 * Drives ReportHandler through ReportCall one module value per call, relying on the shared session
 * to carry a report through three steps. show_input_page sets module, type and title.
 * show_report_page sets columns, filters and sort, and writes the report HTML to a file.
 * save_report_as answers "success_<id>". The tests read that file through reportHtml and check
 * saved rows with value, covering folders, paging, exports, matrix and chart reports, query-editor
 * SQL, widgets, copy, rename, delete and mailing. saveChennaiReport packs the build-and-save
 * sequence for the tests that need a saved report.
 */
package com.adventnet.servicedesk.reports.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.reports.ReportCall;
import com.adventnet.servicedesk.reports.form.CustomReportHandlerForm;
import com.calvodex.zrmeinteg.client.action.ZRConfigurationDefActionTest;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.mail.internet.MimeMessage;

import org.apache.commons.beanutils.BeanUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/** The custom report builder as /ReportHandler.do runs it for the administrator. */
public class ReportHandlerTest
{
    @BeforeClass
    public static void home() throws Exception
    {
        // The reports screen asks the report service for its sync state, read from home/zreports.
        ZRConfigurationDefActionTest.zreports();
    }

    /**
     * A new handler and form for each call; state passes between calls only through the static
     * session, the user credential and the database.
     */
    public static ReportCall run(String... nameValues) throws Exception
    {
        ReportCall c = new ReportCall(nameValues);
        CustomReportHandlerForm form = new CustomReportHandlerForm();
        BeanUtils.populate(form, c.params);
        c.forward = ReportCall.forward(new ReportHandler().execute(ReportCall.mapping(), form, c.req, c.res));
        return c;
    }

    /**
     * The file sits in server.home/reports/2/ under the name held in the report_file attribute. If
     * the attribute is missing the name becomes "null" and the read throws NoSuchFileException.
     * The bytes are decoded as UTF-8.
     */
    public static String reportHtml(ReportCall c) throws Exception
    {
        File file = new File(System.getProperty("server.home"), "reports/" + ReportCall.ADMIN + "/" + c.attrs.get("report_file"));
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /**
     * First column of the first row, or null when there is none; the object keeps the driver's
     * type, so callers compare with matching types, such as 0L for COUNT(*).
     */
    public static Object value(String sql) throws Exception
    {
        try(Connection con = TestHome.connection(); Statement s = con.createStatement(); ResultSet rs = s.executeQuery(sql))
        {
            return rs.next() ? rs.getObject(1) : null;
        }
    }

    /** Builds "Chennai assets" on the asset module: three columns, one filter, one sort. */
    public static Long saveChennaiReport(String name, Long folderId) throws Exception
    {
        // Starts a tabular report on module 1 with the given title, which the next call builds on.
        run("module", "show_input_page", "moduleID", "1", "reportType", "Tabular Reports", "reportTitle", name);
        ReportCall c = run("module", "show_report_page", "displayColumnList", "101", "displayColumnList", "105", "displayColumnList", "107",
            "criteriaColumn", "105", "criteriaOperator", "1", "criteriaValue", "Chennai", "matchType", "and",
            "groupEnabled", "true", "filterEnabled", "true", "orderBy1", "101", "groupTabularColumn", "-1", "dateFilterColumn", "-1");
        assertEquals("show_report_page", c.forward);
        // Carries no column or filter, so it saves the report that the previous call built.
        c = run("module", "save_report_as", "reportName", name, "desc", "Assets kept in Chennai", "folderId", String.valueOf(folderId), "ispublic", "public");
        assertTrue(c.body(), c.body().startsWith("success_"));
        // trim drops any whitespace after the id before it is parsed.
        return Long.valueOf(c.body().substring("success_".length()).trim());
    }

    @Test
    public void tabularReportIsBuiltSavedInANewFolderRunPagedAndExported() throws Exception
    {
        ReportCall c = run("module", "create_new_folder", "folder_name", "Loaner checks", "folder_desc", "Assets out on loan");
        // The folder action answers with the new folder id alone.
        Long folderId = Long.valueOf(c.body().trim());

        run("module", "show_input_page", "moduleID", "1", "reportType", "Tabular Reports", "reportTitle", "Chennai assets");
        c = run("module", "show_report_page", "displayColumnList", "101", "displayColumnList", "105", "displayColumnList", "107",
            "criteriaColumn", "105", "criteriaOperator", "1", "criteriaValue", "Chennai", "matchType", "and",
            "orderBy1", "101", "groupTabularColumn", "-1", "dateFilterColumn", "-1");
        assertEquals("show_report_page", c.forward);
        String html = reportHtml(c);
        assertTrue(html.contains("ws-accounts-01") && html.contains("printer-floor-3") && html.contains("Workstation"));
        assertFalse("the Austin assets are filtered out", html.contains("core-router"));
        // Sorting on column 101 ascending puts "printer-floor-3" before "ws-accounts-01"; the
        // check above already showed both are present.
        assertTrue("sorted by asset name", html.indexOf("printer-floor-3") < html.indexOf("ws-accounts-01"));

        c = run("module", "save_report_as", "reportName", "Chennai assets", "desc", "Assets kept in Chennai", "folderId", String.valueOf(folderId), "ispublic", "public");
        assertTrue(c.body(), c.body().startsWith("success_"));
        Long reportId = Long.valueOf(c.body().substring("success_".length()).trim());
        // The report lands in the new folder and keeps its filter value.
        assertEquals(folderId, value("SELECT folder_id FROM CustomReport_Details WHERE reportid = " + reportId));
        assertEquals("Chennai", value("SELECT value FROM CustomReportFilterColumns WHERE reportid = " + reportId));

        c = run("module", "generate_report", "report_id", String.valueOf(reportId), "reportType", "Tabular Reports");
        assertEquals("show_report_page", c.forward);
        assertTrue(reportHtml(c).contains("ws-accounts-02"));
        // Page index 0 of a single page gives the same rows as the first run.
        c = run("module", "generate_next_report_page", "report_id", String.valueOf(reportId), "TOTAL_PAGES", "1", "PAGE_INDEX", "0");
        assertEquals("show_report_page", c.forward);
        assertTrue(reportHtml(c).contains("ws-accounts-02"));

        // Exports go to the output stream, and ISO-8859-1 maps each byte to one character, so
        // binary output decodes without loss. PDF is checked by its %PDF header, XLS only by size,
        // and HTML and CSV by an asset name.
        for(String type : new String[] {"HTML", "PDF", "XLS", "CSV"})
        {
            c = run("module", "export", "file_type", type, "report_id", String.valueOf(reportId));
            assertTrue(type, c.bytes.size() > 0);
            String out = new String(c.bytes.toByteArray(), "ISO-8859-1");
            if("PDF".equals(type))
            {
                assertTrue(out.startsWith("%PDF"));
            }
            else if(!"XLS".equals(type))
            {
                assertTrue(type, out.contains("ws-accounts-01"));
            }
        }
    }

    @Test
    public void matrixAndChartReportsRun() throws Exception
    {
        run("module", "show_input_page", "moduleID", "2", "reportType", "Matrix Reports", "reportTitle", "Contract cost");
        // A simple matrix on module 2: column 206 across the top, 202 down the side, and 205
        // summed in each cell.
        ReportCall c = run("module", "generate_matrix_report", "matrixReportType", "simple", "simpleTopColumn", "206", "simpleLeftColumn", "202",
            "simpleMatrixCountColumn", "205", "simpleMatrixSummaryType", "Sum", "dateFilterColumn", "-1");
        assertEquals("generate_matrix_report", c.forward);
        String html = reportHtml(c);
        assertTrue(html.contains("Onsite") && html.contains("Remote"));

        run("module", "show_input_page", "moduleID", "1", "reportType", "Tabular Reports", "reportTitle", "Assets by state");
        // A pie chart grouped on column 108 with count as its summary, which must switch the graph
        // view on.
        c = run("module", "show_report_page", "displayColumnList", "101", "displayColumnList", "108", "dateFilterColumn", "-1", "groupTabularColumn", "-1",
            "chartEnabled", "true", "chartType", "1", "pieChartGroupColumn", "108", "pieChartDataColumn", "-1", "pieChartDataColumnSummary", "count", "pieChartDisplayFormat", "1");
        assertEquals("show_report_page", c.forward);
        assertEquals(Boolean.TRUE, c.attrs.get("graph_view_status"));
    }

    @Test
    public void queryEditorReportRunsTheGivenSql() throws Exception
    {
        ReportCall c = run("module", "run_query_editor_query", "reportTitle", "All assets",
            "query", "SELECT RESOURCENAME \"Asset\", LOCATION \"Location\" FROM Resources ORDER BY RESOURCENAME");
        assertEquals(c.body(), "show_report_page", c.forward);
        assertTrue(reportHtml(c).contains("core-router"));
    }

    /** A date column without its own format keeps the default one, not the format of the date column before it. */
    @Test
    public void queryEditorDateColumnWithoutFormatKeepsTheDefault() throws Exception
    {
        ReportCall c = run("module", "run_query_editor_query", "reportTitle", "Asset dates",
            "query", "SELECT RESOURCENAME \"Asset\", LONGTODATE(CREATEDTIME, 'yyyy') \"Year\", LONGTODATE(ACQUISITIONDATE) \"Acquired\" FROM Resources WHERE RESOURCENAME = 'ws-sales-01'");
        // Tags become spaces and runs of whitespace become one space, so the cells read as
        // "ws-sales-01 2025 <acquired>". The second assertion fails if Acquired took Year's 'yyyy'
        // format and printed 2025 again.
        String text = reportHtml(c).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
        assertTrue(text, text.contains("ws-sales-01 2025 "));
        assertFalse(text, text.contains("ws-sales-01 2025 2025"));
    }

    /** A widget name over 50 characters only through trailing spaces is trimmed, not cut past its end. */
    @Test
    public void reportIsMadeAWidgetWithTrailingSpacesInItsName() throws Exception
    {
        Long reportId = saveChennaiReport("Chennai widget", 1L);
        // The name is 47 characters followed by five trailing spaces, 52 in all, so it exceeds 50
        // only through the spaces; the stored name must be exactly the 47 characters.
        ReportCall c = run("module", "makeAsWidget", "widgetName", "Chennai assets kept on the third floor, by type     ", "widgetDesc", "Assets in Chennai",
            "report_id", String.valueOf(reportId), "ispublic", "private", "dashboardTab", "assets");
        assertTrue(c.body(), c.body().startsWith("success:"));
        // This action answers "success:<widgetId>", with a colon rather than the underscore of the
        // save actions.
        assertEquals("Chennai assets kept on the third floor, by type", value("SELECT WIDGETNAME FROM Widgets WHERE WIDGETID = " + c.body().substring("success:".length()).trim()));
    }

    @Test
    public void reportIsDuplicatedRenamedAndDeleted() throws Exception
    {
        Long reportId = saveChennaiReport("Chennai stock", 1L);
        // Loads the saved report into the session, and the duplicate call copies it under a new
        // id.
        run("module", "edit_report", "report_id", String.valueOf(reportId));
        ReportCall c = run("module", "create_duplicate_report", "reportName", "Chennai stock copy", "desc", "", "folderId", "1", "ispublic", "public");
        assertTrue(c.body(), c.body().startsWith("success_"));
        Long copyId = Long.valueOf(c.body().substring("success_".length()).trim());
        assertFalse(reportId.equals(copyId));
        assertEquals("Chennai stock copy", value("SELECT report_name FROM CustomReport_Details WHERE reportid = " + copyId));

        run("module", "edit_report", "report_id", String.valueOf(reportId));
        // After edit_report, save_report_as writes over the loaded report: the body names the same
        // id and the name changes in place.
        c = run("module", "save_report_as", "reportName", "Chennai stock (renamed)", "desc", "", "folderId", "1", "ispublic", "public");
        assertEquals("success_" + reportId, c.body().trim());
        assertEquals("Chennai stock (renamed)", value("SELECT report_name FROM CustomReport_Details WHERE reportid = " + reportId));

        c = run("module", "delete_report", "report_id", String.valueOf(copyId));
        // The delete answers with the deleted id, and no CustomReport_Details row is left for it.
        assertEquals(String.valueOf(copyId), c.body().trim());
        assertEquals(0L, value("SELECT COUNT(*) FROM CustomReport_Details WHERE reportid = " + copyId));
    }

    @Test
    public void reportMailedArrives() throws Exception
    {
        // Port 0 lets the system pick a free port; getSmtp().getPort() reads the port actually
        // bound, and MailSettings points the outgoing server at it.
        GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        mail.start();
        try
        {
            MailSettings.pointAt(mail.getSmtp().getPort());
            saveChennaiReport("Chennai mail", 1L);
            // No report_id is passed; the call follows saveChennaiReport in the same shared
            // session.
            ReportCall c = run("module", "emailthisreport", "file_type", "PDF", "to", "auditor@example.com", "emailsubject", "Chennai assets", "Message", "Attached.");
            // Waits up to 5000 ms for one message; the action's body is the failure message.
            assertTrue(c.body(), mail.waitForIncomingEmail(5000, 1));
            MimeMessage m = mail.getReceivedMessages()[0];
            assertEquals("Chennai assets", m.getSubject());
        }
        finally
        {
            // Stopped in finally so the server is released even when an assertion fails.
            mail.stop();
        }
    }

    @Test
    public void anEmptyReportNameIsSavedAsGiven() throws Exception
    {
        // report_home comes first, then an empty title and an empty name go through build and
        // save.
        run("module", "report_home");
        run("module", "show_input_page", "moduleID", "1", "reportType", "Tabular Reports", "reportTitle", "");
        run("module", "show_report_page", "displayColumnList", "101", "displayColumnList", "102", "dateFilterColumn", "-1", "groupTabularColumn", "-1");
        ReportCall c = run("module", "save_report_as", "reportName", "", "desc", "", "folderId", "1", "ispublic", "public");
        // The server refuses no name: the name is saved as given.
        assertTrue(c.body(), c.body().startsWith("success_"));
        assertEquals("", value("SELECT report_name FROM CustomReport_Details WHERE reportid = " + c.body().substring("success_".length()).trim()));
    }

    /** A number filter "!= none" keeps the contracts that have a cost and drops the one without. */
    @Test
    public void notEqualNoneDropsEmptyNumbers() throws Exception
    {
        try(Connection con = TestHome.connection(); Statement s = con.createStatement())
        {
            // Inserted through JDBC without a cost, so only this contract lacks one; criterion
            // operator 8 with value none on column 205 must drop it.
            s.executeUpdate("INSERT INTO MaintenanceContract (CONTRACTID, CONTRACTNAME, SUPPORT) VALUES (9005, 'Cable tidy', 'Onsite')");
        }
        run("module", "show_input_page", "moduleID", "2", "reportType", "Tabular Reports", "reportTitle", "Costed contracts");
        ReportCall c = run("module", "show_report_page", "displayColumnList", "201", "displayColumnList", "205",
            "criteriaColumn", "205", "criteriaOperator", "8", "criteriaValue", "none", "matchType", "and", "groupTabularColumn", "-1", "dateFilterColumn", "-1");
        String html = reportHtml(c);
        assertTrue(html.contains("Router support") && !html.contains("Cable tidy"));
    }
}
