/*
 * Builds a tabular report with a pie chart through three report handler steps and saves it. It
 * then links the report to widget 9801 over JDBC and runs GenerateReportWidgetAction on a
 * ReportCall. The test checks the chart JSON the action writes and the folder details it leaves as
 * a request attribute.
 */
package com.calvodex.servicedesk.reports.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.reports.ReportCall;
import com.adventnet.servicedesk.reports.action.ReportHandlerTest;
import com.calvodex.servicedesk.reports.form.ReportWidgetForm;

import java.sql.Connection;
import java.sql.Statement;

import org.apache.commons.beanutils.BeanUtils;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/** A saved chart report shown as a dashboard widget answers with its chart data. */
public class GenerateReportWidgetActionTest
{
    @BeforeClass
    public static void home() throws Exception
    {
        TestHome.setUp();
    }

    @Test
    public void widgetReturnsChartData() throws Exception
    {
        ReportHandlerTest.run("module", "show_input_page", "moduleID", "1", "reportType", "Tabular Reports", "reportTitle", "Assets by state");
        // The pie chart groups on column 108, which is also displayed, and counts rows for each
        // value. The assertion below expects In Use among those values.
        ReportHandlerTest.run("module", "show_report_page", "displayColumnList", "101", "displayColumnList", "108", "dateFilterColumn", "-1", "groupTabularColumn", "-1",
            "chartEnabled", "true", "chartType", "1", "pieChartGroupColumn", "108", "pieChartDataColumn", "-1", "pieChartDataColumnSummary", "count", "pieChartDisplayFormat", "1");
        ReportCall c = ReportHandlerTest.run("module", "save_report_as", "reportName", "Assets by state", "desc", "", "folderId", "1", "ispublic", "public");
        // The save answers success_ followed by the new report id. Cutting the prefix and trimming
        // leaves the id used both in the insert and in the widget call.
        String reportId = c.body().substring("success_".length()).trim();
        try(Connection con = TestHome.connection(); Statement s = con.createStatement())
        {
            s.execute("INSERT INTO Widgets (WIDGETID, WIDGETNAME, TYPE, DESCRIPTION) VALUES (9801, 'Assets by state', 'Chart', '')");
            // The widget row and its report link must both exist before the action runs, since the
            // call names only the widget id and the report id.
            s.execute("INSERT INTO ReportWidget (WIDGETID, REPORTID, DASHBOARDTAB, ISPUBLIC, CREATEDBY, CREATEDTIME) VALUES (9801, " + reportId + ", 1, true, 2, 0)");
        }
        c = new ReportCall("widget_id", "9801", "report_id", reportId, "isFusionChart", "true");
        ReportWidgetForm form = new ReportWidgetForm();
        // BeanUtils copies the call's parameters onto the form by property name, as Struts would
        // before calling execute.
        BeanUtils.populate(form, c.params);
        new GenerateReportWidgetAction().execute(ReportCall.mapping(), form, c.req, c.res);
        JSONObject chart = new JSONObject(c.body());
        assertTrue(chart.toString(), chart.toString().contains("In Use"));
        // The folder details are compared as the map's string form, so the folder with id 1 must
        // be the only entry.
        assertEquals("{1=Asset Reports}", String.valueOf(c.attrs.get("folderDetails")));
    }
}
