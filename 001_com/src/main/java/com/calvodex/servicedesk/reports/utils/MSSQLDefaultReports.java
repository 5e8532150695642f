/*
 * Supplies the SQL Server text for each default report behind DefaultReportsInterface: every
 * method returns one fixed SQL string and runs nothing itself. The queries read work orders with
 * their state rows and join status, queue, priority, impact, category and user tables. They count
 * requests per technician, group, priority, impact, category or calendar period. Times are treated
 * as milliseconds since 1970-01-01, turned into dates by adding seconds to that epoch, in some
 * reports shifted by the server's current offset from UTC. Range-bound reports carry the bare
 * tokens fromDate and toDate in their WHERE clauses, and nothing in this class replaces them, so
 * real bounds must be put in before the text runs.
 */
package com.calvodex.servicedesk.reports.utils;

import java.util.logging.Logger;

/**
 * Every method joins string literals only, so each call returns the same text, and the methods can
 * be called in any order.
 */
public class MSSQLDefaultReports implements DefaultReportsInterface{
	
	String fromDate=null;
	String toDate=null;
	
	 private static Logger logger = Logger.getLogger(MSSQLDefaultReports.class.getName());

	/**
	 * Builds a per-technician KPI row. The outer query picks work orders created in range that
	 * have an owner with a non-null first name and whose thread id equals their own id. It groups
	 * them by first name and owner id, and each column is a correlated subquery filtered on the
	 * group's wos0.OWNERID. Grouping by the id as well keeps two technicians who share a first
	 * name on separate rows.
	 */
	@Override
	public String getKPIReportsOnTechnician() {
		// Each subquery repeats THD_WOID = WORKORDERID, which leaves out work orders threaded
		// under another one. The SLA split reads ISOVERDUE as the strings '0' and '1'. Percent
		// columns multiply by 100 before dividing two integer counts, so the result truncates: 7
		// closed within SLA out of 9 closed gives 700 / 9 = 77. The CASE yields 0 instead of
		// dividing when the owner has no closed calls in range.
		String sqlString = "SELECT au.FIRST_NAME 'Technician', "
							+ "(SELECT COUNT(wo4.WORKORDERID) FROM Workorder_Threaded wot4 INNER JOIN workorder wo4 "
							+ "ON wo4.WORKORDERID=wot4.WORKORDERID LEFT JOIN WorkOrderStates wos4 "
							+ "ON wos4.WORKORDERID=wo4.WORKORDERID   WHERE (wot4.THD_WOID=wot4.WORKORDERID) "
							+ "AND wo4.CREATEDTIME >= fromDate AND wo4.CREATEDTIME <= toDate AND wos4.OWNERID=(wos0.OWNERID)) 'Total Number of calls created',"
							+ "(SELECT COUNT(wo.WORKORDERID) FROM WorkOrder_Threaded wot INNER JOIN WorkOrder wo ON wot.WORKORDERID=wo.WORKORDERID LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID "
							+ "LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID  "
							+ "WHERE   std.STATUSNAME = 'Closed' AND (wot.THD_WOID=wot.WORKORDERID) "
							+ "AND wo.CREATEDTIME >= fromDate AND wo.CREATEDTIME <= toDate AND wos.OWNERID=(wos0.OWNERID))"
							+ "'Total Closed Calls', "
							+ "(SELECT COUNT(wo3.WORKORDERID) FROM WorkOrder_Threaded wot3 INNER JOIN WorkOrder wo3 ON wot3.WORKORDERID=wo3.WORKORDERID LEFT JOIN WorkOrderStates wos3 ON wo3.WORKORDERID=wos3.WORKORDERID "
							+ "LEFT JOIN StatusDefinition std3 ON wos3.STATUSID=std3.STATUSID   "
							+ "WHERE   std3.STATUSNAME = 'Closed'  AND wos3.ISOVERDUE = '0' "
							+ "AND wo3.CREATEDTIME >= fromDate AND wo3.CREATEDTIME <= toDate "
							+ "AND wot3.THD_WOID=wot3.WORKORDERID  AND wos3.OWNERID=(wos0.OWNERID)) 'No: of calls Closed within SLA',"
							+ " (SELECT COUNT(wo3.WORKORDERID)  FROM WorkOrder_Threaded wot3 INNER JOIN WorkOrder wo3 ON wot3.WORKORDERID=wo3.WORKORDERID "
							+ "LEFT JOIN WorkOrderStates wos3 ON wo3.WORKORDERID=wos3.WORKORDERID LEFT JOIN StatusDefinition std3 ON wos3.STATUSID=std3.STATUSID  "
							+ "    WHERE   std3.STATUSNAME = 'Closed'  AND wos3.ISOVERDUE = '1' AND wot3.THD_WOID=wot3.WORKORDERID "
							+ " AND wo3.CREATEDTIME >= fromDate AND wo3.CREATEDTIME <= toDate "
							+ "AND wos3.OWNERID=(wos0.OWNERID)) 'No of calls Closed exceeding SLA',"
							+ "CASE WHEN (SELECT COUNT(wo.WORKORDERID) FROM WorkOrder_Threaded wot INNER JOIN WorkOrder wo ON wot.WORKORDERID=wo.WORKORDERID "
							+ "LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID  "
							+ "WHERE   std.STATUSNAME = 'Closed' AND (wot.THD_WOID=wot.WORKORDERID) "
							+ "AND wo.CREATEDTIME >= fromDate AND wo.CREATEDTIME <= toDate AND wos.OWNERID=(wos0.OWNERID)) >0 "
							+ "THEN  (SELECT count(wo.workorderid) FROM WorkOrder_Threaded wot INNER JOIN WorkOrder wo ON wot.WORKORDERID=wo.WORKORDERID "
							+ "LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID    "
							+ "WHERE  ( std.STATUSNAME = 'Closed') and wot.THD_WOID=wot.WORKORDERID and wo.CREATEDTIME >= fromDate "
							+ "AND wo.CREATEDTIME <= toDate AND wos.OWNERID=(wos0.OWNERID) and wos.ISOVERDUE = '0'  ) * 100 /"
							+ " (select count(wo4.workorderid) from workorder_threaded wot4 INNER JOIN workorder wo4 on wo4.workorderid=wot4.workorderid "
							+ "left join workorderstates wos4 on wos4.workorderid=wo4.workorderid  "
							+ "LEFT JOIN StatusDefinition std4 ON wos4.STATUSID=std4.STATUSID   "
							+ "WHERE (wot4.THD_WOID=wot4.WORKORDERID) and wo4.CREATEDTIME >= fromDate AND wo4.CREATEDTIME <= toDate and wos4.OWNERID=(wos0.OWNERID) "
							+ "and  std4.STATUSNAME = 'Closed') ELSE 0 END '% of calls created & completed within sla', "
							+ "CASE WHEN (SELECT COUNT(wo.WORKORDERID) FROM WorkOrder_Threaded wot INNER JOIN WorkOrder wo ON wot.WORKORDERID=wo.WORKORDERID "
							+ "LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID "
							+ "WHERE   std.STATUSNAME = 'Closed' AND (wot.THD_WOID=wot.WORKORDERID) AND wo.CREATEDTIME >= fromDate AND wo.CREATEDTIME <= toDate "
							+ "AND wos.OWNERID=(wos0.OWNERID)) >0 THEN (SELECT count(wo3.WORKORDERID)  FROM WorkOrder_Threaded wot3"
							+ " INNER JOIN WorkOrder wo3 ON wot3.WORKORDERID=wo3.WORKORDERID LEFT JOIN WorkOrderStates wos3 ON wo3.WORKORDERID=wos3.WORKORDERID "
							+ "LEFT JOIN StatusDefinition std3 ON wos3.STATUSID=std3.STATUSID  WHERE   std3.STATUSNAME = 'Closed'  AND wos3.ISOVERDUE = '1'  "
							+ "and wot3.THD_WOID=wot3.WORKORDERID and wo3.CREATEDTIME >= fromDate AND wo3.CREATEDTIME <= toDate and wos3.OWNERID=(wos0.OWNERID)) * 100 "
							+ "/ (select count(wo4.workorderid) from workorder_threaded wot4 INNER JOIN workorder wo4 on wo4.workorderid=wot4.workorderid "
							+ "left join workorderstates wos4 on wos4.workorderid=wo4.workorderid WHERE  wos4.statusid=3 AND (wot4.THD_WOID=wot4.WORKORDERID) "
							+ "and wo4.CREATEDTIME >= fromDate AND wo4.CREATEDTIME <= toDate and wos4.OWNERID=(wos0.OWNERID)) ELSE 0 END '%of calls  "
							+ "created and completed exceeding SLA' FROM WorkOrder_Threaded wot2 INNER JOIN WorkOrder wo2 ON wot2.WORKORDERID=wo2.WORKORDERID "
							+ "LEFT JOIN WorkOrderStates wos0 ON wos0.workorderid=wo2.workorderid LEFT JOIN AaaUser au ON au.user_id=wos0.ownerid  "
							+ "WHERE (wot2.THD_WOID=wot2.WORKORDERID)  AND wos0.OWNERID IS NOT NULL  and wo2.CREATEDTIME >= fromDate AND wo2.CREATEDTIME <= toDate "
							+ "and au.FIRST_NAME is not null  GROUP BY au.first_name,wos0.OWNERID";
		return sqlString;
	}

