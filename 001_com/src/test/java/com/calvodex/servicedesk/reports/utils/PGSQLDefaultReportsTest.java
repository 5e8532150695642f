package com.calvodex.servicedesk.reports.utils;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J54: each default report of the PostgreSQL set is one select query. */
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
}
