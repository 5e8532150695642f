/*
 * Builds fixed SQL texts for service desk reports and returns each one as a String, one per method
 * of DefaultReportsInterface. The SQL uses functions such as to_char, DATE_PART and NULLIF. No
 * method reads or changes instance state, so calls can come in any order and each call returns the
 * same text. The reports join WorkOrder to WorkOrderStates and to lookup tables for status, queue,
 * priority, impact, category and user, then count requests in bands or by SLA outcome. Where a
 * report is limited to a window, the bounds appear in the SQL as the bare words fromDate and
 * toDate, so the range has to be put in their place before the query runs. Time columns are
 * treated as epoch milliseconds: they are divided by 1000 before from_unixtime, or by 60*60*1000
 * and 24*60*60*1000 to get hours and days.
 */
package com.calvodex.servicedesk.reports.utils;

import java.util.logging.Logger;

/**
 * this class will difine a string value and that will return the the PGSQL Related Default Reports
 * 
 *
 */
public class PGSQLDefaultReports implements DefaultReportsInterface {

	String fromDate = null;
	String toDate = null;
	/**
	 * One java.util.logging logger for the whole class, named after it.
	 */
	private static Logger logger = Logger.getLogger(PGSQLDefaultReports.class
			.getName());

	/*
	 * this method will return Technician KPI Summary Report
	 * 
	 * @see
	 * com.calvodex.servicedesk.reports.utils.DefaultReportsInterface#getKPIReportsOnTechnician
	 * ()
	 */

	@Override
	public String getKPIReportsOnTechnician() {
		// Produces one row per assigned technician. The outer query takes parent requests only
		// (THD_WOID equal to WORKORDERID) created in the window, keeps those with an owner whose
		// FIRST_NAME is set, and groups by name and OWNERID, so two technicians who share a first
		// name still get separate rows. Each count column is a subquery correlated on wos0.OWNERID
		// that repeats the parent-only filter and the window. The columns count requests created,
		// requests closed, requests closed with ISOVERDUE '0', and requests closed with ISOVERDUE
		// '1'.
		String sqlString = "SELECT au.FIRST_NAME \"Technician\", "
				+ "(SELECT COUNT(wo4.WORKORDERID) FROM Workorder_Threaded wot4 INNER JOIN workorder wo4 ON wo4.WORKORDERID=wot4.WORKORDERID LEFT JOIN WorkOrderStates wos4 ON wos4.WORKORDERID=wo4.WORKORDERID   WHERE (wot4.THD_WOID=wot4.WORKORDERID) AND wo4.CREATEDTIME >= fromDate"
				+ " AND wo4.CREATEDTIME <= toDate"
				// subquery to get technician related counts
				+ " AND wos4.OWNERID=(wos0.OWNERID)) \"Total Number of calls created\","
				+ "(SELECT COUNT(wo.WORKORDERID) FROM WorkOrder_Threaded wot INNER JOIN WorkOrder wo ON wot.WORKORDERID=wo.WORKORDERID LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID  "
				// subquery to get count of closed requests
				+ "WHERE   std.STATUSNAME = 'Closed' AND (wot.THD_WOID=wot.WORKORDERID) AND wo.CREATEDTIME >= fromDate"
				+ " AND wo.CREATEDTIME <= toDate"
				+ " AND wos.OWNERID=(wos0.OWNERID)"
				+ ")\"Total Closed Calls\", "

				// subquery to get count of requests closed on particular
				// technician
				+ "(SELECT COUNT(wo3.WORKORDERID) FROM WorkOrder_Threaded wot3 INNER JOIN WorkOrder wo3 ON wot3.WORKORDERID=wo3.WORKORDERID LEFT JOIN WorkOrderStates wos3 ON wo3.WORKORDERID=wos3.WORKORDERID LEFT JOIN StatusDefinition std3 ON wos3.STATUSID=std3.STATUSID   "
				// filter by status and SLAviolated
				+ "WHERE   std3.STATUSNAME = 'Closed'  AND wos3.ISOVERDUE = '0' AND wo3.CREATEDTIME >= fromDate"
				+ " AND wo3.CREATEDTIME <= toDate"
				+ " AND wot3.THD_WOID=wot3.WORKORDERID  AND wos3.OWNERID=(wos0.OWNERID)) \"No: of calls Closed within SLA\", "
				// subquery to get counts of violated tickets

				+ "(SELECT COUNT(wo3.WORKORDERID)  FROM WorkOrder_Threaded wot3 INNER JOIN WorkOrder wo3 ON wot3.WORKORDERID=wo3.WORKORDERID LEFT JOIN WorkOrderStates wos3 ON wo3.WORKORDERID=wos3.WORKORDERID LEFT JOIN StatusDefinition std3 ON wos3.STATUSID=std3.STATUSID    "
				// filter by status and SLA violated
				+ "  WHERE   std3.STATUSNAME = 'Closed'  AND wos3.ISOVERDUE = '1' AND wot3.THD_WOID=wot3.WORKORDERID  AND wo3.CREATEDTIME >= fromDate"
				+ " AND wo3.CREATEDTIME <= toDate"
				+ " AND wos3.OWNERID=(wos0.OWNERID)) \"No of calls Closed exceeding SLA\","
				// to get percentage of tickets closed
				// within SLA per user

				+ "CASE WHEN (SELECT COUNT(wo.WORKORDERID) FROM WorkOrder_Threaded wot INNER JOIN WorkOrder wo ON wot.WORKORDERID=wo.WORKORDERID LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID  "
				+ "WHERE   std.STATUSNAME = 'Closed' AND (wot.THD_WOID=wot.WORKORDERID) AND wo.CREATEDTIME >= fromDate"
				+ " AND wo.CREATEDTIME <= toDate"
				+ " AND wos.OWNERID=(wos0.OWNERID)"
				// checking if the no of tickets closed is greater than zero
				// to avoid divide by zero error
				+ ") >0 THEN  "

				// select count of requests created and completd within SLA
				+ "(SELECT count(wo.workorderid) FROM WorkOrder_Threaded wot INNER JOIN WorkOrder wo ON wot.WORKORDERID=wo.WORKORDERID LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID    "
				// filtered by tickets closed and SLA not violated
				+ "WHERE  ( std.STATUSNAME = 'Closed') and wot.THD_WOID=wot.WORKORDERID and wo.CREATEDTIME >= fromDate"
				+ " AND wo.CREATEDTIME <= toDate"
				+ " AND wos.OWNERID=(wos0.OWNERID) and wos.ISOVERDUE = '0' "
				// closing round bracket before /
				+ " ) * 100 / (select count(wo4.workorderid) from workorder_threaded wot4 INNER JOIN workorder wo4 on wo4.workorderid=wot4.workorderid left join workorderstates wos4 on wos4.workorderid=wo4.workorderid  LEFT JOIN StatusDefinition std4 ON wos4.STATUSID=std4.STATUSID   "
				+ "WHERE (wot4.THD_WOID=wot4.WORKORDERID) and wo4.CREATEDTIME >= fromDate"
				+ " AND wo4.CREATEDTIME <= toDate"
				+ " and wos4.OWNERID=(wos0.OWNERID) and  std4.STATUSNAME = 'Closed') ELSE 0 END "
				+ "\"% of calls created & completed within sla\", "
				// to get percentage of tickets closed
				// exceeding SLA per user

				+ "CASE WHEN (SELECT COUNT(wo.WORKORDERID) FROM WorkOrder_Threaded wot INNER JOIN WorkOrder wo ON wot.WORKORDERID=wo.WORKORDERID LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID "
				// checking if the no of tickets closed is greater than zero to
				// avoid divide by zero error
				+ "WHERE   std.STATUSNAME = 'Closed' AND (wot.THD_WOID=wot.WORKORDERID) AND wo.CREATEDTIME >= fromDate"
				+ " AND wo.CREATEDTIME <= toDate"
				+ " AND wos.OWNERID=(wos0.OWNERID)) >0 THEN "
				// select count of requests created and closed exceeding SLA
				+ "(SELECT count(wo3.WORKORDERID)  FROM WorkOrder_Threaded wot3 INNER JOIN WorkOrder wo3 ON wot3.WORKORDERID=wo3.WORKORDERID LEFT JOIN WorkOrderStates wos3 ON wo3.WORKORDERID=wos3.WORKORDERID LEFT JOIN StatusDefinition std3 ON wos3.STATUSID=std3.STATUSID "
				// filter the closed tickets detail and SLA violated
				+ " WHERE   std3.STATUSNAME = 'Closed'  AND wos3.ISOVERDUE = '1'  and wot3.THD_WOID=wot3.WORKORDERID and wo3.CREATEDTIME >= fromDate"
				+ " AND wo3.CREATEDTIME <= toDate"
				+ " and wos3.OWNERID=(wos0.OWNERID)) * 100 / "
				// calculate no of requests in status 3
				+ "(select count(wo4.workorderid) from workorder_threaded wot4 INNER JOIN workorder wo4 on wo4.workorderid=wot4.workorderid left join workorderstates wos4 on wos4.workorderid=wo4.workorderid WHERE  wos4.statusid=3 AND (wot4.THD_WOID=wot4.WORKORDERID) and wo4.CREATEDTIME >= fromDate"
				+ " AND wo4.CREATEDTIME <= toDate"
				+ " and wos4.OWNERID=(wos0.OWNERID)) ELSE 0 END "
				+ "\"%of calls  created and completed exceeding SLA\" "

				// main query from
				+ "FROM WorkOrder_Threaded wot2 INNER JOIN WorkOrder wo2 ON wot2.WORKORDERID=wo2.WORKORDERID LEFT JOIN WorkOrderStates wos0 ON wos0.workorderid=wo2.workorderid LEFT JOIN AaaUser au ON au.user_id=wos0.ownerid  "
				// take count of only parent requests and ignore threaded and
				// child requests
				+ "WHERE (wot2.THD_WOID=wot2.WORKORDERID)  AND wos0.OWNERID IS NOT NULL  and wo2.CREATEDTIME >= fromDate"
				+ " AND wo2.CREATEDTIME <= toDate"
				// consider only tickets having assigned Technician.
				+ " and au.FIRST_NAME is not null  "
				+ "GROUP BY au.first_name,wos0.OWNERID";

		// The within-SLA percentage divides closed-and-not-overdue by closed, and both are integer
		// counts, so 7 of 9 gives 7*100/9 = 77 with the fraction dropped. Its CASE returns 0 when
		// the closed count is 0, and that is the same count used as the divisor. The exceeding-SLA
		// percentage uses the same closed-count test but divides by the count of parent requests
		// whose STATUSID is 3.
		return sqlString;
	}