	/**
	 * Gives the same KPI columns as the per-technician report, but with one row per technician and
	 * queue. The outer query groups by queue name, first name, owner id and queue id, and every
	 * count subquery matches both wos0.OWNERID and woq2.QUEUEID. No thread filter applies here, so
	 * threaded work orders count too, and rows whose queue has no name are dropped.
	 */
	@Override
	public String getKPIReportsOnGroupAndTechnician() {
		// In both percent columns the CASE guard counts the owner's closed calls across all
		// queues, while the divisor counts only the current queue. The guard can therefore pass
		// with a zero divisor, and NULLIF turns that zero into NULL so the column becomes NULL
		// instead of raising a divide-by-zero error. Example: an owner has 2 closed calls in queue
		// A and 0 in queue B. Row B gets 0 * 100 / NULL = NULL, and row A gets its in-SLA count *
		// 100 / 2.
		String sqlString = "SELECT au.FIRST_NAME 'Technician', qd2.QUEUENAME \"Group\",  "
				+ "(SELECT COUNT(wo4.WORKORDERID) FROM workorder wo4  LEFT JOIN WorkOrderStates wos4 ON wos4.WORKORDERID=wo4.WORKORDERID   LEFT JOIN WorkOrder_Queue woq4 ON wo4.WORKORDERID=woq4.WORKORDERID LEFT JOIN QueueDefinition qd4 ON woq4.QUEUEID=qd4.QUEUEID WHERE  wo4.CREATEDTIME >= fromDate AND wo4.CREATEDTIME <= toDate AND wos4.OWNERID=(wos0.OWNERID) AND woq4.QUEUEID=(woq2.QUEUEID)) 'Total Number of calls created',"
				+ "(SELECT COUNT(wo.WORKORDERID) FROM WorkOrder wo   LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID LEFT JOIN WorkOrder_Queue woq ON wo.WORKORDERID=woq.WORKORDERID LEFT JOIN QueueDefinition qd ON woq.QUEUEID=qd.QUEUEID   WHERE   std.STATUSNAME = 'Closed' AND  wo.CREATEDTIME >= fromDate AND wo.CREATEDTIME <= toDate AND wos.OWNERID=(wos0.OWNERID) AND woq.QUEUEID=(woq2.QUEUEID) )'Total Closed Calls', "
				+ "(SELECT COUNT(wo3.WORKORDERID) FROM WorkOrder wo3 LEFT JOIN WorkOrderStates wos3 ON wo3.WORKORDERID=wos3.WORKORDERID LEFT JOIN StatusDefinition std3 ON wos3.STATUSID=std3.STATUSID LEFT JOIN WorkOrder_Queue woq3 ON wo3.WORKORDERID=woq3.WORKORDERID LEFT JOIN QueueDefinition qd3 ON woq3.QUEUEID=qd3.QUEUEID    WHERE   std3.STATUSNAME = 'Closed'  AND wos3.ISOVERDUE = '0' AND wo3.CREATEDTIME >= fromDate AND wo3.CREATEDTIME <= toDate AND  wos3.OWNERID=(wos0.OWNERID) AND woq3.QUEUEID=(woq2.QUEUEID)) 'No: of calls Closed within SLA',"
				+ " (SELECT COUNT(wo3.WORKORDERID)  FROM WorkOrder wo3 LEFT JOIN WorkOrderStates wos3 ON wo3.WORKORDERID=wos3.WORKORDERID LEFT JOIN StatusDefinition std3 ON wos3.STATUSID=std3.STATUSID  LEFT JOIN WorkOrder_Queue woq3 ON wo3.WORKORDERID=woq3.WORKORDERID LEFT JOIN QueueDefinition qd3 ON woq3.QUEUEID=qd3.QUEUEID    WHERE   std3.STATUSNAME = 'Closed'  AND wos3.ISOVERDUE = '1' AND  wo3.CREATEDTIME >= fromDate AND wo3.CREATEDTIME <= toDate AND wos3.OWNERID=(wos0.OWNERID) AND woq3.QUEUEID=(woq2.QUEUEID)) 'No of calls Closed exceeding SLA',"
				+ "CASE WHEN (SELECT COUNT(wo.WORKORDERID) FROM WorkOrder wo  LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID  WHERE   std.STATUSNAME = 'Closed' AND wo.CREATEDTIME >= fromDate AND wo.CREATEDTIME <= toDate AND wos.OWNERID=(wos0.OWNERID)) >0 THEN  (SELECT count(wo.workorderid) FROM WorkOrder wo LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID  LEFT JOIN WorkOrder_Queue woq ON wo.WORKORDERID=woq.WORKORDERID LEFT JOIN QueueDefinition qd ON woq.QUEUEID=qd.QUEUEID    WHERE  ( std.STATUSNAME = 'Closed') and wo.CREATEDTIME >= fromDate AND wo.CREATEDTIME <= toDate AND wos.OWNERID=(wos0.OWNERID) AND woq.QUEUEID=(woq2.QUEUEID)  and wos.ISOVERDUE = '0'  ) * 100 / NULLIF((select count(wo4.workorderid) from workorder wo4 left join workorderstates wos4 on wos4.workorderid=wo4.workorderid  LEFT JOIN StatusDefinition std4 ON wos4.STATUSID=std4.STATUSID LEFT JOIN WorkOrder_Queue woq4 ON wo4.WORKORDERID=woq4.WORKORDERID LEFT JOIN QueueDefinition qd4 ON woq4.QUEUEID=qd4.QUEUEID     WHERE wo4.CREATEDTIME >= fromDate AND wo4.CREATEDTIME <= toDate and wos4.OWNERID=(wos0.OWNERID) AND woq4.QUEUEID=(woq2.QUEUEID) and  std4.STATUSNAME = 'Closed'),0) ELSE 0 END '% of calls created & completed within sla', "
				+ "CASE WHEN (SELECT COUNT(wo.WORKORDERID) FROM WorkOrder wo LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID WHERE   std.STATUSNAME = 'Closed' AND wo.CREATEDTIME >= fromDate AND wo.CREATEDTIME <= toDate AND wos.OWNERID=(wos0.OWNERID)) >0 THEN (SELECT count(wo3.WORKORDERID)  FROM WorkOrder wo3 LEFT JOIN WorkOrderStates wos3 ON wo3.WORKORDERID=wos3.WORKORDERID LEFT JOIN StatusDefinition std3 ON wos3.STATUSID=std3.STATUSID LEFT JOIN WorkOrder_Queue woq3 ON wo3.WORKORDERID=woq3.WORKORDERID LEFT JOIN QueueDefinition qd3 ON woq3.QUEUEID=qd3.QUEUEID     WHERE   std3.STATUSNAME = 'Closed'  AND wos3.ISOVERDUE = '1'  and wo3.CREATEDTIME >= fromDate AND wo3.CREATEDTIME <= toDate and wos3.OWNERID=(wos0.OWNERID) AND woq3.QUEUEID=(woq2.QUEUEID)) * 100 / NULLIF((select count(wo4.workorderid) from workorder wo4 left join workorderstates wos4 on wos4.workorderid=wo4.workorderid LEFT JOIN WorkOrder_Queue woq4 ON wo4.WORKORDERID=woq4.WORKORDERID LEFT JOIN QueueDefinition qd4 ON woq4.QUEUEID=qd4.QUEUEID     WHERE  wos4.statusid=3 AND  wo4.CREATEDTIME >= fromDate AND wo4.CREATEDTIME <= toDate and wos4.OWNERID=(wos0.OWNERID) AND woq4.QUEUEID=(woq2.QUEUEID)),0) ELSE 0 END '%of calls  created and completed exceeding SLA' FROM WorkOrder wo2  LEFT JOIN WorkOrderStates wos0 ON wos0.workorderid=wo2.workorderid LEFT JOIN AaaUser au ON au.user_id=wos0.ownerid  LEFT JOIN WorkOrder_Queue woq2 ON wo2.WORKORDERID=woq2.WORKORDERID LEFT JOIN QueueDefinition qd2 ON woq2.QUEUEID=qd2.QUEUEID   WHERE  wos0.OWNERID IS NOT NULL  and wo2.CREATEDTIME >= fromDate AND wo2.CREATEDTIME <= toDate and au.FIRST_NAME is not null and qd2.QUEUENAME is not null  GROUP BY qd2.QUEUENAME ,au.first_name,wos0.OWNERID, woq2.QUEUEID";
		return sqlString;
	}

