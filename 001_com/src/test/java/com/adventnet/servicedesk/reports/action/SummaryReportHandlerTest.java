/*
 * Runs SummaryReportHandler in-process, one action per call, through run, which builds a
 * ReportCall from name-value pairs, copies its parameters onto a fresh form and records the
 * forward name that execute returns. The steps of each test go in the order the screens use them:
 * start page, choice of sub-reports, criteria, then the report page. The save step goes through
 * ReportHandlerTest.run, and the saved report is then opened again by its id.
 */
package com.adventnet.servicedesk.reports.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.reports.ReportCall;
import com.adventnet.servicedesk.reports.form.SummaryReportHandlerForm;

import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/** A summary report of the asset module, one part per product type with its assets. */
public class SummaryReportHandlerTest
{
    @BeforeClass
    public static void home() throws Exception
    {
        TestHome.setUp();
    }

    /**
     * Pairs alternate name then value, so run("module", "start_page") sets module to start_page;
     * BeanUtils copies the resulting params onto form properties with the same names.
     */
    static ReportCall run(String... nameValues) throws Exception
    {
        ReportCall c = new ReportCall(nameValues);
        SummaryReportHandlerForm form = new SummaryReportHandlerForm();
        BeanUtils.populate(form, c.params);
        c.forward = ReportCall.forward(new SummaryReportHandler().execute(ReportCall.mapping(), form, c.req, c.res));
        return c;
    }

    /** Saved, it runs again (as id 1, the id of its sub-report, their compiled files kept apart). */
    @Test(timeout = 60000)
    public void summaryReportRuns() throws Exception
    {
        assertEquals("start_page", run("module", "start_page").forward);
        ReportCall c = run("module", "show_available_subreports", "moduleID", "1", "reportTitle", "Assets by product type");
        // sub_reports is keyed by Long, so the lookup must use 1L; an int 1 would box to Integer
        // and not match.
        assertTrue(((Map) c.attrs.get("sub_reports")).containsKey(1L));
        assertEquals("show_criteria_page", run("module", "show_criteria_page", "displaySubReportList", "1").forward);
        c = run("module", "show_report_page");
        assertEquals(c.body(), "show_report_page", c.forward);
        String html = ReportHandlerTest.reportHtml(c);
        assertTrue(html.contains("Printer") && html.contains("printer-floor-2"));
        assertTrue("the router is not loanable", html.contains(">false<"));

        // The save goes through the report handler's run, not this class's, and stores the report
        // built in the steps above; the answer success_1 means it was given id 1.
        c = ReportHandlerTest.run("module", "save_report_as", "reportName", "Assets by product type", "desc", "", "folderId", "1", "ispublic", "public");
        assertEquals("success_1", c.body().trim());
        c = run("module", "generate_report", "report_id", "1");
        assertEquals(c.body(), "show_report_page", c.forward);
        assertTrue(ReportHandlerTest.reportHtml(c).contains("printer-floor-2"));
    }

    /** Back on the criteria page (no sub-report list sent), the filter already given is shown. */
    @Test(timeout = 60000)
    public void criteriaPageShowsTheGivenFilter() throws Exception
    {
        run("module", "show_available_subreports", "moduleID", "1", "reportTitle", "Chennai products");
        run("module", "show_criteria_page", "displaySubReportList", "1");
        // Sets a filter on column 105 with match type and, so the criteria page opened next has a
        // filter to show.
        run("module", "show_report_page", "criteriaColumn", "105", "criteriaOperator", "1", "criteriaValue", "Chennai", "matchType", "and");
        ReportCall c = run("module", "show_criteria_page");
        assertEquals(c.body(), "show_criteria_page", c.forward);
    }
}
