/*
 * Calls ReportUtil and ReportStabilityUtil directly, after TestHome.setUp, to check date ranges
 * and conversions, the parsing of LONGTODATE columns in query-editor SQL, the row limit and
 * complexity level given to a query report, and that failed fills and pick-list queries surface as
 * exceptions. Per-user report properties are keyed by a user id followed by a suffix such as
 * _qreport_query. The two tests that set them use their own ids, 9501 and 9502, so their values do
 * not mix.
 */
package com.adventnet.servicedesk.reports.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.adventnet.servicedesk.TestHome;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;

import org.junit.BeforeClass;
import org.junit.Test;

/** The date rules report filters rest on, and the date columns of query-editor reports. */
public class ReportUtilTest
{
    @BeforeClass
    public static void home() throws Exception
    {
        TestHome.setUp();
    }

    @Test
    public void predefinedRangesCoverWholeDays() throws Exception
    {
        // The range comes back as two epoch-millisecond Longs, the start first and then the end.
        ArrayList range = ReportUtil.getInstance().getFromToDate("last_week");
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis((Long) range.get(0));
        // The start must fall on the locale's first day of the week, at hour 0.
        assertEquals(from.getFirstDayOfWeek(), from.get(Calendar.DAY_OF_WEEK));
        assertEquals(0, from.get(Calendar.HOUR_OF_DAY));
        // The span is a week less one millisecond, 604800000 - 1 = 604799999 ms, with one hour of
        // slack so that a daylight saving change inside the week still passes.
        assertEquals(7L * 24 * 60 * 60 * 1000 - 1, (Long) range.get(1) - (Long) range.get(0), 60L * 60 * 1000);
        assertEquals("Last Week", ReportUtil.getInstance().getDateFilterTypeName(4L));
    }

    @Test
    public void datesAreKeptInMilliseconds() throws Exception
    {
        ReportUtil ru = ReportUtil.getInstance();
        // getDateLongValue returns milliseconds as a String, so the value is parsed before
        // subtracting; DayEnd gives the day's last millisecond, 86400000 - 1 = 86399999 ms after
        // its start.
        long start = Long.parseLong(ru.getDateLongValue("2025-03-01"));
        assertEquals(24L * 60 * 60 * 1000 - 1, Long.parseLong(ru.getDateLongValue("2025-03-01", "DayEnd")) - start);
        // A value already in milliseconds passes through unchanged, and an empty string stays
        // empty.
        assertEquals(String.valueOf(start), ru.getDateLongValue(String.valueOf(start)));
        assertEquals("", ru.getDateLongValue(""));
    }

    @Test
    public void queryEditorDateColumnsAreMarked() throws Exception
    {
        // The LONGTODATE wrapper is reduced to its bare column in the returned SQL, and the
        // column's position goes under DATE_FUNCTION_CI; Created is the second select column, so
        // it is recorded as 2.
        Properties p = ReportUtil.parseDateColumns("SELECT RESOURCENAME \"Asset\", LONGTODATE(CREATEDTIME, 'dd MMM yyyy') \"Created\" FROM Resources");
        assertEquals("SELECT RESOURCENAME \"Asset\", CREATEDTIME \"Created\" FROM Resources", p.get("SQL"));
        // contains(2) autoboxes to Integer, so the vector must hold an Integer 2.
        assertTrue(((Vector) p.get("DATE_FUNCTION_CI")).contains(2));
        assertNull(ReportUtil.getInstance().getFolderID(null));
    }

    /** A query report on the request description is rated level 1 and gets that level's row limit. */
    @Test
    public void descriptionQueryGetsTheStrictestRowLimit() throws Exception
    {
        Long user = 9501L;
        // Stores the query under this user's _qreport_query key, where the restriction call reads
        // it.
        ReportUtil.getInstance().setUserReportProperties(user + "_qreport_query", "select w.description from workorder w where w.workorderid > 0");
        // The call rates the stored query, writes its level under _report_complexity_level and
        // returns the query with a limit clause appended.
        String query = ReportStabilityUtil.getInstance().applyReportStabilityRestriction(user, ReportStabilityUtil.Operation.GENERATE_QUERY_REPORT, true);
        assertEquals(Integer.valueOf(1), ReportUtil.getInstance().getUserReportProperties(user + "_report_complexity_level"));
        assertTrue(query, query.endsWith(" limit " + ReportStabilityUtil.getDescRowLimit()));
    }

    /** A level 1 fill that fails reaches the caller instead of passing for an empty report. */
    @Test
    public void failedRestrictedFillReachesTheCaller() throws Exception
    {
        Long user = 9502L;
        // The level is set directly, without rating any query.
        ReportUtil.getInstance().setUserReportProperties(user + "_report_complexity_level", 1);
        try
        {
            // missing.jasper names no compiled report, so the fill must throw JRException;
            // reaching fail means the failure was passed over.
            ReportStabilityUtil.getInstance().fillReport(user, "missing.jasper", new HashMap<String, Object>(), null, new JREmptyDataSource());
            fail("the fill of a missing report passed");
        }
        catch(JRException expected)
        {
        }
    }

    /** A pick list whose value query fails reaches the caller as the failure, not as an empty list. */
    @Test
    public void failedPickListQueryReachesTheCaller() throws Exception
    {
        try(Connection c = TestHome.connection(); Statement s = c.createStatement())
        {
            // Adds a pick-list column STATENAME under sub-module 3, which the test expects the
            // queried table to lack, so that the query for its values has to fail.
            s.execute("INSERT INTO ReportColumnDetails (COLUMN_ID, SUBMODULE_ID, COLUMN_NAME, DISPLAY_NAME, DATA_TYPE, PICKSTATUS) VALUES (9901, 3, 'STATENAME', 'State Name', 1, true)");
            try
            {
                // getColumnData must throw SQLException here; reaching fail means the failure came
                // back as a list.
                ReportUtil.getInstance().getColumnData(1L, 9901L, Locale.ENGLISH);
                fail("the values of a column its table lacks came back as a list");
            }
            catch(SQLException expected)
            {
            }
            finally
            {
                // Removed in finally, so the added column does not remain for later tests whatever
                // the outcome.
                s.execute("DELETE FROM ReportColumnDetails WHERE COLUMN_ID = 9901");
            }
        }
    }
}