	/**
	 * Gives one row per queue and priority pair that had work orders created in range.
	 * InboundTable counts by CREATEDTIME, while CompletedTable and both SLA tables count by
	 * COMPLETEDTIME. The same row can therefore set requests created in the window beside others
	 * completed in it.
	 */
	@Override
	public String getKPIReportsOnGroupTechnicianAndPriority() {
		// The RIGHT JOIN keeps every inbound pair even when its queue id matches no
		// QueueDefinition row, which gives a NULL Group. The other derived tables join with LEFT
		// JOIN on both keys. A pair with nothing completed, or with a NULL key that cannot equal
		// anything, gets NULL counts and NULL percentages. A grouped COUNT is never 0, so the
		// divisor is never zero. Percentages truncate as integers: 3 violated of 8 completed gives
		// 300 / 8 = 37.
		String sqlString = "SELECT QueueDefinition.QUEUENAME 'Group',PriorityDefinition.PRIORITYNAME 'Priority', InboundTable.INBOUND 'Inbound',"
				+ "CompletedTable.COMPLETED 'Completed', SlaViolatedTable.SLA_VIOLATED 'SLA Violated Count' ,( (SlaViolatedTable.SLA_VIOLATED*100)/CompletedTable.COMPLETED )  'SLA Violated %' ,SlaNotViolatedTable.SLA_NOT_VIOLATED 'SLA Not Violated',"
				+ "( (SlaNotViolatedTable.SLA_NOT_VIOLATED*100)/CompletedTable.COMPLETED )  '% SLA Not Violated'   FROM QueueDefinition  RIGHT JOIN ( "
				+ "SELECT WorkOrder_Queue.QUEUEID, WorkOrderStates.PRIORITYID, COUNT(WorkOrder.WORKORDERID) 'INBOUND' FROM WorkOrder "
				+ " LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID LEFT JOIN WorkOrder_Queue ON WorkOrder.WORKORDERID=WorkOrder_Queue.WORKORDERID "
				+ "WHERE  WorkOrder.CREATEDTIME >= fromDate AND WorkOrder.CREATEDTIME <= toDate GROUP BY WorkOrder_Queue.QUEUEID, WorkOrderStates.PRIORITYID ) "
				+ "AS InboundTable ON InboundTable.QUEUEID = QueueDefinition.QUEUEID LEFT JOIN( SELECT WorkOrder_Queue.QUEUEID, WorkOrderStates.PRIORITYID, COUNT(WorkOrder.WORKORDERID) "
				+ "'COMPLETED' FROM WorkOrder LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID LEFT JOIN WorkOrder_Queue ON "
				+ "WorkOrder.WORKORDERID=WorkOrder_Queue.WORKORDERID WHERE WorkOrder.COMPLETEDTIME >= fromDate AND WorkOrder.COMPLETEDTIME <= toDate "
				+ "GROUP BY WorkOrder_Queue.QUEUEID, WorkOrderStates.PRIORITYID ) AS CompletedTable ON InboundTable.QUEUEID = CompletedTable.QUEUEID "
				+ "AND InboundTable.PRIORITYID = CompletedTable.PRIORITYID LEFT JOIN ( SELECT WorkOrder_Queue.QUEUEID, WorkOrderStates.PRIORITYID, COUNT(WorkOrder.WORKORDERID) "
				+ "'SLA_VIOLATED' FROM WorkOrder LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID LEFT JOIN WorkOrder_Queue ON "
				+ "WorkOrder.WORKORDERID=WorkOrder_Queue.WORKORDERID WHERE WorkOrder.COMPLETEDTIME >= fromDate AND WorkOrder.COMPLETEDTIME <= toDate "
				+ " AND  WorkOrderStates.ISOVERDUE = 1 GROUP BY WorkOrder_Queue.QUEUEID, WorkOrderStates.PRIORITYID ) AS SlaViolatedTable ON InboundTable.QUEUEID = SlaViolatedTable.QUEUEID "
				+ " AND InboundTable.PRIORITYID = SlaViolatedTable.PRIORITYID LEFT JOIN (SELECT WorkOrder_Queue.QUEUEID,WorkOrderStates.PRIORITYID,COUNT(WorkOrder.WORKORDERID) 'SLA_NOT_VIOLATED' "
				+ "FROM WorkOrder LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID LEFT JOIN WorkOrder_Queue ON WorkOrder.WORKORDERID=WorkOrder_Queue.WORKORDERID "
				+ "WHERE  WorkOrder.COMPLETEDTIME >= fromDate AND WorkOrder.COMPLETEDTIME <= toDate AND WorkOrderStates.ISOVERDUE = 0 "
				+ "GROUP BY WorkOrder_Queue.QUEUEID, WorkOrderStates.PRIORITYID ) AS SlaNotViolatedTable ON InboundTable.QUEUEID = SlaNotViolatedTable.QUEUEID "
				+ "AND InboundTable.PRIORITYID = SlaNotViolatedTable.PRIORITYID LEFT JOIN PriorityDefinition ON InboundTable.PRIORITYID = PriorityDefinition.PRIORITYID \nORDER BY InboundTable.QUEUEID, InboundTable.PRIORITYID";
		return sqlString;
	}