	/*
	 * this method will return Technician KPI Summary Report on Groups *
	 */

	@Override
	public String getKPIReportsOnGroupAndTechnician() {
		// Produces one row per technician and group pair. The outer query takes requests created
		// in the window that have an owner with a FIRST_NAME and a queue with a QUEUENAME, and
		// groups by queue name, first name, OWNERID and QUEUEID. There is no WorkOrder_Threaded
		// join here, so child and threaded requests are counted too. The count columns are
		// correlated on both wos0.OWNERID and woq2.QUEUEID, so each cell covers only that
		// technician's requests in that group.
		String sqlString = "SELECT au.FIRST_NAME \"Technician\", qd2.QUEUENAME \"Group\",  "
				+ "(SELECT COUNT(wo4.WORKORDERID) FROM workorder wo4  LEFT JOIN WorkOrderStates wos4 ON wos4.WORKORDERID=wo4.WORKORDERID   LEFT JOIN WorkOrder_Queue woq4 ON wo4.WORKORDERID=woq4.WORKORDERID LEFT JOIN QueueDefinition qd4 ON woq4.QUEUEID=qd4.QUEUEID "
				+ "WHERE  wo4.CREATEDTIME >= fromDate"
				+ " AND wo4.CREATEDTIME <= toDate"
				// subquery to get technician related counts
				+ " AND wos4.OWNERID=(wos0.OWNERID) AND woq4.QUEUEID=(woq2.QUEUEID)) \"Total Number of calls created\","
				+ "(SELECT COUNT(wo.WORKORDERID) FROM WorkOrder wo   LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID LEFT JOIN WorkOrder_Queue woq ON wo.WORKORDERID=woq.WORKORDERID LEFT JOIN QueueDefinition qd ON woq.QUEUEID=qd.QUEUEID   "
				// subquery to get count of closed requests
				+ "WHERE   std.STATUSNAME = 'Closed' AND  wo.CREATEDTIME >= fromDate"
				+ " AND wo.CREATEDTIME <= toDate"
				+ " AND wos.OWNERID=(wos0.OWNERID) AND woq.QUEUEID=(woq2.QUEUEID) "
				+ ")\"Total Closed Calls\", "

				// subquery to get count of requests closed on particular
				// technician
				+ "(SELECT COUNT(wo3.WORKORDERID) FROM WorkOrder wo3 LEFT JOIN WorkOrderStates wos3 ON wo3.WORKORDERID=wos3.WORKORDERID LEFT JOIN StatusDefinition std3 ON wos3.STATUSID=std3.STATUSID LEFT JOIN WorkOrder_Queue woq3 ON wo3.WORKORDERID=woq3.WORKORDERID LEFT JOIN QueueDefinition qd3 ON woq3.QUEUEID=qd3.QUEUEID    "
				// filter by status and SLAviolated
				+ "WHERE   std3.STATUSNAME = 'Closed'  AND wos3.ISOVERDUE = '0' AND wo3.CREATEDTIME >= fromDate"
				+ " AND wo3.CREATEDTIME <= toDate"
				+ " AND  wos3.OWNERID=(wos0.OWNERID) AND woq3.QUEUEID=(woq2.QUEUEID)) \"No: of calls Closed within SLA\", "
				// subquery to get counts of violated tickets

				+ "(SELECT COUNT(wo3.WORKORDERID)  FROM WorkOrder wo3 LEFT JOIN WorkOrderStates wos3 ON wo3.WORKORDERID=wos3.WORKORDERID LEFT JOIN StatusDefinition std3 ON wos3.STATUSID=std3.STATUSID  LEFT JOIN WorkOrder_Queue woq3 ON wo3.WORKORDERID=woq3.WORKORDERID LEFT JOIN QueueDefinition qd3 ON woq3.QUEUEID=qd3.QUEUEID    "
				// filter by status and SLA violated
				+ "WHERE   std3.STATUSNAME = 'Closed'  AND wos3.ISOVERDUE = '1' AND  wo3.CREATEDTIME >= fromDate"
				+ " AND wo3.CREATEDTIME <= toDate"
				+ " AND wos3.OWNERID=(wos0.OWNERID) AND woq3.QUEUEID=(woq2.QUEUEID)) \"No of calls Closed exceeding SLA\","
				// to get percentage of tickets closed
				// within SLA per user

				+ "CASE WHEN (SELECT COUNT(wo.WORKORDERID) FROM WorkOrder wo  LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID "
				// checking if the no of tickets closed is greater than zero to
				// avoid divide by zero error
				+ " WHERE   std.STATUSNAME = 'Closed' AND wo.CREATEDTIME >= fromDate"
				+ " AND wo.CREATEDTIME <= toDate"
				+ " AND wos.OWNERID=(wos0.OWNERID)) >0 THEN  "

				// select count of requests created and completd within SLA
				+ "(SELECT count(wo.workorderid) FROM WorkOrder wo LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID  LEFT JOIN WorkOrder_Queue woq ON wo.WORKORDERID=woq.WORKORDERID LEFT JOIN QueueDefinition qd ON woq.QUEUEID=qd.QUEUEID    "
				// filtered by tickets closed and SLA not violated
				+ "WHERE  ( std.STATUSNAME = 'Closed') and wo.CREATEDTIME >= fromDate"
				+ " AND wo.CREATEDTIME <= toDate"
				+ " AND wos.OWNERID=(wos0.OWNERID) AND woq.QUEUEID=(woq2.QUEUEID)  and wos.ISOVERDUE = '0' "
				// closing round bracket before /
				+ " ) * 100 / NULLIF((select count(wo4.workorderid) from workorder wo4 left join workorderstates wos4 on wos4.workorderid=wo4.workorderid  LEFT JOIN StatusDefinition std4 ON wos4.STATUSID=std4.STATUSID LEFT JOIN WorkOrder_Queue woq4 ON wo4.WORKORDERID=woq4.WORKORDERID LEFT JOIN QueueDefinition qd4 ON woq4.QUEUEID=qd4.QUEUEID     "
				+ "WHERE wo4.CREATEDTIME >= fromDate"
				+ " AND wo4.CREATEDTIME <= toDate"
				+ " and wos4.OWNERID=(wos0.OWNERID) AND woq4.QUEUEID=(woq2.QUEUEID) and  std4.STATUSNAME = 'Closed'),0) ELSE 0 END "
				+ "\"% of calls created & completed within sla\", "
				// to get percentage of tickets closed
				// exceeding SLA per user

				+ "CASE WHEN (SELECT COUNT(wo.WORKORDERID) FROM WorkOrder wo LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID "
				// checking if the no of tickets closed is greater than zero to
				// avoid divide by zero error
				+ "WHERE   std.STATUSNAME = 'Closed' AND wo.CREATEDTIME >= fromDate"
				+ " AND wo.CREATEDTIME <= toDate"
				+ " AND wos.OWNERID=(wos0.OWNERID)) >0 THEN "
				// select count of requests created and closed exceeding SLA
				+ "(SELECT count(wo3.WORKORDERID)  FROM WorkOrder wo3 LEFT JOIN WorkOrderStates wos3 ON wo3.WORKORDERID=wos3.WORKORDERID LEFT JOIN StatusDefinition std3 ON wos3.STATUSID=std3.STATUSID LEFT JOIN WorkOrder_Queue woq3 ON wo3.WORKORDERID=woq3.WORKORDERID LEFT JOIN QueueDefinition qd3 ON woq3.QUEUEID=qd3.QUEUEID     "
				// filter the closed tickets detail and SLA violated
				+ "WHERE   std3.STATUSNAME = 'Closed'  AND wos3.ISOVERDUE = '1'  and wo3.CREATEDTIME >= fromDate"
				+ " AND wo3.CREATEDTIME <= toDate"
				+ " and wos3.OWNERID=(wos0.OWNERID) AND woq3.QUEUEID=(woq2.QUEUEID)) * 100 / "
				// calculate no of requests in status 3
				+ "NULLIF((select count(wo4.workorderid) from workorder wo4 left join workorderstates wos4 on wos4.workorderid=wo4.workorderid LEFT JOIN WorkOrder_Queue woq4 ON wo4.WORKORDERID=woq4.WORKORDERID LEFT JOIN QueueDefinition qd4 ON woq4.QUEUEID=qd4.QUEUEID     "
				+ "WHERE  wos4.statusid=3 AND  wo4.CREATEDTIME >= fromDate"
				+ " AND wo4.CREATEDTIME <= toDate"
				+ " and wos4.OWNERID=(wos0.OWNERID) AND woq4.QUEUEID=(woq2.QUEUEID)),0) ELSE 0 END "
				+ "\"%of calls  created and completed exceeding SLA\" "

				// main query from
				+ "FROM WorkOrder wo2  LEFT JOIN WorkOrderStates wos0 ON wos0.workorderid=wo2.workorderid LEFT JOIN AaaUser au ON au.user_id=wos0.ownerid  LEFT JOIN WorkOrder_Queue woq2 ON wo2.WORKORDERID=woq2.WORKORDERID LEFT JOIN QueueDefinition qd2 ON woq2.QUEUEID=qd2.QUEUEID  "
				+ " WHERE  wos0.OWNERID IS NOT NULL  and wo2.CREATEDTIME >= fromDate"
				+ " AND wo2.CREATEDTIME <= toDate"
				// consider only tickets having assigned Technician and group
				+ " and au.FIRST_NAME is not null and qd2.QUEUENAME is not null  "
				+ "GROUP BY qd2.QUEUENAME ,au.first_name,wos0.OWNERID, woq2.QUEUEID";
		// In both percentage columns the CASE test counts the technician's closed requests in all
		// groups, because it has no queue filter. The divisor is limited to the current group and
		// wrapped in NULLIF(...,0). Take a technician with 4 closed requests in one group and none
		// in another: the second row's test is 4 > 0, its divisor is NULLIF(0,0) = NULL, and the
		// percentage comes out NULL instead of raising a division error. When the technician has
		// no closed requests anywhere, the result is 0.
		return sqlString;
	}

