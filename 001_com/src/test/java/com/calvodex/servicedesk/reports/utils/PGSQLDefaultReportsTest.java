package com.calvodex.servicedesk.reports.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adventnet.servicedesk.TestHome;
import com.adventnet.servicedesk.reports.utils.ReportUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/** Each default report of the PostgreSQL set is one select query. */
public class PGSQLDefaultReportsTest
{
    @Test
    public void everyDefaultReportIsASelect() throws Exception
    {
        DefaultReportsInterface reports = new PGSQLDefaultReports();
        String[] sql = {reports.getKPIReportsOnTechnician(), reports.getKPIReportsOnGroupAndTechnician(), reports.getKPIReportsOnGroupTechnicianAndPriority(),
            reports.getCountofRequestCreatedAndCompletedByYearAndMonth(), reports.getClosedWithinRangeByGroup(), reports.getRequestCreatedbyHour(),
            reports.getRequestCountinStatusByImpact(), reports.getPendingRequestAgeByGroup(), reports.getPendingRequestAgeByCategory(),
            reports.getPendingRequestAgeByTechnician(), reports.getPendingRequestAgeByPriority()};
        for(String q : sql)
        {
            assertTrue(q, q.trim().toLowerCase().startsWith("select"));
        }
    }

    /** A request created between midnight and 00:59 counts in the first slot of the by-hour report. */
    @Test
    public void midnightHourCountsInTheFirstSlot() throws Exception
    {
        TestHome.setUp();
        ReportUtil.getInstance().isPOSTGRESQLFunctionsAlreadyCreated();
        try(Connection c = TestHome.connection(); Statement s = c.createStatement())
        {
            s.execute("CREATE TEMP TABLE workorder (CREATEDTIME BIGINT)");
            s.execute("INSERT INTO workorder VALUES (EXTRACT(EPOCH FROM TIMESTAMPTZ '2025-01-15 00:30')::bigint * 1000)");
            try(ResultSet rs = s.executeQuery(new PGSQLDefaultReports().getRequestCreatedbyHour()))
            {
                assertTrue(rs.next());
                assertEquals(1, rs.getInt("0:0 to 3:0 hrs"));
            }
        }
    }
}
