/*
 * Runs the audit and CI history handlers through ReportCall with a form filled from the
 * parameters, checking the generated report HTML for assets inside and outside a date range. The
 * saved-report test first builds a report. It then saves it with save_report_as, which carries no
 * report of its own and so works from the shared session. Finally it clears the administrator's
 * user properties and runs the report by id, so the rerun is checked against what was saved.
 */
package com.adventnet.servicedesk.reports.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.reports.ReportCall;
import com.adventnet.servicedesk.reports.form.CIHistoryReportHandlerForm;
import com.adventnet.servicedesk.reports.utils.ReportUtil;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.struts.action.Action;
import org.junit.BeforeClass;
import org.junit.Test;

/** The audit and CI history reports of the seeded query report (product types and the assets added to each). */
public class QueryReportHandlerTest
{
    @BeforeClass
    public static void home() throws Exception
    {
        TestHome.setUp();
    }

    /**
     * BeanUtils.populate copies each parameter array onto the form property of the same name
     * before the action runs; both handlers take this one form type.
     */
    static ReportCall run(Action action, String... nameValues) throws Exception
    {
        ReportCall c = new ReportCall(nameValues);
        CIHistoryReportHandlerForm form = new CIHistoryReportHandlerForm();
        BeanUtils.populate(form, c.params);
        c.forward = ReportCall.forward(action.execute(ReportCall.mapping(), form, c.req, c.res));
        return c;
    }

    /**
     * A custom range from 2025-01-01 to 2025-03-31 on date column 1; the tests expect ws-sales-01
     * inside it and core-router outside.
     */
    private static final String[] PERIOD = {"module", "show_report_page", "historyReport", "1", "dateFilterColumn", "1",
        "preDateFilterType", "customized", "preFromDate", "2025-01-01", "preToDate", "2025-03-31"};

    @Test
    public void auditReportRuns() throws Exception
    {
        ReportCall c = run(new AuditReportHandler(), PERIOD);
        // The body is the failure message, so a wrong forward shows what the action wrote.
        assertEquals(c.body(), "show_report_page", c.forward);
        String html = ReportHandlerTest.reportHtml(c);
        assertTrue(html.contains("ws-sales-01"));
        assertTrue("added after the period", !html.contains("core-router"));
    }

    /** Saved, the reports run again (generate_report) with their own date range and criterion. */
    @Test
    public void savedReportsRunAgain() throws Exception
    {
        run(new AuditReportHandler(), PERIOD);
        ReportCall c = run(new AuditReportHandler(), "module", "save_report_as", "reportName", "Q1 audit", "desc", "", "folderId", "1", "ispublic", "public");
        // The body reads "success_<id>"; for example "success_42" leaves "42" as the saved report
        // id.
        String audit = c.body().substring("success_".length()).trim();
        ReportUtil.getInstance().clearUserProperties(ReportCall.ADMIN);
        c = run(new AuditReportHandler(), "module", "generate_report", "report_id", audit);
        assertEquals(c.body(), "show_report_page", c.forward);
        String html = ReportHandlerTest.reportHtml(c);
        assertTrue(html.contains("ws-sales-01") && !html.contains("core-router"));

        // PERIOD's 12 entries plus 8 more, 20 in all: a criterion on column 105 with operator 1
        // and value Austin, joined with and.
        String[] austin = java.util.Arrays.copyOf(PERIOD, PERIOD.length + 8);
        System.arraycopy(new String[] {"criteriaColumn", "105", "criteriaOperator", "1", "criteriaValue", "Austin", "matchType", "and"}, 0, austin, PERIOD.length, 8);
        ReportUtil.getInstance().clearUserProperties(ReportCall.ADMIN);
        // Built first, since the save that follows carries no columns or criteria of its own.
        run(new CIHistoryReportHandler(), austin);
        c = run(new CIHistoryReportHandler(), "module", "save_report_as", "reportName", "Austin history", "desc", "", "folderId", "1", "ispublic", "public");
        String ci = c.body().substring("success_".length()).trim();
        ReportUtil.getInstance().clearUserProperties(ReportCall.ADMIN);
        c = run(new CIHistoryReportHandler(), "module", "generate_report", "report_id", ci);
        html = ReportHandlerTest.reportHtml(c);
        assertTrue(html.contains("ws-sales-01") && !html.contains("ws-accounts-01") && !html.contains("core-router"));
    }

    @Test
    public void ciHistoryReportRuns() throws Exception
    {
        ReportCall c = run(new CIHistoryReportHandler(), PERIOD);
        assertEquals(c.body(), "show_report_page", c.forward);
        // Checks only that the handler set isCIHistory, whatever its value.
        assertEquals(Boolean.TRUE, c.attrs.get("isCIHistory") != null);
        assertTrue(ReportHandlerTest.reportHtml(c).contains("ws-accounts-01"));
    }
}