	/*
	 * this method will return KPI Summary Report on Groups and Priority *
	 */

	@Override
	public String getKPIReportsOnGroupTechnicianAndPriority() {
		// Builds four grouped derived tables keyed by QUEUEID and PRIORITYID. InboundTable counts
		// requests created in the window. CompletedTable, SlaViolatedTable and SlaNotViolatedTable
		// count requests whose COMPLETEDTIME falls in the window, and the last two split them by
		// ISOVERDUE true or false. InboundTable drives the result: the RIGHT JOIN keeps its rows
		// even when no QueueDefinition matches, and the other tables are LEFT JOINed on both keys.
		// A pair with inbound requests but none completed therefore shows NULL for Completed and
		// for both percentages. Equality joins never match NULL keys, so inbound rows with no
		// queue or no priority get NULL in every completed-side column.
		String sqlString = "SELECT QueueDefinition.QUEUENAME \"Groups\",PriorityDefinition.PRIORITYNAME "
				+ "\"Priority\", InboundTable.INBOUND \"Inbound\",CompletedTable.COMPLETED \"Completed\", SlaViolatedTable.SLA_VIOLATED \"SLA Violated Count\" ,( (SlaViolatedTable.SLA_VIOLATED*100)/CompletedTable.COMPLETED )  \"SLA Violated %\" ,"
				+ "SlaNotViolatedTable.SLA_NOT_VIOLATED \"SLA Not Violated\",( (SlaNotViolatedTable.SLA_NOT_VIOLATED*100)/CompletedTable.COMPLETED )  \"% SLA Not Violated\"  "
				+ "FROM QueueDefinition  RIGHT JOIN ( SELECT WorkOrder_Queue.QUEUEID, WorkOrderStates.PRIORITYID, COUNT(WorkOrder.WORKORDERID) INBOUND FROM WorkOrder  LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID LEFT JOIN WorkOrder_Queue ON WorkOrder.WORKORDERID=WorkOrder_Queue.WORKORDERID WHERE  WorkOrder.CREATEDTIME >= fromDate"
				+ " AND WorkOrder.CREATEDTIME <= toDate"
				+

				" GROUP BY WorkOrder_Queue.QUEUEID, WorkOrderStates.PRIORITYID ) AS InboundTable ON InboundTable.QUEUEID = QueueDefinition.QUEUEID LEFT JOIN( SELECT WorkOrder_Queue.QUEUEID, WorkOrderStates.PRIORITYID, COUNT(WorkOrder.WORKORDERID) COMPLETED FROM WorkOrder LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID LEFT JOIN WorkOrder_Queue ON WorkOrder.WORKORDERID=WorkOrder_Queue.WORKORDERID WHERE WorkOrder.COMPLETEDTIME >= fromDate"
				+ " AND WorkOrder.COMPLETEDTIME <= toDate"
				+ " GROUP BY WorkOrder_Queue.QUEUEID, WorkOrderStates.PRIORITYID ) AS CompletedTable ON InboundTable.QUEUEID = CompletedTable.QUEUEID AND InboundTable.PRIORITYID = CompletedTable.PRIORITYID LEFT JOIN "
				+ "( SELECT WorkOrder_Queue.QUEUEID, WorkOrderStates.PRIORITYID, COUNT(WorkOrder.WORKORDERID) SLA_VIOLATED FROM WorkOrder LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID LEFT JOIN WorkOrder_Queue ON WorkOrder.WORKORDERID=WorkOrder_Queue.WORKORDERID "
				+ "WHERE WorkOrder.COMPLETEDTIME >= fromDate"
				+ " AND WorkOrder.COMPLETEDTIME <= toDate" + "  AND " +
				// Find count of SLA violated requests
				" WorkOrderStates.ISOVERDUE = true GROUP BY WorkOrder_Queue.QUEUEID, WorkOrderStates.PRIORITYID ) AS SlaViolatedTable ON"
				+ " InboundTable.QUEUEID = SlaViolatedTable.QUEUEID  AND InboundTable.PRIORITYID = SlaViolatedTable.PRIORITYID LEFT JOIN (SELECT WorkOrder_Queue.QUEUEID,"
				+

				// Find count of SLA not violated requests
				"WorkOrderStates.PRIORITYID,COUNT(WorkOrder.WORKORDERID) SLA_NOT_VIOLATED FROM WorkOrder LEFT JOIN WorkOrderStates ON"
				+ " WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID LEFT JOIN WorkOrder_Queue ON WorkOrder.WORKORDERID=WorkOrder_Queue.WORKORDERID "
				+ "WHERE  WorkOrder.COMPLETEDTIME >= fromDate"
				+ " AND WorkOrder.COMPLETEDTIME <= toDate"
				+ " AND WorkOrderStates.ISOVERDUE = false GROUP BY WorkOrder_Queue.QUEUEID, WorkOrderStates.PRIORITYID ) AS SlaNotViolatedTable"
				+ " ON InboundTable.QUEUEID = SlaNotViolatedTable.QUEUEID AND InboundTable.PRIORITYID = SlaNotViolatedTable.PRIORITYID LEFT JOIN PriorityDefinition ON InboundTable.PRIORITYID = PriorityDefinition.PRIORITYID \n"
				+ "ORDER BY InboundTable.QUEUEID, InboundTable.PRIORITYID";

		// Both percentages divide by the completed count of the same pair using integer counts, so
		// 3 violated out of 7 completed gives 3*100/7 = 42. A request created before the window
		// but completed inside it adds to Completed but not to Inbound, so those two columns count
		// different sets. Rows are ordered by queue id and then priority id, not by name.
		return sqlString;
	}