	/**
	 * Counts work orders created and completed per calendar month, for work orders created within
	 * the last year. ORDER BY 1,2 sorts rows by year, then month.
	 */
	@Override
	public String getCountofRequestCreatedAndCompletedByYearAndMonth() {
		// Each timestamp divided by 1000 gives seconds since 1970-01-01. datediff(s, GETUTCDATE(),
		// getdate()) adds the server's current offset from UTC in seconds (19800 at UTC+5:30)
		// before DATEPART takes the year and month. This is the offset in force when the query
		// runs, not the one at the work order's time. The Completed subquery counts every work
		// order with COMPLETEDTIME above 0 whose shifted completion year and month equal the row's
		// creation year and month, and it is not limited to the created window. The WHERE clause
		// compares unshifted creation time with one year before now.
		String sqlString = "select DATEPART(yy,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo.CREATEDTIME/1000),'1970-01-01 00:00:00')) Year, "
							+ "DATEPART(m,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo.CREATEDTIME/1000),'1970-01-01 00:00:00'))  'Month' ,"
							+ " count(wo.workorderid) 'created',(SELECT count(workorderid) "
							+ "from workorder wo_comp where wo_comp.completedtime>0 and DATEPART(yy,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo_comp.COMPLETEDTIME/1000),'1970-01-01 00:00:00'))=DATEPART(yy,dateadd(s,datediff(s,GETUTCDATE() "
							+ ",getdate()) + (wo.CREATEDTIME/1000),'1970-01-01 00:00:00')) AND  DATEPART(mm,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo_comp.COMPLETEDTIME/1000),"
							+ "'1970-01-01 00:00:00'))= DATEPART(mm,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo.CREATEDTIME/1000),'1970-01-01 00:00:00'))) 'Completed' "
							+ "FROM workorder wo LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID where "
							+ "DATEADD(s,wo.CREATEDTIME/1000,'01-01-1970') > DATEADD(year,-1,GETDATE())  group by DATEPART(yy,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo.CREATEDTIME/1000),'1970-01-01 00:00:00')),DATEPART(mm,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo.CREATEDTIME/1000),'1970-01-01 00:00:00')) \nORDER BY 1,2";
		return sqlString;
	}
	
