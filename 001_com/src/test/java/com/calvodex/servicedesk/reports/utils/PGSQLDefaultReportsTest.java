/*
 * Checks the PostgreSQL default report queries in two ways. First, the text of each query must
 * start with select. Second, three queries are run against temporary tables filled with a few
 * known requests. Each data test calls TestHome.setUp and builds TEMP tables on its own
 * connection. PostgreSQL searches temporary tables first, so the unqualified names in the reports
 * resolve to them, and the tables vanish when the connection closes.
 */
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
        // Eleven queries are gathered here; a query added to the interface is only checked once it
        // is added to this array.
        String[] sql = {reports.getKPIReportsOnTechnician(), reports.getKPIReportsOnGroupAndTechnician(), reports.getKPIReportsOnGroupTechnicianAndPriority(),
            reports.getCountofRequestCreatedAndCompletedByYearAndMonth(), reports.getClosedWithinRangeByGroup(), reports.getRequestCreatedbyHour(),
            reports.getRequestCountinStatusByImpact(), reports.getPendingRequestAgeByGroup(), reports.getPendingRequestAgeByCategory(),
            reports.getPendingRequestAgeByTechnician(), reports.getPendingRequestAgeByPriority()};
        for(String q : sql)
        {
            // Trimming and lowering first lets leading whitespace or a capitalised SELECT pass.
            assertTrue(q, q.trim().toLowerCase().startsWith("select"));
        }
    }

    /** A request created between midnight and 00:59 counts in the first slot of the by-hour report. */
    @Test
    public void midnightHourCountsInTheFirstSlot() throws Exception
    {
        TestHome.setUp();
        // Called for what it does to the database before the by-hour query runs; its result is not
        // used.
        ReportUtil.getInstance().isPOSTGRESQLFunctionsAlreadyCreated();
        try(Connection c = TestHome.connection(); Statement s = c.createStatement())
        {
            s.execute("CREATE TEMP TABLE workorder (CREATEDTIME BIGINT)");
            // The stored time is epoch milliseconds, the seconds from EXTRACT times 1000, to match
            // the BIGINT CREATEDTIME the report reads.
            s.execute("INSERT INTO workorder VALUES (EXTRACT(EPOCH FROM TIMESTAMPTZ '2025-01-15 00:30')::bigint * 1000)");
            try(ResultSet rs = s.executeQuery(new PGSQLDefaultReports().getRequestCreatedbyHour()))
            {
                assertTrue(rs.next());
                // Half past midnight must land in the column for hours 0 to 3; the column is read
                // by the label written in the query.
                assertEquals(1, rs.getInt("0:0 to 3:0 hrs"));
            }
        }
    }

    /** One of three completed requests broke its SLA: both SLA reports show 33 %, not 0. */
    @Test
    public void slaSharesKeepTheirValue() throws Exception
    {
        TestHome.setUp();
        try(Connection c = TestHome.connection(); Statement s = c.createStatement())
        {
            requests(s);
            PGSQLDefaultReports reports = new PGSQLDefaultReports();
            for(String q : new String[] {reports.getRequestCountinStatusByImpact(), reports.getKPIReportsOnGroupTechnicianAndPriority()})
            {
                // The query text holds the words fromDate and toDate as placeholders. The values 0
                // and 100 bracket the time of 50 used for every creation and completion.
                try(ResultSet rs = s.executeQuery(q.replace("fromDate", "0").replace("toDate", "100")))
                {
                    assertTrue(rs.next());
                    // Three requests are completed and one of them, request 3, is overdue. One in
                    // three gives 33 once the fraction is dropped, where a share computed by
                    // integer division would come out as 0.
                    assertEquals(33, rs.getInt("SLA Violated %"));
                }
            }
        }
    }

    /** The impact report counts the resolved request as Resolved and the two on hold as On Hold. */
    @Test
    public void resolvedIsCountedApartFromOnHold() throws Exception
    {
        TestHome.setUp();
        try(Connection c = TestHome.connection(); Statement s = c.createStatement())
        {
            requests(s);
            try(ResultSet rs = s.executeQuery(new PGSQLDefaultReports().getRequestCountinStatusByImpact().replace("fromDate", "0").replace("toDate", "100")))
            {
                assertTrue(rs.next());
                // Status 2 is pending, so requests 1 and 2 count as On Hold. Request 3 counts as
                // Resolved, and the two closed requests fall in neither column.
                assertEquals(2, rs.getInt("On Hold"));
                assertEquals(1, rs.getInt("Resolved"));
            }
        }
    }

    /** Five requests of impact 1, queue 1 and priority 1, created at 50: two on hold, then one resolved (over its SLA) and two closed, all three completed at 50. */
    private static void requests(Statement s) throws Exception
    {
        // Only the columns the reports read are created, so a report changed to read another
        // column fails here with an undefined-column error.
        s.execute("CREATE TEMP TABLE WorkOrder (WORKORDERID BIGINT, CREATEDTIME BIGINT, COMPLETEDTIME BIGINT)");
        s.execute("CREATE TEMP TABLE WorkOrderStates (WORKORDERID BIGINT, IMPACTID BIGINT, PRIORITYID BIGINT, STATUSID BIGINT, ISOVERDUE BOOLEAN, NOTIFICATIONSTATUS VARCHAR(50))");
        s.execute("CREATE TEMP TABLE StatusDefinition (STATUSID BIGINT, STATUSNAME VARCHAR(50), ISPENDING BOOLEAN, STATUSSTOPCLOCK BOOLEAN)");
        s.execute("CREATE TEMP TABLE ImpactDefinition (IMPACTID BIGINT, NAME VARCHAR(50))");
        s.execute("CREATE TEMP TABLE WorkOrder_Queue (WORKORDERID BIGINT, QUEUEID BIGINT)");
        s.execute("CREATE TEMP TABLE QueueDefinition (QUEUEID BIGINT, QUEUENAME VARCHAR(50))");
        s.execute("CREATE TEMP TABLE PriorityDefinition (PRIORITYID BIGINT, PRIORITYNAME VARCHAR(50))");
        s.execute("INSERT INTO StatusDefinition VALUES (2, 'On Hold', true, true), (3, 'Resolved', false, false), (4, 'Closed', false, false)");
        s.execute("INSERT INTO ImpactDefinition VALUES (1, 'High')");
        s.execute("INSERT INTO QueueDefinition VALUES (1, 'Desk')");
        s.execute("INSERT INTO PriorityDefinition VALUES (1, 'Urgent')");
        // generate_series makes ids 1 to 5. The CASE leaves COMPLETEDTIME null for 1 and 2, so
        // only requests 3, 4 and 5 are completed.
        s.execute("INSERT INTO WorkOrder SELECT i, 50, CASE WHEN i > 2 THEN 50 END FROM generate_series(1, 5) i");
        s.execute("INSERT INTO WorkOrder_Queue SELECT i, 1 FROM generate_series(1, 5) i");
        // ISOVERDUE is true only for request 3, which makes it the single SLA violation among the
        // three completed requests; the NULLs go to the two still on hold.
        s.execute("INSERT INTO WorkOrderStates VALUES (1, 1, 1, 2, NULL, NULL), (2, 1, 1, 2, NULL, NULL), (3, 1, 1, 3, true, NULL), (4, 1, 1, 4, false, NULL), (5, 1, 1, 4, false, NULL)");
    }
}