	/*
	 * this method will return count of requests created and completed by year and month *
	 */

	@Override
	public String getCountofRequestCreatedAndCompletedByYearAndMonth() {
		// Counts requests created per calendar month, keeping those created after CURRENT_DATE
		// minus one year; the fromDate and toDate bounds play no part. Year and month come from
		// to_char with 'YYYY' and 'Month'. The Completed column is a correlated subquery that
		// counts requests with a positive COMPLETEDTIME whose completion year and month name match
		// the group's. Inside the grouped select, max(...) of the creation time gives one value
		// per group whose year and month are the group's own, so the match is made per month.
		String sqlString = "select to_char(from_unixtime(wo.CREATEDTIME/1000),'YYYY') \"Year\", to_char(from_unixtime(wo.CREATEDTIME/1000),'Month') \"Month\" , count(wo.workorderid) created,(SELECT count(wo_comp.workorderid) from workorder wo_comp where wo_comp.completedtime>0 and to_char(from_unixtime(wo_comp.COMPLETEDTIME/1000),'YYYY')=to_char(max(from_unixtime(wo.CREATEDTIME/1000)),'YYYY') AND  to_char(from_unixtime(wo_comp.COMPLETEDTIME/1000),'Month')= to_char(max(from_unixtime(wo.CREATEDTIME/1000)),'Month')) \"Completed\" FROM workorder wo LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID where from_unixtime(wo.CREATEDTIME/1000) > CURRENT_DATE-INTERVAL '1 YEAR'   group by to_char(from_unixtime(wo.CREATEDTIME/1000),'YYYY'),to_char(from_unixtime(wo.CREATEDTIME/1000),'Month')\nORDER BY 1,2";
		// to_char with 'Month' pads the name with blanks to nine characters. ORDER BY 1,2 sorts by
		// year and then by that text, so within a year April comes before January. The window
		// starts on today's date one year back, so when today falls mid-month, that month of last
		// year shows as its own partial row, giving up to 13 rows.
		return sqlString;
	}