	/**
	 * Builds a per-queue histogram of time to completion for work orders created in range with
	 * COMPLETEDTIME above 0, sorted by queue name ascending.
	 */
	@Override
	public String getClosedWithinRangeByGroup() {
		// The millisecond difference is divided by 3,600,000 for hours or 86,400,000 for days, and
		// the *1.0 makes the division decimal so fractions are kept. Each bucket excludes its
		// lower bound and includes its upper one. 90 minutes is 5,400,000 / 3,600,000 = 1.5, so it
		// falls in '1-4 hrs'. Exactly one hour falls in '< 1 hr'. 30 hours is 1.25 days, so it is
		// counted in '1-2 days'. Total counts only positive differences, and a zero or negative
		// duration lands in no bucket.
		String sqlString = "SELECT  QueueDefinition.QUEUENAME 'Group',  sum(CASE WHEN  (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME) > 0 THEN 1 ELSE 0 END) "
							+ "'Total',  sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000*1.0)> 0 AND  "
							+ "(WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000*1.0) <= 1 THEN 1 ELSE 0 END) '< 1 hr',  "
							+ "sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000*1.0) > 1 AND "
							+ "(WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000*1.0) <= 4  THEN 1 ELSE 0 END ) '1-4 hrs',"
							+ " sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000*1.0) > 4 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000*1.0) <= 8  THEN 1 ELSE 0 END ) '4-8 hrs',"
							+ " sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000*1.0) > 8 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000*1.0) <= 12  THEN 1 ELSE 0 END ) '8-12 hrs',"
							+ " sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000*1.0) > 12 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000*1.0) <= 24  THEN 1 ELSE 0 END ) '12-24 hrs', "
							+ "sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000*1.0) > 24 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000*1.0) <= 2  THEN 1 ELSE 0 END ) '1-2 days', "
							+ "sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000*1.0) > 2 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000*1.0) <= 5  THEN 1 ELSE 0 END ) '2-5 days', "
							+ "sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000*1.0) > 5 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000*1.0) <= 10  THEN 1 ELSE 0 END ) '5-10 days', "
							+ "sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000*1.0) > 10 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000*1.0) <= 20  THEN 1 ELSE 0 END ) '10-20 days', "
							+ "sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000*1.0) > 20 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000*1.0) <= 30  THEN 1 ELSE 0 END ) '20-30 days', "
							+ "sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000*1.0) > 30 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000*1.0) <= 45  THEN 1 ELSE 0 END ) '30-45 days', "
							+ "sum(CASE WHEN  (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000*1.0) >45 THEN 1 ELSE 0 END) '45+ days' "
							+ "FROM WorkOrder     LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID = WorkOrderStates.WORKORDERID  "
							+ "LEFT JOIN WorkOrder_Queue ON WorkOrder.WORKORDERID = WorkOrder_Queue.WORKORDERID   "
							+ "LEFT JOIN QueueDefinition ON WorkOrder_Queue.QUEUEID = QueueDefinition.QUEUEID  "
							+ "WHERE  WorkOrder.COMPLETEDTIME>0 AND WorkOrder.CREATEDTIME >=fromDate   AND  WorkOrder.CREATEDTIME <=toDate  "
							+ "GROUP BY QueueDefinition.QUEUENAME \nORDER BY 1 asc";
		return sqlString;
	}
	
	/**
	 * Counts work orders per month name, split into three-hour buckets of shifted creation hour.
	 * Grouping uses DATENAME(mm) alone, so the same month in different years shares one row. No
	 * range filter and no ORDER BY apply, so every work order is counted and rows come back in
	 * whatever order the server returns them.
	 */
	@Override
	public String getRequestCreatedbyHour() {
		// Hours come from DATEPART(hh) after the same epoch and UTC-offset shift used in the
		// year/month report, giving 0 to 23. Each bucket after the first excludes its lower hour and includes its
		// upper one, so hour 3 (03:00 to 03:59) counts in '0:00 to 3:00 hrs' and hour 6 in '3:00
		// to 6:00 hrs'.
		String sqlString = "select DATENAME(mm,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo.CREATEDTIME/1000),'1970-01-01 00:00:00')) 'Month',"
							+ "sum(CASE WHEN DATEPART(hh,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo.CREATEDTIME/1000),'1970-01-01 00:00:00'))>=0 AND  DATEPART(hh,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo.CREATEDTIME/1000),'1970-01-01 00:00:00')) <= 3 THEN 1 ELSE 0 END) '0:00 to 3:00 hrs',sum(CASE WHEN DATEPART(hh,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo.CREATEDTIME/1000),'1970-01-01 00:00:00'))>3 AND  DATEPART(hh,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo.CREATEDTIME/1000),'1970-01-01 00:00:00')) <= 6 THEN 1 ELSE 0 END) '3:00 to 6:00 hrs',sum(CASE WHEN DATEPART(hh,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo.CREATEDTIME/1000),'1970-01-01 00:00:00'))>6 AND  DATEPART(hh,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo.CREATEDTIME/1000),'1970-01-01 00:00:00')) <= 9 THEN 1 ELSE 0 END) '6:00 to 9:00 hrs',sum(CASE WHEN DATEPART(hh,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo.CREATEDTIME/1000),'1970-01-01 00:00:00'))>9 AND  DATEPART(hh,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo.CREATEDTIME/1000),'1970-01-01 00:00:00')) <= 12 THEN 1 ELSE 0 END) '9:00 to 12:00 hrs',sum(CASE WHEN DATEPART(hh,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo.CREATEDTIME/1000),'1970-01-01 00:00:00'))>12 AND  DATEPART(hh,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo.CREATEDTIME/1000),'1970-01-01 00:00:00')) <= 15 THEN 1 ELSE 0 END) '12:00 to 15:00 hrs',sum(CASE WHEN DATEPART(hh,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo.CREATEDTIME/1000),'1970-01-01 00:00:00'))>15 AND  DATEPART(hh,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo.CREATEDTIME/1000),'1970-01-01 00:00:00')) <= 18 THEN 1 ELSE 0 END) '15:00 to 18:00 hrs',sum(CASE WHEN DATEPART(hh,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo.CREATEDTIME/1000),'1970-01-01 00:00:00'))>18 AND  DATEPART(hh,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo.CREATEDTIME/1000),'1970-01-01 00:00:00')) <= 21 THEN 1 ELSE 0 END) '18:00 to 21:00 hrs',sum(CASE WHEN DATEPART(hh,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo.CREATEDTIME/1000),'1970-01-01 00:00:00'))>21 AND  DATEPART(hh,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo.CREATEDTIME/1000),'1970-01-01 00:00:00')) <= 24 THEN 1 ELSE 0 END) '21:00 to 24:00 hrs' from workorder wo group by DATENAME(mm,dateadd(s,datediff(s,GETUTCDATE() ,getdate()) + (wo.CREATEDTIME/1000),'1970-01-01 00:00:00')) ";
		return sqlString;
	}
	
