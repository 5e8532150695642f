/*
 * Logs in to the running program through ScreenClient and walks the report screens by their .do
 * URLs, one request after another in a single session. A summary report is built up over several
 * requests, saved under a new name and then duplicated. The audit report page is checked for the
 * links it offers. A schedule for the saved report is then created, listed, edited, reopened and
 * deleted through the scheduler screens, and the database is queried between steps to see what
 * each step wrote.
 */
package com.adventnet.servicedesk.reports.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.ScreenClient;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** On the running program, the report screens reach what their actions offer through the Struts mappings. */
public class ReportScreensTest
{
    @Test
    public void summarySavesAsAuditLinksAndSchedulesFromTheScreens() throws Exception
    {
        // One client keeps the login session for every step below.
        ScreenClient web = new ScreenClient();
        assertTrue(web.login("administrator", "administrator"));

        // The summary report's screen saves it under a new name.
        web.get("/SummaryReportHandler.do", "module", "show_available_subreports", "moduleID", "1", "reportTitle", "Assets by type");
        // These two requests only set up the report that the next page shows; their answers are
        // not checked.
        web.get("/SummaryReportHandler.do", "module", "show_criteria_page", "displaySubReportList", "1");
        assertTrue(web.get("/SummaryReportHandler.do", "module", "show_report_page").body().contains("action=\"/SummaryReportHandler.do\""));
        // A successful save answers success_ followed by the new report's id; that id is cut out
        // further down and reused as report_id and as the schedule's report name.
        String saved = web.post("/SummaryReportHandler.do", "module", "save_report_as", "reportName", "Assets by type, saved", "desc", "", "folderId", "1", "ispublic", "public").body();
        assertTrue(saved, saved.startsWith("success_"));
        // The report type stored for the saved report is checked against the number as it stands.
        assertEquals(5, ((Number) ScreenClient.value("SELECT reporttype_id FROM CustomReport_Details WHERE report_name = 'Assets by type, saved'")).intValue());
        // Opened again, it is duplicated from its screen.
        web.get("/SummaryReportHandler.do", "module", "generate_report", "report_id", saved.substring("success_".length()).trim());
        String copy = web.post("/SummaryReportHandler.do", "module", "create_duplicate_report", "reportName", "Assets by type, copy", "desc", "", "folderId", "1", "ispublic", "public").body();
        assertTrue(copy, copy.startsWith("success_"));

        // The audit report page links only to what its handler answers.
        String audit = web.post("/AuditReportHandler.do", "module", "show_report_page", "historyReport", "1", "dateFilterColumn", "1",
            "preDateFilterType", "customized", "preFromDate", "2025-01-01", "preToDate", "2025-03-31").body();
        // With a custom date range given, the audit page must not link to an export module.
        assertFalse(audit.contains("module=export"));
        // Asks for page index 0 of a one-page report and expects the row text ws-sales-01 in the
        // answer.
        assertTrue(web.get("/AuditReportHandler.do", "module", "generate_next_report_page", "TOTAL_PAGES", "1", "PAGE_INDEX", "0").body().contains("ws-sales-01"));

        // A schedule made from the schedule screens is written and listed.
        assertTrue(web.get("/ReportHandler.do", "module", "change_view", "filterView", "all_schedule_reports").body().contains("mode=new"));
        String reportId = saved.substring("success_".length()).trim();
        String page = web.get("/ReportSchedulerHandler.do", "mode", "new", "report_id", reportId).body();
        // The new-schedule page must preselect the report by its id and offer the month
        // checkboxes.
        assertTrue(page.contains("value=\"" + reportId + "\"") && page.contains("name=\"selectedMonths\""));
        // The date is one day ahead (86400000 ms) at 9:00, so the one-off run lies in the future
        // whatever hour the test runs.
        String answer = web.post("/ReportSchedulerHandler.do", "mode", "save", "reportName", reportId, "scheduleType", "Once",
            "onceDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)), "onceHours", "9", "onceMinutes", "0",
            "to", "auditor@example.com", "subject", "Assets", "message", "", "format", "PDF").body();
        assertTrue(answer, answer.contains("saved successfully"));
        // The join requires the engine's Task_Input row to exist as well as the schedule row.
        Object instance = ScreenClient.value("SELECT t.instance_id FROM ReportScheduleTask r JOIN Task_Input t ON t.instance_id = r.instance_id WHERE r.reportid = " + reportId);
        assertNotNull(instance);
        assertTrue(web.get("/ReportHandler.do", "module", "change_view", "filterView", "all_schedule_reports").body().contains("Assets by type, saved"));

        // Edited, the schedule is replaced by the new one; deleted, it is gone.
        assertTrue(web.get("/ReportSchedulerHandler.do", "mode", "edit", "instance_id", String.valueOf(instance)).body().contains("value=\"auditor@example.com\""));
        // The update switches the schedule to weekly on day 2 and to CSV.
        web.post("/ReportSchedulerHandler.do", "mode", "update", "instance_id", String.valueOf(instance), "reportName", reportId, "scheduleType", "Weekly", "selectedDays", "2",
            "weeklyHours", "9", "weeklyMinutes", "0", "to", "auditor@example.com", "subject", "Assets", "message", "", "format", "CSV");
        // Looked up again by report id, because after the update the schedule can have a different
        // instance id from the one that was edited.
        Object edited = ScreenClient.value("SELECT instance_id FROM ReportScheduleTask WHERE reportid = " + reportId);
        // Opened for edit again, it shows its day and its format, so that saving it back keeps both.
        page = web.get("/ReportSchedulerHandler.do", "mode", "edit", "instance_id", String.valueOf(edited)).body();
        assertTrue(page, page.contains("value=\"2\" checked") && page.contains("<option selected>CSV"));
        // Exactly one row for the report shows the update left no old schedule behind.
        assertEquals(1L, ((Number) ScreenClient.value("SELECT count(*) FROM ReportScheduleTask WHERE reportid = " + reportId)).longValue());
        // Delete answers with the plain text true.
        assertEquals("true", web.get("/ReportSchedulerHandler.do", "mode", "delete", "instance_id", String.valueOf(edited)).body().trim());
        assertEquals(0L, ((Number) ScreenClient.value("SELECT count(*) FROM ReportScheduleTask WHERE reportid = " + reportId)).longValue());
    }
}