	/*
	 * this method will return count of completed requests per group by time taken to complete *
	 */

	@Override
	public String getClosedWithinRangeByGroup() {
		// Produces one row per group name. It counts requests that have a positive COMPLETEDTIME
		// and were created in the window, and sorts each into a band by completion time minus
		// creation time. Each band excludes its lower bound and includes its upper one. The 1.0
		// factor keeps the division from truncating: 90 minutes is 5400000 ms, and 5400000/3600000
		// would give 1 and land in '< 1 hr', while dividing by 3600000.0 gives 1.5, which lands in
		// '1-4 hrs'. Total counts only positive durations, so a request completed at or before its
		// creation time counts in neither Total nor any band.
		String sqlString = "SELECT  QueueDefinition.QUEUENAME \"Group\",  sum(CASE WHEN  (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME) > 0 THEN 1 ELSE 0 END) \"Total\",  "
				+ "sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000*1.0)> 0 AND  (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000*1.0) <= 1 THEN 1 ELSE 0 END) \"< 1 hr\",  "
				+ "sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000*1.0) > 1 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000*1.0) <= 4  THEN 1 ELSE 0 END ) \"1-4 hrs\", "
				+ "sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000*1.0) > 4 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000*1.0) <= 8  THEN 1 ELSE 0 END ) \"4-8 hrs\", "
				+ "sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000*1.0) > 8 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000*1.0) <= 12  THEN 1 ELSE 0 END ) \"8-12 hrs\", "
				+ "sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000*1.0) > 12 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000*1.0) <= 24  THEN 1 ELSE 0 END ) \"12-24 hrs\", "
				+ "sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000*1.0) > 24 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000*1.0) <= 2  THEN 1 ELSE 0 END ) \"1-2 days\", "
				+ "sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000*1.0) > 2 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000*1.0) <= 5  THEN 1 ELSE 0 END ) \"2-5 days\", "
				+ "sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000*1.0) > 5 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000*1.0) <= 10  THEN 1 ELSE 0 END ) \"5-10 days\", "
				+ "sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000*1.0) > 10 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000*1.0) <= 20  THEN 1 ELSE 0 END ) \"10-20 days\", "
				+ "sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000*1.0) > 20 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000*1.0) <= 30  THEN 1 ELSE 0 END ) \"20-30 days\", "
				+ "sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000*1.0) > 30 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000*1.0) <= 45  THEN 1 ELSE 0 END ) \"30-45 days\", sum(CASE WHEN  (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000*1.0) >45 THEN 1 ELSE 0 END) \"45+ days\" "
				+ "FROM WorkOrder     LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID = WorkOrderStates.WORKORDERID  LEFT JOIN WorkOrder_Queue ON WorkOrder.WORKORDERID = WorkOrder_Queue.WORKORDERID   LEFT JOIN QueueDefinition ON WorkOrder_Queue.QUEUEID = QueueDefinition.QUEUEID  WHERE  WorkOrder.COMPLETEDTIME>0 AND WorkOrder.CREATEDTIME >=fromDate"
				+ "   AND  WorkOrder.CREATEDTIME <=toDate"
				+ "  GROUP BY QueueDefinition.QUEUENAME \n" + "ORDER BY 1 asc";

		// The '1-2 days' band tests its lower bound in hours (above 24) and its upper bound in
		// days (at most 2), which together mean more than 24 and up to 48 hours. From there on the
		// bands are measured in days. Requests with no queue are grouped under a NULL group name,
		// which the ascending ORDER BY 1 places last.
		return sqlString;
	}
	
	/*
	 * this method will return count of requests created per month by hour of day *
	 */