	/**
	 * Gives one row per impact value among work orders created in range, with a status breakdown,
	 * closed share and SLA split. Every derived table counts by CREATEDTIME, and rows come ordered
	 * by impact id.
	 */
	@Override
	public String getRequestCountinStatusByImpact() {
		// Status columns follow StatusDefinition flags: Closed is ISPENDING=0, Open is pending
		// with STATUSSTOPCLOCK=0, and On Hold is pending with STATUSSTOPCLOCK=1. Resolved matches
		// the status name and Awaiting User Response matches NOTIFICATIONSTATUS='TECH_REPLY', so
		// those two are counted apart from the flag-based columns. The SLA counts take every work
		// order created in range, whatever its status, yet their percentages divide by the Closed
		// count. Integer math truncates: 12 closed of 40 inbound gives 1200 / 40 = 30. An impact
		// with no closed work order gets NULL percentages rather than an error.
		String sqlString = "SELECT ImpactDefinition.NAME 'Impact',InProgressTable.INPROGRESS 'Open',OnHoldTable.ONHOLD 'On Hold',"
				+ "ResolvedTable.RESOLVED 'Resolved', "
				+ "   CompletedTable.COMPLETED 'Closed',PendingTable.PENDINGRESPONSE 'Awaiting User Response', "
				+ "   InboundTable.INBOUND 'TotalCount', "
				+ "   ( (CompletedTable.COMPLETED*100)/InboundTable.INBOUND)  'Closed %',SlaViolatedTable.SLA_VIOLATED 'SLA Violated Count' ,( (SlaViolatedTable.SLA_VIOLATED*100)/CompletedTable.COMPLETED )  'SLA Violated %' ,SlaNotViolatedTable.SLA_NOT_VIOLATED 'SLA Not Violated',"
				+ "( (SlaNotViolatedTable.SLA_NOT_VIOLATED*100)/CompletedTable.COMPLETED )  '% SLA Not Violated' "
				+ "    "
				+ " FROM ImpactDefinition  RIGHT JOIN ( "
				+ "SELECT  WorkOrderStates.IMPACTID, COUNT(WorkOrder.WORKORDERID) 'INBOUND' FROM WorkOrder "
				+ " LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID "
				+ " WHERE  WorkOrder.CREATEDTIME >= fromDate AND WorkOrder.CREATEDTIME <= toDate GROUP BY  WorkOrderStates.IMPACTID ) "
				+ "AS InboundTable ON  InboundTable.IMPACTID = ImpactDefinition.IMPACTID "
				+ "LEFT JOIN( SELECT  WorkOrderStates.IMPACTID, COUNT(WorkOrder.WORKORDERID) "
				+ "'COMPLETED' FROM WorkOrder  LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID "
				+ " LEFT JOIN STATUSDEFINITION ON STATUSDEFINITION.STATUSID=WorkOrderStates.STATUSID WHERE  WorkOrder.CREATEDTIME >= fromDate AND WorkOrder.CREATEDTIME <= toDate "
				+ "AND STATUSDEFINITION.ISPENDING=0 GROUP BY WorkOrderStates.IMPACTID ) AS CompletedTable ON InboundTable.IMPACTID = CompletedTable.IMPACTID "
				+ "LEFT JOIN( SELECT WorkOrderStates.IMPACTID, COUNT(WorkOrder.WORKORDERID) 'INPROGRESS' FROM WorkOrder  LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID "
				+ " LEFT JOIN STATUSDEFINITION ON STATUSDEFINITION.STATUSID=WorkOrderStates.STATUSID WHERE  WorkOrder.CREATEDTIME >= fromDate AND WorkOrder.CREATEDTIME <= toDate "
				+ "AND STATUSDEFINITION.ISPENDING=1 AND STATUSDEFINITION.STATUSSTOPCLOCK=0 GROUP BY WorkOrderStates.IMPACTID ) AS InProgressTable ON InboundTable.IMPACTID = InProgressTable.IMPACTID "
				+ "LEFT JOIN( SELECT WorkOrderStates.IMPACTID, COUNT(WorkOrder.WORKORDERID) 'ONHOLD' FROM WorkOrder  "
				+ "LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID  "
				+ "LEFT JOIN STATUSDEFINITION ON STATUSDEFINITION.STATUSID=WorkOrderStates.STATUSID WHERE  WorkOrder.CREATEDTIME >= fromDate "
				+ "AND WorkOrder.CREATEDTIME <= toDate AND STATUSDEFINITION.ISPENDING=1 AND STATUSDEFINITION.STATUSSTOPCLOCK=1 GROUP BY WorkOrderStates.IMPACTID ) AS OnHoldTable "
				+ "ON InboundTable.IMPACTID = OnHoldTable.IMPACTID LEFT JOIN( SELECT WorkOrderStates.IMPACTID, COUNT(WorkOrder.WORKORDERID) "
				+ "'RESOLVED' FROM WorkOrder  LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID  LEFT JOIN STATUSDEFINITION ON STATUSDEFINITION.STATUSID=WorkOrderStates.STATUSID "
				+ "WHERE  WorkOrder.CREATEDTIME >= fromDate AND WorkOrder.CREATEDTIME <= toDate AND STATUSDEFINITION.STATUSNAME = 'Resolved' "
				+ "GROUP BY WorkOrderStates.IMPACTID ) AS ResolvedTable ON InboundTable.IMPACTID = ResolvedTable.IMPACTID LEFT JOIN( SELECT WorkOrderStates.IMPACTID,"
				+ " COUNT(WorkOrder.WORKORDERID) 'PENDINGRESPONSE' FROM WorkOrder  LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID  "
				+ "WHERE  WorkOrder.CREATEDTIME >= fromDate AND WorkOrder.CREATEDTIME <= toDate AND WorkOrderStates.NOTIFICATIONSTATUS='TECH_REPLY' "
				+ "GROUP BY WorkOrderStates.IMPACTID ) AS PendingTable ON InboundTable.IMPACTID = PendingTable.IMPACTID "
				+ "LEFT JOIN(SELECT WorkOrderStates.IMPACTID,COUNT(WorkOrder.WORKORDERID) 'SLA_VIOLATED' FROM WorkOrder "
				+ "LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID "
				+ "WHERE WorkOrder.CREATEDTIME >= fromDate AND WorkOrder.CREATEDTIME <= toDate AND WorkOrderStates.ISOVERDUE = 1 "
				+ "GROUP BY WorkOrderStates.IMPACTID ) AS SlaViolatedTable ON InboundTable.IMPACTID = SlaViolatedTable.IMPACTID "
				+ "LEFT JOIN(SELECT WorkOrderStates.IMPACTID,COUNT(WorkOrder.WORKORDERID) 'SLA_NOT_VIOLATED' "
				+ "FROM WorkOrder LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID "
				+ "WHERE WorkOrder.CREATEDTIME >= fromDate AND WorkOrder.CREATEDTIME <= toDate AND WorkOrderStates.ISOVERDUE = 0 "
				+ "GROUP BY WorkOrderStates.IMPACTID ) AS SlaNotViolatedTable ON InboundTable.IMPACTID = SlaNotViolatedTable.IMPACTID "
				+ "\nORDER BY  InboundTable.IMPACTID ";
		return sqlString;
	}
	