	@Override
	public String getRequestCreatedbyHour() {
		// Creation counts per month in three-hour bands. Each band after the first excludes its lower hour and
		// includes its upper, so hour 3 counts in the first column and hour 4 in the second. No
		// date range applies: requests from every year are merged under the same month name, and
		// rows are ordered by that name as text.
		String sqlString =
				"select to_char(from_unixtime(wo.CREATEDTIME/1000),'Month') \"Month\","
				+ "sum(CASE WHEN  HOUR(from_unixtime(wo.CREATEDTIME/1000))>=0 AND   HOUR(from_unixtime(wo.CREATEDTIME/1000)) <= 3 THEN 1 ELSE 0 END) \"0:0 to 3:0 hrs\","
				+ "sum(CASE WHEN  HOUR(from_unixtime(wo.CREATEDTIME/1000))>3 AND   HOUR(from_unixtime(wo.CREATEDTIME/1000)) <= 6 THEN 1 ELSE 0 END) \"3:00 to 6:00 hrs\","
				+ "sum(CASE WHEN  HOUR(from_unixtime(wo.CREATEDTIME/1000))>6 AND   HOUR(from_unixtime(wo.CREATEDTIME/1000)) <= 9 THEN 1 ELSE 0 END) \"6:00 to 9:00 hrs\","
				+ "sum(CASE WHEN  HOUR(from_unixtime(wo.CREATEDTIME/1000))>9 AND   HOUR(from_unixtime(wo.CREATEDTIME/1000)) <= 12 THEN 1 ELSE 0 END) \"9:00 to 12:00 hrs\","
				+ "sum(CASE WHEN  HOUR(from_unixtime(wo.CREATEDTIME/1000))>12 AND   HOUR(from_unixtime(wo.CREATEDTIME/1000)) <= 15 THEN 1 ELSE 0 END) \"12:00 to 15:00 hrs\","
				+ "sum(CASE WHEN  HOUR(from_unixtime(wo.CREATEDTIME/1000))>15 AND   HOUR(from_unixtime(wo.CREATEDTIME/1000)) <= 18 THEN 1 ELSE 0 END) \"15:00 to 18:00 hrs\","
				+ "sum(CASE WHEN  HOUR(from_unixtime(wo.CREATEDTIME/1000))>18 AND   HOUR(from_unixtime(wo.CREATEDTIME/1000)) <= 21 THEN 1 ELSE 0 END) \"18:00 to 21:00 hrs\","
				+ "sum(CASE WHEN  HOUR(from_unixtime(wo.CREATEDTIME/1000))>21 AND   HOUR(from_unixtime(wo.CREATEDTIME/1000)) <= 24 THEN 1 ELSE 0 END) \"21:00 to 24:00 hrs\""
				+ " from workorder wo group by to_char(from_unixtime(wo.CREATEDTIME/1000),'Month') \norder by to_char(from_unixtime(wo.CREATEDTIME/1000),'Month')";
		// The hour of a timestamp runs from 0 to 23, so each creation lands in exactly one band,
		// and the last band holds hours 22 and 23 because its upper bound of 24 is never reached.
		return sqlString;
	}
	/*
	 * this method will return request counts per status by impact *
	 */

	@Override
	public String getRequestCountinStatusByImpact() {
		// Produces one row per impact. It is driven by InboundTable, which counts requests created
		// in the window per IMPACTID, and every other column comes from its own grouped derived
		// table LEFT JOINed on IMPACTID using the same creation window. Open counts statuses
		// flagged ISPENDING but not STATUSSTOPCLOCK, and On Hold counts those flagged both. Closed
		// counts statuses with ISPENDING false, Resolved counts those named 'Resolved', and
		// Awaiting User Response counts requests whose NOTIFICATIONSTATUS is 'TECH_REPLY'. The SLA
		// violated and not-violated columns split every request created in the window by
		// ISOVERDUE, whatever its status.
		String sqlString = "SELECT ImpactDefinition.NAME \"Impact\","
				+ "InProgressTable.INPROGRESS \"Open\","
				+ "OnHoldTable.ONHOLD \"On Hold\","
				+ "ResolvedTable.RESOLVED \"Resolved\","
				+ "    CompletedTable.COMPLETED \"Closed\","
				+ "PendingTable.PENDINGRESPONSE \"Awaiting User Response\","
				+ "    InboundTable.INBOUND \"TotalCount\",    "
				+ "( (CompletedTable.COMPLETED*100)/InboundTable.INBOUND)  \"Closed Percentage\","
				+ "SlaViolatedTable.SLA_VIOLATED \"SLA Violated Count\" ,"
				+ "( (SlaViolatedTable.SLA_VIOLATED*100)/CompletedTable.COMPLETED )  \"SLA Violated %\" ,SlaNotViolatedTable.SLA_NOT_VIOLATED"
				+ " \"SLA Not Violated\",( (SlaNotViolatedTable.SLA_NOT_VIOLATED*100)/CompletedTable.COMPLETED )  \"% SLA Not Violated\"      "
				+ "FROM ImpactDefinition  RIGHT JOIN ( SELECT  WorkOrderStates.IMPACTID, COUNT(WorkOrder.WORKORDERID) INBOUND FROM WorkOrder  "
				+ "LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID  WHERE  WorkOrder.CREATEDTIME >= fromDate"
				+ " AND WorkOrder.CREATEDTIME <= toDate"
				+ " GROUP BY  WorkOrderStates.IMPACTID ) "
				+ "AS InboundTable ON  InboundTable.IMPACTID = ImpactDefinition.IMPACTID LEFT JOIN( SELECT  WorkOrderStates.IMPACTID, COUNT(WorkOrder.WORKORDERID) "
				+ "COMPLETED FROM WorkOrder  LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID  "
				+ "LEFT JOIN STATUSDEFINITION ON STATUSDEFINITION.STATUSID=WorkOrderStates.STATUSID WHERE  WorkOrder.CREATEDTIME >= fromDate"
				+ " AND WorkOrder.CREATEDTIME <= toDate"
				+ " AND STATUSDEFINITION.ISPENDING= false GROUP BY WorkOrderStates.IMPACTID ) AS CompletedTable ON InboundTable.IMPACTID = CompletedTable.IMPACTID LEFT JOIN"
				+ "( SELECT WorkOrderStates.IMPACTID, COUNT(WorkOrder.WORKORDERID) INPROGRESS "
				+ "FROM WorkOrder  LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID  "
				+ "LEFT JOIN STATUSDEFINITION ON STATUSDEFINITION.STATUSID=WorkOrderStates.STATUSID WHERE  WorkOrder.CREATEDTIME >= fromDate"
				+ " AND WorkOrder.CREATEDTIME <= toDate"
				+ " AND STATUSDEFINITION.ISPENDING=true AND STATUSDEFINITION.STATUSSTOPCLOCK=false GROUP BY WorkOrderStates.IMPACTID ) AS"
				+ " InProgressTable ON InboundTable.IMPACTID = InProgressTable.IMPACTID LEFT JOIN"
				+ "( SELECT WorkOrderStates.IMPACTID, COUNT(WorkOrder.WORKORDERID) ONHOLD FROM WorkOrder  "
				+ "LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID "
				+ " LEFT JOIN STATUSDEFINITION ON STATUSDEFINITION.STATUSID=WorkOrderStates.STATUSID WHERE "
				+ " WorkOrder.CREATEDTIME >= fromDate"
				+ " AND WorkOrder.CREATEDTIME <= toDate"
				+ " AND STATUSDEFINITION.ISPENDING=true AND STATUSDEFINITION.STATUSSTOPCLOCK=true GROUP BY WorkOrderStates.IMPACTID ) AS OnHoldTable ON"
				+ " InboundTable.IMPACTID = OnHoldTable.IMPACTID LEFT JOIN"
				+ "( SELECT WorkOrderStates.IMPACTID, COUNT(WorkOrder.WORKORDERID) RESOLVED FROM WorkOrder "
				+ " LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID  "
				+ "LEFT JOIN STATUSDEFINITION ON STATUSDEFINITION.STATUSID=WorkOrderStates.STATUSID WHERE "
				+ " WorkOrder.CREATEDTIME >= fromDate"
				+ " AND WorkOrder.CREATEDTIME <= toDate"
				+ " AND STATUSDEFINITION.STATUSNAME = 'Resolved' GROUP BY "
				+ "WorkOrderStates.IMPACTID ) AS ResolvedTable ON InboundTable.IMPACTID = ResolvedTable.IMPACTID LEFT JOIN"
				+ "( SELECT WorkOrderStates.IMPACTID, COUNT(WorkOrder.WORKORDERID) PENDINGRESPONSE FROM WorkOrder  "
				+ "LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID "
				+ " WHERE  WorkOrder.CREATEDTIME >= fromDate"
				+ " AND WorkOrder.CREATEDTIME <= toDate"
				+ " AND WorkOrderStates.NOTIFICATIONSTATUS='TECH_REPLY'"
				+ " GROUP BY WorkOrderStates.IMPACTID ) AS PendingTable ON InboundTable.IMPACTID = PendingTable.IMPACTID "
				+
				// Find count of SLA violated requests
				"LEFT JOIN(SELECT WorkOrderStates.IMPACTID,COUNT(WorkOrder.WORKORDERID) SLA_VIOLATED FROM WorkOrder LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID"
				+ " WHERE WorkOrder.CREATEDTIME >= fromDate"
				+ " AND WorkOrder.CREATEDTIME <= toDate"
				+ " AND WorkOrderStates.ISOVERDUE = true "
				+ "GROUP BY WorkOrderStates.IMPACTID ) AS SlaViolatedTable ON InboundTable.IMPACTID = SlaViolatedTable.IMPACTID "
				+ "LEFT JOIN(SELECT WorkOrderStates.IMPACTID,COUNT(WorkOrder.WORKORDERID) SLA_NOT_VIOLATED FROM WorkOrder "
				+
				// Find count of SLA not violated requests
				"LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID WHERE WorkOrder.CREATEDTIME >= fromDate"
				+ " AND WorkOrder.CREATEDTIME <= toDate"
				+ " AND WorkOrderStates.ISOVERDUE = false GROUP BY WorkOrderStates.IMPACTID ) AS SlaNotViolatedTable "
				+ "ON InboundTable.IMPACTID = SlaNotViolatedTable.IMPACTID  \n"
				+ "ORDER BY  InboundTable.IMPACTID ";
		// Closed Percentage divides closed by inbound using integer counts, so 45 of 60 gives 75.
		// The two SLA percentages divide by the closed count, but their numerators also include
		// requests still open, so they can pass 100: 30 violated over 20 closed gives 150. An
		// impact with no closed requests has a NULL closed count, which makes all three dependent
		// percentages NULL. The RIGHT JOIN keeps requests with no matching ImpactDefinition, shown
		// with a NULL name, and rows are ordered by impact id.
		return sqlString;
	}
	
	
	/*
	 * this method will return KPI of pending requests By Group *
	 */

	@Override
	public String getPendingRequestAgeByGroup() {
		// Counts requests whose current status is flagged ISPENDING, per group name, and spreads
		// them over age bands measured from creation to now(); no date window applies. Each age is
		// the day field of now() minus the creation time, so a request 2 days and 20 hours old
		// counts as 2 and falls in '0 - 2 Days'. The bands are at most 2, above 2 to 5, above 5 to
		// 10, above 10 to 15, above 15 to 30, and above 30, and they do not overlap. COUNT skips
		// the NULL that each CASE yields outside its band, so the band columns add up to the total
		// whenever every row has an age.
		String sqlString = "SELECT QUEUEDEFINITION.QUEUENAME,COUNT(WORKORDER.WORKORDERID) \"Total Pending Count\","
				+ "COUNT(CASE WHEN DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 2 THEN 1 ELSE NULL END) \"0 - 2 Days\","
				+ "COUNT(CASE when DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 5"
				+ " and DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 2 THEN 1 ELSE NULL END) \"2 - 5 Days\", "
				+ "COUNT(CASE when DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 10"
				+ " and DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 5 THEN 1 ELSE NULL END) \"5 - 10 Days\"," + " "
				+ "COUNT(CASE when DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 15"
				+ " and DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 10 THEN 1 ELSE NULL END) \"10 - 15 Days\", "
				+ "COUNT(CASE when DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 30"
				+ " and DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 15 THEN 1 ELSE NULL END) \"15 - 30 Days\", "
				+ "COUNT(CASE when DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 30"
				+ " THEN 1 ELSE NULL END) \"More than 30 Days\" FROM WORKORDER"
				+ " INNER JOIN WORKORDERSTATES on WORKORDERSTATES.WORKORDERID = WORKORDER.WORKORDERID"
				+ " LEFT JOIN STATUSDEFINITION on STATUSDEFINITION.STATUSID = WORKORDERSTATES.STATUSID"
				+ " LEFT JOIN WORKORDER_QUEUE ON WORKORDER.WORKORDERID = WORKORDER_QUEUE.WORKORDERID"
				+ " LEFT JOIN QUEUEDEFINITION ON WORKORDER_QUEUE.QUEUEID=QUEUEDEFINITION.QUEUEID"
				+ " WHERE WORKORDERSTATES.STATUSID IN ( Select STATUSID from StatusDefinition where ISPENDING=true) GROUP BY QUEUEDEFINITION.QUEUENAME \n"
				+ "ORDER BY QUEUEDEFINITION.QUEUENAME";
		// The INNER JOIN drops requests that have no WorkOrderStates row. Requests with no queue
		// join to a NULL QUEUENAME and are counted together in one row, which the ascending ORDER
		// BY places last.
		return sqlString;
	}
	
	/*
	 * this method will return KPI of pending requests By Category *
	 */