	/**
	 * Ages each pending work order, meaning one whose status id is among those with ISPENDING=1,
	 * by days since creation. It counts them per queue name, sorted by that name, with no date
	 * range. The INNER JOIN drops work orders without a state row. Pending work orders with no
	 * queue form one row whose name is NULL, which SQL Server sorts first in ascending order.
	 */
	@Override
	public String getPendingRequestAgeByGroup() {
		// DATEDIFF(day, ...) counts midnight boundaries between creation and getDate(), not whole
		// 24-hour spans. Creation time is taken from the epoch without the UTC offset shift used
		// in the monthly reports. COUNT over CASE ... ELSE NULL counts only rows where the CASE
		// gives 1, since COUNT skips NULLs. The buckets cover up to 2, 3 to 5, 6 to 10, 11 to 15,
		// 16 to 30 and above 30, so together they add up to Total Pending Count. Example: 7 days
		// old lands in '5 - 10 Days'.
		String sqlString = "SELECT QUEUEDEFINITION.QUEUENAME,COUNT(WORKORDER.WORKORDERID) "
				+ "'Total Pending Count',COUNT(CASE WHEN DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) <= 2 THEN 1 ELSE NULL END) '0 - 2 Days',COUNT(CASE "
				+ "when DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) <= 5 and DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), "
				+ "getDate()) > 2 THEN 1 ELSE NULL END) '2 - 5 Days', COUNT(CASE when DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) <= 10 and DATEDIFF(day, "
				+ "DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) > 5 THEN 1 ELSE NULL END) '5 - 10 Days', COUNT(CASE when DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, "
				+ "'01-01-1970 00:00:00'), getDate()) <= 15 and DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) > 10 THEN 1 ELSE NULL END) '10 - 15 Days', "
				+ "COUNT(CASE when DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) <= 30 and DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, "
				+ "'01-01-1970 00:00:00'), getDate()) > 15 THEN 1 ELSE NULL END) '15 - 30 Days', "
				+ "COUNT(CASE when DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) > 30 THEN 1 ELSE NULL END) 'More than 30 Days'"
				+ " FROM WORKORDER INNER JOIN WORKORDERSTATES on WORKORDERSTATES.WORKORDERID = WORKORDER.WORKORDERID LEFT JOIN STATUSDEFINITION on STATUSDEFINITION.STATUSID = WORKORDERSTATES.STATUSID "
				+ "LEFT JOIN WORKORDER_QUEUE ON WORKORDER.WORKORDERID = WORKORDER_QUEUE.WORKORDERID LEFT JOIN QUEUEDEFINITION ON WORKORDER_QUEUE.QUEUEID=QUEUEDEFINITION.QUEUEID "
				+ "WHERE WORKORDERSTATES.STATUSID IN ( Select STATUSID from StatusDefinition where ISPENDING=1) GROUP BY QUEUEDEFINITION.QUEUENAME \nORDER BY QUEUEDEFINITION.QUEUENAME";
		return sqlString;
	}
	
	
	/**
	 * Uses the same pending-age buckets as the per-queue report, keyed by the category id on the
	 * state row and sorted by category name. Pending work orders without a category, or whose id
	 * has no CATEGORYDEFINITION row, form one row with a NULL name.
	 */
	@Override
	public String getPendingRequestAgeByCategory() {
		// The bucket expressions are copied text in all four pending-age methods, so an edit to
		// one leaves the other three as they were.
		String sqlString = "SELECT CATEGORYDEFINITION.CATEGORYNAME,COUNT(WORKORDER.WORKORDERID) "
				+ "'Total Pending Count',COUNT(CASE WHEN DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) <= 2 THEN 1 ELSE NULL END) '0 - 2 Days',COUNT(CASE "
				+ "when DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) <= 5 and DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), "
				+ "getDate()) > 2 THEN 1 ELSE NULL END) '2 - 5 Days', COUNT(CASE when DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) <= 10 and DATEDIFF(day, "
				+ "DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) > 5 THEN 1 ELSE NULL END) '5 - 10 Days', COUNT(CASE when DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, "
				+ "'01-01-1970 00:00:00'), getDate()) <= 15 and DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) > 10 THEN 1 ELSE NULL END) '10 - 15 Days', "
				+ "COUNT(CASE when DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) <= 30 and DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, "
				+ "'01-01-1970 00:00:00'), getDate()) > 15 THEN 1 ELSE NULL END) '15 - 30 Days', "
				+ "COUNT(CASE when DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) > 30 THEN 1 ELSE NULL END) 'More than 30 Days'"
				+ " FROM WORKORDER INNER JOIN WORKORDERSTATES on WORKORDERSTATES.WORKORDERID = WORKORDER.WORKORDERID LEFT JOIN STATUSDEFINITION on STATUSDEFINITION.STATUSID = WORKORDERSTATES.STATUSID "
				+ "LEFT JOIN CATEGORYDEFINITION ON WORKORDERSTATES.CATEGORYID=CATEGORYDEFINITION.CATEGORYID "
				+ "WHERE WORKORDERSTATES.STATUSID IN ( Select STATUSID from StatusDefinition where ISPENDING=1) GROUP BY CATEGORYDEFINITION.CATEGORYNAME \nORDER BY CATEGORYDEFINITION.CATEGORYNAME";
		return sqlString;
	}

	
	/**
	 * Uses the same pending-age buckets, keyed by the owner on the state row through AAAUSER. Rows
	 * group by FIRST_NAME alone, so technicians who share a first name are counted together.
	 * Pending work orders with no owner form one row with a NULL name.
	 */
	@Override
	public String getPendingRequestAgeByTechnician() {
		String sqlString = "SELECT AAAUSER.FIRST_NAME,COUNT(WORKORDER.WORKORDERID) "
				+ "'Total Pending Count',COUNT(CASE WHEN DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) <= 2 THEN 1 ELSE NULL END) '0 - 2 Days',COUNT(CASE "
				+ "when DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) <= 5 and DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), "
				+ "getDate()) > 2 THEN 1 ELSE NULL END) '2 - 5 Days', COUNT(CASE when DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) <= 10 and DATEDIFF(day, "
				+ "DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) > 5 THEN 1 ELSE NULL END) '5 - 10 Days', COUNT(CASE when DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, "
				+ "'01-01-1970 00:00:00'), getDate()) <= 15 and DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) > 10 THEN 1 ELSE NULL END) '10 - 15 Days', "
				+ "COUNT(CASE when DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) <= 30 and DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, "
				+ "'01-01-1970 00:00:00'), getDate()) > 15 THEN 1 ELSE NULL END) '15 - 30 Days', "
				+ "COUNT(CASE when DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) > 30 THEN 1 ELSE NULL END) 'More than 30 Days'"
				+ " FROM WORKORDER INNER JOIN WORKORDERSTATES on WORKORDERSTATES.WORKORDERID = WORKORDER.WORKORDERID LEFT JOIN STATUSDEFINITION on STATUSDEFINITION.STATUSID = WORKORDERSTATES.STATUSID "
				+ "LEFT JOIN AAAUSER ON WORKORDERSTATES.OWNERID=AAAUSER.USER_ID "
				+ "WHERE WORKORDERSTATES.STATUSID IN ( Select STATUSID from StatusDefinition where ISPENDING=1) GROUP BY AAAUSER.FIRST_NAME \nORDER BY AAAUSER.FIRST_NAME";
		return sqlString;
	}
	