	@Override
	public String getPendingRequestAgeByCategory() {
		// Uses the same pending filter and age bands as the group report, but groups by the
		// CATEGORYNAME reached through WORKORDERSTATES.CATEGORYID. A request 31 days old counts
		// only in 'More than 30 Days', and one exactly 30 days old counts in '15 - 30 Days'.
		String sqlString = "SELECT CATEGORYDEFINITION.CATEGORYNAME,COUNT(WORKORDER.WORKORDERID) \"Total Pending Count\","
				+ "COUNT(CASE WHEN DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 2 THEN 1 ELSE NULL END) \"0 - 2 Days\","
				+ "COUNT(CASE when DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 5"
				+ " and DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 2 THEN 1 ELSE NULL END) \"2 - 5 Days\", "
				+ "COUNT(CASE when DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 10"
				+ " and DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 5 THEN 1 ELSE NULL END) \"5 - 10 Days\"," + " "
				+ "COUNT(CASE when DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 15"
				+ " and DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 10 THEN 1 ELSE NULL END) \"10 - 15 Days\", "
				+ "COUNT(CASE when DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 30"
				+ " and DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 15 THEN 1 ELSE NULL END) \"15 - 30 Days\", "
				+ "COUNT(CASE when DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 30"
				+ " THEN 1 ELSE NULL END) \"More than 30 Days\" FROM WORKORDER"
				+ " INNER JOIN WORKORDERSTATES on WORKORDERSTATES.WORKORDERID = WORKORDER.WORKORDERID"
				+ " LEFT JOIN STATUSDEFINITION on STATUSDEFINITION.STATUSID = WORKORDERSTATES.STATUSID"
				+ " LEFT JOIN CATEGORYDEFINITION ON WORKORDERSTATES.CATEGORYID=CATEGORYDEFINITION.CATEGORYID"
				+ " WHERE WORKORDERSTATES.STATUSID IN ( Select STATUSID from StatusDefinition where ISPENDING=true) GROUP BY CATEGORYDEFINITION.CATEGORYNAME \n"
				+ "ORDER BY CATEGORYDEFINITION.CATEGORYNAME";
		// Requests without a category share one row with a NULL name, which sorting by category
		// name in ascending order places last.
		return sqlString;
	}

	/*
	 * this method will return KPI of pending requests By Technician *
	 */

	@Override
	public String getPendingRequestAgeByTechnician() {
		// Uses the same pending filter and age bands, grouped by the owner's FIRST_NAME only. Two
		// technicians who share a first name are merged into one row, and pending requests with no
		// owner are counted under a NULL name.
		String sqlString = "SELECT AAAUSER.FIRST_NAME,COUNT(WORKORDER.WORKORDERID) \"Total Pending Count\","
				+ "COUNT(CASE WHEN DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 2 THEN 1 ELSE NULL END) \"0 - 2 Days\","
				+ "COUNT(CASE when DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 5"
				+ " and DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 2 THEN 1 ELSE NULL END) \"2 - 5 Days\", "
				+ "COUNT(CASE when DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 10"
				+ " and DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 5 THEN 1 ELSE NULL END) \"5 - 10 Days\"," + " "
				+ "COUNT(CASE when DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 15"
				+ " and DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 10 THEN 1 ELSE NULL END) \"10 - 15 Days\", "
				+ "COUNT(CASE when DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 30"
				+ " and DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 15 THEN 1 ELSE NULL END) \"15 - 30 Days\", "
				+ "COUNT(CASE when DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 30"
				+ " THEN 1 ELSE NULL END) \"More than 30 Days\" FROM WORKORDER"
				+ " INNER JOIN WORKORDERSTATES on WORKORDERSTATES.WORKORDERID = WORKORDER.WORKORDERID"
				+ " LEFT JOIN STATUSDEFINITION on STATUSDEFINITION.STATUSID = WORKORDERSTATES.STATUSID"
				+ " LEFT JOIN AAAUSER ON WORKORDERSTATES.OWNERID=AAAUSER.USER_ID"
				+ " WHERE WORKORDERSTATES.STATUSID IN ( Select STATUSID from StatusDefinition where ISPENDING=true) GROUP BY AAAUSER.FIRST_NAME \n"
				+ "ORDER BY AAAUSER.FIRST_NAME";
		// Rows follow the alphabetical order of first names, with the NULL-named row last.
		return sqlString;
	}

	/*
	 * this method will return KPI of pending requests By Priority *
	 */

	@Override
	public String getPendingRequestAgeByPriority() {
		// Uses the same pending filter and age bands, grouped by PRIORITYNAME. The extra string
		// breaks inside the age expressions only add spaces to the SQL and leave the result
		// unchanged.
		String sqlString = "SELECT PRIORITYDEFINITION.PRIORITYNAME,COUNT(WORKORDER.WORKORDERID) \"Total Pending Count\","
				+ "COUNT(CASE WHEN DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) "
				+ " <= 2 THEN 1 ELSE NULL END) \"0 - 2 Days\","
				+ "COUNT(CASE when DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) "
				+ " <= 5"
				+ " and DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) "
				+ " > 2 THEN 1 ELSE NULL END) \"2 - 5 Days\", "
				+ "COUNT(CASE when DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) "
				+ " <= 10"
				+ " and DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) "
				+ " > 5 THEN 1 ELSE NULL END) \"5 - 10 Days\"," + " "
				+ "COUNT(CASE when DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) "
				+ " <= 15"
				+ " and DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) "
				+ " > 10 THEN 1 ELSE NULL END) \"10 - 15 Days\", "
				+ "COUNT(CASE when DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) "
				+ " <= 30"
				+ " and DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) "
				+ " > 15 THEN 1 ELSE NULL END) \"15 - 30 Days\", "
				+ "COUNT(CASE when DATE_PART('day', "
				+ "now() - FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) "
				+ " > 30"
				+ " THEN 1 ELSE NULL END) \"More than 30 Days\" FROM WORKORDER"
				+ " INNER JOIN WORKORDERSTATES on WORKORDERSTATES.WORKORDERID = WORKORDER.WORKORDERID"
				+ " LEFT JOIN STATUSDEFINITION on STATUSDEFINITION.STATUSID = WORKORDERSTATES.STATUSID"
				+ " LEFT JOIN PRIORITYDEFINITION ON WORKORDERSTATES.PRIORITYID=PRIORITYDEFINITION.PRIORITYID"
				+ " WHERE WORKORDERSTATES.STATUSID IN ( Select STATUSID from StatusDefinition where ISPENDING=true) GROUP BY PRIORITYDEFINITION.PRIORITYNAME \n"
				+ "ORDER BY PRIORITYDEFINITION.PRIORITYNAME";
		// Rows follow the alphabetical order of priority names rather than any ranking of
		// priorities, and requests without a priority form one NULL-named row at the end.
		return sqlString;
	}
}