	/**
	 * Uses the same pending-age buckets, keyed by the priority id on the state row and sorted by
	 * priority name. That sort is alphabetical by name.
	 */
	@Override
	public String getPendingRequestAgeByPriority() {
		// Pending work orders with no priority id, or one that has no PRIORITYDEFINITION row, fall
		// together into a single row whose PRIORITYNAME is NULL, and that row sorts first.
		String sqlString = "SELECT PRIORITYDEFINITION.PRIORITYNAME,COUNT(WORKORDER.WORKORDERID) "
				+ "'Total Pending Count',COUNT(CASE WHEN DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) <= 2 THEN 1 ELSE NULL END) '0 - 2 Days',COUNT(CASE "
				+ "when DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) <= 5 and DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), "
				+ "getDate()) > 2 THEN 1 ELSE NULL END) '2 - 5 Days', COUNT(CASE when DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) <= 10 and DATEDIFF(day, "
				+ "DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) > 5 THEN 1 ELSE NULL END) '5 - 10 Days', COUNT(CASE when DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, "
				+ "'01-01-1970 00:00:00'), getDate()) <= 15 and DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) > 10 THEN 1 ELSE NULL END) '10 - 15 Days', "
				+ "COUNT(CASE when DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) <= 30 and DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, "
				+ "'01-01-1970 00:00:00'), getDate()) > 15 THEN 1 ELSE NULL END) '15 - 30 Days', "
				+ "COUNT(CASE when DATEDIFF(day, DATEADD(s, WORKORDER.CREATEDTIME/1000, '01-01-1970 00:00:00'), getDate()) > 30 THEN 1 ELSE NULL END) 'More than 30 Days'"
				+ " FROM WORKORDER INNER JOIN WORKORDERSTATES on WORKORDERSTATES.WORKORDERID = WORKORDER.WORKORDERID LEFT JOIN STATUSDEFINITION on STATUSDEFINITION.STATUSID = WORKORDERSTATES.STATUSID "
				+ "LEFT JOIN PRIORITYDEFINITION ON WORKORDERSTATES.PRIORITYID=PRIORITYDEFINITION.PRIORITYID "
				+ "WHERE WORKORDERSTATES.STATUSID IN ( Select STATUSID from StatusDefinition where ISPENDING=1) GROUP BY PRIORITYDEFINITION.PRIORITYNAME \nORDER BY PRIORITYDEFINITION.PRIORITYNAME";
		return sqlString;
	}

	
}
