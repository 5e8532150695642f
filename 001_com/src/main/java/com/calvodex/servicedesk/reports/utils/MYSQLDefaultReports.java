/*
 * Builds fixed MySQL report queries over a service-desk schema of work orders, their state rows,
 * queues, categories, priorities, impacts and users, and returns each one as a plain String from
 * an interface method. No method runs SQL, takes arguments or reads object state, so every call
 * returns the same text and calls may come in any order. Several queries keep the bare tokens
 * fromDate and toDate inside their WHERE clauses. No substitution happens here, so those tokens
 * reach the caller as written. Where a timestamp is converted, it is treated as epoch
 * milliseconds: it is divided by 1000 before FROM_UNIXTIME, or by hour or day millisecond counts
 * to get a duration.
 */
package com.calvodex.servicedesk.reports.utils;

import java.util.logging.Logger;

/**
 * Each method body is one string built by joining literals, and Java adds no separator between the
 * pieces. The spaces and "\n" at the edges of the pieces keep SQL keywords apart, so removing one
 * could fuse, for example, a closing quote and the next FROM. Callers that read result columns by
 * label must match the single-quoted aliases exactly, including their spacing and punctuation.
 */
public class MYSQLDefaultReports implements DefaultReportsInterface {
	
	
	
	String fromDate=null;
	String toDate=null;
	private static Logger logger = Logger.getLogger(MYSQLDefaultReports.class.getName());
	
	/**
	 * Produces one row per owner. The outer FROM joins thread rows to work orders, to their state
	 * row (wos0) and to AaaUser on the owner. It keeps rows whose owner and first name are set and
	 * whose creation time falls between the two tokens, then groups by first name and OWNERID.
	 * Each output column is a correlated subquery keyed on wos0.OWNERID. It recounts the whole
	 * table for that owner rather than aggregating the grouped rows, so the outer row count per
	 * group does not affect the numbers.
	 */
	@Override
	public String getKPIReportsOnTechnician() {
		// Every subquery keeps only WorkOrder_Threaded rows whose THD_WOID equals their own
		// WORKORDERID, and only work orders created in the same window as the outer query.
		// 'Closed' is matched by status name, and the two SLA columns split closed orders on
		// ISOVERDUE '0' or '1'. Each percentage column first checks that the owner has at least
		// one closed order; if not, ELSE returns 0 and no division runs. MySQL's / returns a
		// decimal, so 3 within-SLA orders out of 4 closed gives 3*100/4 = 75.0000. The
		// exceeding-SLA divisor filters on status id 3 directly instead of joining
		// StatusDefinition by name.
		String sqlString="SELECT au.FIRST_NAME 'Technician', (SELECT COUNT(wo4.WORKORDERID) FROM Workorder_Threaded wot4 INNER JOIN workorder wo4 ON wo4.WORKORDERID=wot4.WORKORDERID LEFT JOIN WorkOrderStates wos4 ON wos4.WORKORDERID=wo4.WORKORDERID   WHERE (wot4.THD_WOID=wot4.WORKORDERID) AND wo4.CREATEDTIME >= fromDate AND wo4.CREATEDTIME <= toDate AND wos4.OWNERID=(wos0.OWNERID)) 'Total Number of calls created',"
                +"(SELECT COUNT(wo.WORKORDERID) FROM WorkOrder_Threaded wot INNER JOIN WorkOrder wo ON wot.WORKORDERID=wo.WORKORDERID LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID  WHERE   std.STATUSNAME = 'Closed' AND (wot.THD_WOID=wot.WORKORDERID) AND wo.CREATEDTIME >= fromDate AND wo.CREATEDTIME <= toDate AND wos.OWNERID=(wos0.OWNERID))'Total Closed Calls', "
                +"(SELECT COUNT(wo3.WORKORDERID) FROM WorkOrder_Threaded wot3 INNER JOIN WorkOrder wo3 ON wot3.WORKORDERID=wo3.WORKORDERID LEFT JOIN WorkOrderStates wos3 ON wo3.WORKORDERID=wos3.WORKORDERID LEFT JOIN StatusDefinition std3 ON wos3.STATUSID=std3.STATUSID   WHERE   std3.STATUSNAME = 'Closed'  AND wos3.ISOVERDUE = '0' AND wo3.CREATEDTIME >= fromDate AND wo3.CREATEDTIME <= toDate AND wot3.THD_WOID=wot3.WORKORDERID  AND wos3.OWNERID=(wos0.OWNERID)) 'No: of calls Closed within SLA', "
                +"(SELECT COUNT(wo3.WORKORDERID)  FROM WorkOrder_Threaded wot3 INNER JOIN WorkOrder wo3 ON wot3.WORKORDERID=wo3.WORKORDERID LEFT JOIN WorkOrderStates wos3 ON wo3.WORKORDERID=wos3.WORKORDERID LEFT JOIN StatusDefinition std3 ON wos3.STATUSID=std3.STATUSID      WHERE   std3.STATUSNAME = 'Closed'  AND wos3.ISOVERDUE = '1' AND wot3.THD_WOID=wot3.WORKORDERID  AND wo3.CREATEDTIME >= fromDate AND wo3.CREATEDTIME <= toDate AND wos3.OWNERID=(wos0.OWNERID)) 'No of calls Closed exceeding SLA',"
                +"CASE WHEN (SELECT COUNT(wo.WORKORDERID) FROM WorkOrder_Threaded wot INNER JOIN WorkOrder wo ON wot.WORKORDERID=wo.WORKORDERID LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID  WHERE   std.STATUSNAME = 'Closed' AND (wot.THD_WOID=wot.WORKORDERID) AND wo.CREATEDTIME >= fromDate AND wo.CREATEDTIME <= toDate AND wos.OWNERID=(wos0.OWNERID)) >0 THEN  (SELECT count(wo.workorderid) FROM WorkOrder_Threaded wot INNER JOIN WorkOrder wo ON wot.WORKORDERID=wo.WORKORDERID LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID    WHERE  ( std.STATUSNAME = 'Closed') and wot.THD_WOID=wot.WORKORDERID and wo.CREATEDTIME >= fromDate AND wo.CREATEDTIME <= toDate AND wos.OWNERID=(wos0.OWNERID) and wos.ISOVERDUE = '0'  ) * 100 / (select count(wo4.workorderid) from workorder_threaded wot4 INNER JOIN workorder wo4 on wo4.workorderid=wot4.workorderid left join workorderstates wos4 on wos4.workorderid=wo4.workorderid  LEFT JOIN StatusDefinition std4 ON wos4.STATUSID=std4.STATUSID   WHERE (wot4.THD_WOID=wot4.WORKORDERID) and wo4.CREATEDTIME >= fromDate AND wo4.CREATEDTIME <= toDate and wos4.OWNERID=(wos0.OWNERID) and  std4.STATUSNAME = 'Closed') ELSE 0 END '% of calls created & completed within sla', "
                +"CASE WHEN (SELECT COUNT(wo.WORKORDERID) FROM WorkOrder_Threaded wot INNER JOIN WorkOrder wo ON wot.WORKORDERID=wo.WORKORDERID LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID WHERE   std.STATUSNAME = 'Closed' AND (wot.THD_WOID=wot.WORKORDERID) AND wo.CREATEDTIME >= fromDate AND wo.CREATEDTIME <= toDate AND wos.OWNERID=(wos0.OWNERID)) >0 THEN (SELECT count(wo3.WORKORDERID)  FROM WorkOrder_Threaded wot3 INNER JOIN WorkOrder wo3 ON wot3.WORKORDERID=wo3.WORKORDERID LEFT JOIN WorkOrderStates wos3 ON wo3.WORKORDERID=wos3.WORKORDERID LEFT JOIN StatusDefinition std3 ON wos3.STATUSID=std3.STATUSID  WHERE   std3.STATUSNAME = 'Closed'  AND wos3.ISOVERDUE = '1'  and wot3.THD_WOID=wot3.WORKORDERID and wo3.CREATEDTIME >= fromDate AND wo3.CREATEDTIME <= toDate and wos3.OWNERID=(wos0.OWNERID)) * 100 / (select count(wo4.workorderid) from workorder_threaded wot4 INNER JOIN workorder wo4 on wo4.workorderid=wot4.workorderid left join workorderstates wos4 on wos4.workorderid=wo4.workorderid WHERE  wos4.statusid=3 AND (wot4.THD_WOID=wot4.WORKORDERID) and wo4.CREATEDTIME >= fromDate AND wo4.CREATEDTIME <= toDate and wos4.OWNERID=(wos0.OWNERID)) ELSE 0 END '%of calls  created and completed exceeding SLA' "
                +"FROM WorkOrder_Threaded wot2 INNER JOIN WorkOrder wo2 ON wot2.WORKORDERID=wo2.WORKORDERID LEFT JOIN WorkOrderStates wos0 ON wos0.workorderid=wo2.workorderid LEFT JOIN AaaUser au ON au.user_id=wos0.ownerid  WHERE (wot2.THD_WOID=wot2.WORKORDERID)  AND wos0.OWNERID IS NOT NULL  and wo2.CREATEDTIME >= fromDate AND wo2.CREATEDTIME <= toDate and au.FIRST_NAME is not null  GROUP BY au.first_name,wos0.OWNERID";
		// The query text is returned unchanged. The label '%of calls  created and completed
		// exceeding SLA' contains two spaces, and a reader that looks up the column by name has to
		// match them.
		return sqlString;
	}
	
	/**
	 * Same measures as the per-technician report, split further by queue. The outer query also
	 * joins WorkOrder_Queue and QueueDefinition, drops rows without a queue name, and groups by
	 * queue name, first name, owner and queue id, so each row is one owner within one queue. Every
	 * count subquery matches both OWNERID and QUEUEID against the outer row. A work order linked
	 * to two queues is therefore counted in both queue rows.
	 */
	@Override
	public String getKPIReportsOnGroupAndTechnician() {
		
        // In both percentage columns, the CASE guard counts closed orders by owner only and has no
        // queue condition. The numerator and divisor both add woq.QUEUEID = woq2.QUEUEID. Example:
        // an owner has 5 closed orders overall, and 2 of them are in queue A, of which 1 is not
        // overdue. The guard sees 5 > 0, and the queue A row shows 1*100/2 = 50.0000. Keep the
        // guard and the divisor in step if either one changes.
        String sqlString="SELECT au.FIRST_NAME 'Technician', qd2.QUEUENAME 'Group',  (SELECT COUNT(wo4.WORKORDERID) FROM Workorder_Threaded wot4 INNER JOIN workorder wo4 ON wo4.WORKORDERID=wot4.WORKORDERID LEFT JOIN WorkOrderStates wos4 ON wos4.WORKORDERID=wo4.WORKORDERID   LEFT JOIN WorkOrder_Queue woq4 ON wo4.WORKORDERID=woq4.WORKORDERID LEFT JOIN QueueDefinition qd4 ON woq4.QUEUEID=qd4.QUEUEID WHERE (wot4.THD_WOID=wot4.WORKORDERID) AND wo4.CREATEDTIME >= fromDate AND wo4.CREATEDTIME <= toDate AND wos4.OWNERID=(wos0.OWNERID) AND woq4.QUEUEID=(woq2.QUEUEID)) 'Total Number of calls created',"
                +"(SELECT COUNT(wo.WORKORDERID) FROM WorkOrder_Threaded wot INNER JOIN WorkOrder wo ON wot.WORKORDERID=wo.WORKORDERID LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID LEFT JOIN WorkOrder_Queue woq ON wo.WORKORDERID=woq.WORKORDERID LEFT JOIN QueueDefinition qd ON woq.QUEUEID=qd.QUEUEID   WHERE   std.STATUSNAME = 'Closed' AND (wot.THD_WOID=wot.WORKORDERID) AND wo.CREATEDTIME >= fromDate AND wo.CREATEDTIME <= toDate AND wos.OWNERID=(wos0.OWNERID) AND woq.QUEUEID=(woq2.QUEUEID) )'Total Closed Calls', "
                +"(SELECT COUNT(wo3.WORKORDERID) FROM WorkOrder_Threaded wot3 INNER JOIN WorkOrder wo3 ON wot3.WORKORDERID=wo3.WORKORDERID LEFT JOIN WorkOrderStates wos3 ON wo3.WORKORDERID=wos3.WORKORDERID LEFT JOIN StatusDefinition std3 ON wos3.STATUSID=std3.STATUSID LEFT JOIN WorkOrder_Queue woq3 ON wo3.WORKORDERID=woq3.WORKORDERID LEFT JOIN QueueDefinition qd3 ON woq3.QUEUEID=qd3.QUEUEID    WHERE   std3.STATUSNAME = 'Closed'  AND wos3.ISOVERDUE = '0' AND wo3.CREATEDTIME >= fromDate AND wo3.CREATEDTIME <= toDate AND wot3.THD_WOID=wot3.WORKORDERID  AND wos3.OWNERID=(wos0.OWNERID) AND woq3.QUEUEID=(woq2.QUEUEID)) 'No: of calls Closed within SLA', "
                +"(SELECT COUNT(wo3.WORKORDERID)  FROM WorkOrder_Threaded wot3 INNER JOIN WorkOrder wo3 ON wot3.WORKORDERID=wo3.WORKORDERID LEFT JOIN WorkOrderStates wos3 ON wo3.WORKORDERID=wos3.WORKORDERID LEFT JOIN StatusDefinition std3 ON wos3.STATUSID=std3.STATUSID  LEFT JOIN WorkOrder_Queue woq3 ON wo3.WORKORDERID=woq3.WORKORDERID LEFT JOIN QueueDefinition qd3 ON woq3.QUEUEID=qd3.QUEUEID    WHERE   std3.STATUSNAME = 'Closed'  AND wos3.ISOVERDUE = '1' AND wot3.THD_WOID=wot3.WORKORDERID  AND wo3.CREATEDTIME >= fromDate AND wo3.CREATEDTIME <= toDate AND wos3.OWNERID=(wos0.OWNERID) AND woq3.QUEUEID=(woq2.QUEUEID)) 'No of calls Closed exceeding SLA',"
                +"CASE WHEN (SELECT COUNT(wo.WORKORDERID) FROM WorkOrder_Threaded wot INNER JOIN WorkOrder wo ON wot.WORKORDERID=wo.WORKORDERID LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID  WHERE   std.STATUSNAME = 'Closed' AND (wot.THD_WOID=wot.WORKORDERID) AND wo.CREATEDTIME >= fromDate AND wo.CREATEDTIME <= toDate AND wos.OWNERID=(wos0.OWNERID)) >0 THEN  (SELECT count(wo.workorderid) FROM WorkOrder_Threaded wot INNER JOIN WorkOrder wo ON wot.WORKORDERID=wo.WORKORDERID LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID  LEFT JOIN WorkOrder_Queue woq ON wo.WORKORDERID=woq.WORKORDERID LEFT JOIN QueueDefinition qd ON woq.QUEUEID=qd.QUEUEID    WHERE  ( std.STATUSNAME = 'Closed') and wot.THD_WOID=wot.WORKORDERID and wo.CREATEDTIME >= fromDate AND wo.CREATEDTIME <= toDate AND wos.OWNERID=(wos0.OWNERID) AND woq.QUEUEID=(woq2.QUEUEID)  and wos.ISOVERDUE = '0'  ) * 100 / (select count(wo4.workorderid) from workorder_threaded wot4 INNER JOIN workorder wo4 on wo4.workorderid=wot4.workorderid left join workorderstates wos4 on wos4.workorderid=wo4.workorderid  LEFT JOIN StatusDefinition std4 ON wos4.STATUSID=std4.STATUSID LEFT JOIN WorkOrder_Queue woq4 ON wo4.WORKORDERID=woq4.WORKORDERID LEFT JOIN QueueDefinition qd4 ON woq4.QUEUEID=qd4.QUEUEID     WHERE (wot4.THD_WOID=wot4.WORKORDERID) and wo4.CREATEDTIME >= fromDate AND wo4.CREATEDTIME <= toDate and wos4.OWNERID=(wos0.OWNERID) AND woq4.QUEUEID=(woq2.QUEUEID) and  std4.STATUSNAME = 'Closed') ELSE 0 END '% of calls created & completed within sla', "
                +"CASE WHEN (SELECT COUNT(wo.WORKORDERID) FROM WorkOrder_Threaded wot INNER JOIN WorkOrder wo ON wot.WORKORDERID=wo.WORKORDERID LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID WHERE   std.STATUSNAME = 'Closed' AND (wot.THD_WOID=wot.WORKORDERID) AND wo.CREATEDTIME >= fromDate AND wo.CREATEDTIME <= toDate AND wos.OWNERID=(wos0.OWNERID)) >0 THEN (SELECT count(wo3.WORKORDERID)  FROM WorkOrder_Threaded wot3 INNER JOIN WorkOrder wo3 ON wot3.WORKORDERID=wo3.WORKORDERID LEFT JOIN WorkOrderStates wos3 ON wo3.WORKORDERID=wos3.WORKORDERID LEFT JOIN StatusDefinition std3 ON wos3.STATUSID=std3.STATUSID LEFT JOIN WorkOrder_Queue woq3 ON wo3.WORKORDERID=woq3.WORKORDERID LEFT JOIN QueueDefinition qd3 ON woq3.QUEUEID=qd3.QUEUEID     WHERE   std3.STATUSNAME = 'Closed'  AND wos3.ISOVERDUE = '1'  and wot3.THD_WOID=wot3.WORKORDERID and wo3.CREATEDTIME >= fromDate AND wo3.CREATEDTIME <= toDate and wos3.OWNERID=(wos0.OWNERID) AND woq3.QUEUEID=(woq2.QUEUEID)) * 100 / (select count(wo4.workorderid) from workorder_threaded wot4 INNER JOIN workorder wo4 on wo4.workorderid=wot4.workorderid left join workorderstates wos4 on wos4.workorderid=wo4.workorderid LEFT JOIN WorkOrder_Queue woq4 ON wo4.WORKORDERID=woq4.WORKORDERID LEFT JOIN QueueDefinition qd4 ON woq4.QUEUEID=qd4.QUEUEID     WHERE  wos4.statusid=3 AND (wot4.THD_WOID=wot4.WORKORDERID) and wo4.CREATEDTIME >= fromDate AND wo4.CREATEDTIME <= toDate and wos4.OWNERID=(wos0.OWNERID) AND woq4.QUEUEID=(woq2.QUEUEID)) ELSE 0 END '%of calls  created and completed exceeding SLA' "
                +"FROM WorkOrder_Threaded wot2 INNER JOIN WorkOrder wo2 ON wot2.WORKORDERID=wo2.WORKORDERID LEFT JOIN WorkOrderStates wos0 ON wos0.workorderid=wo2.workorderid LEFT JOIN AaaUser au ON au.user_id=wos0.ownerid  LEFT JOIN WorkOrder_Queue woq2 ON wo2.WORKORDERID=woq2.WORKORDERID LEFT JOIN QueueDefinition qd2 ON woq2.QUEUEID=qd2.QUEUEID   WHERE (wot2.THD_WOID=wot2.WORKORDERID)  AND wos0.OWNERID IS NOT NULL  and wo2.CREATEDTIME >= fromDate AND wo2.CREATEDTIME <= toDate and au.FIRST_NAME is not null and qd2.QUEUENAME is not null  GROUP BY qd2.QUEUENAME ,au.first_name,wos0.OWNERID, woq2.QUEUEID";
				
		return sqlString;
	}
	
	
	
	
	/**
	 * Produces one row per queue and priority pair; no technician or owner column appears in the
	 * select list or the grouping. The outer query joins the state row to PRIORITYDEFINITION and
	 * the queue tables, and drops rows whose priority id, priority name or queue name is null.
	 * Each correlated count matches PRIORITYID and QUEUEID of the group. Because of the ORDER BY,
	 * rows come sorted by queue name and then priority name.
	 */
	@Override
	public String getKPIReportsOnGroupTechnicianAndPriority() {
       
	   // The columns follow the same pattern as the other KPI queries: created, closed, closed
	   // within SLA, and closed exceeding SLA. Each percentage column's guard matches priority
	   // only, while the numerator and divisor also match the queue. The "\n" placed before ORDER
	   // BY is the only separator between the GROUP BY list and that clause.
	   String sqlString="SELECT qd2.QUEUENAME 'Group',priorityDef.PRIORITYNAME 'Priority',  (SELECT COUNT(wo4.WORKORDERID) FROM Workorder_Threaded wot4 INNER JOIN workorder wo4 ON wo4.WORKORDERID=wot4.WORKORDERID LEFT JOIN WorkOrderStates wos4 ON wos4.WORKORDERID=wo4.WORKORDERID   LEFT JOIN WorkOrder_Queue woq4 ON wo4.WORKORDERID=woq4.WORKORDERID LEFT JOIN QueueDefinition qd4 ON woq4.QUEUEID=qd4.QUEUEID WHERE (wot4.THD_WOID=wot4.WORKORDERID) AND wo4.CREATEDTIME >= fromDate AND wo4.CREATEDTIME <= toDate AND wos4.PRIORITYID=(wos0.PRIORITYID) AND woq4.QUEUEID=(woq2.QUEUEID)) 'Total Number of calls created',"
                +"(SELECT COUNT(wo.WORKORDERID) FROM WorkOrder_Threaded wot INNER JOIN WorkOrder wo ON wot.WORKORDERID=wo.WORKORDERID LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID LEFT JOIN WorkOrder_Queue woq ON wo.WORKORDERID=woq.WORKORDERID LEFT JOIN QueueDefinition qd ON woq.QUEUEID=qd.QUEUEID   WHERE   std.STATUSNAME = 'Closed' AND (wot.THD_WOID=wot.WORKORDERID) AND wo.CREATEDTIME >= fromDate AND wo.CREATEDTIME <= toDate AND wos.PRIORITYID=(wos0.PRIORITYID) AND woq.QUEUEID=(woq2.QUEUEID) )'Total Closed Calls', "
                +"(SELECT COUNT(wo3.WORKORDERID) FROM WorkOrder_Threaded wot3 INNER JOIN WorkOrder wo3 ON wot3.WORKORDERID=wo3.WORKORDERID LEFT JOIN WorkOrderStates wos3 ON wo3.WORKORDERID=wos3.WORKORDERID LEFT JOIN StatusDefinition std3 ON wos3.STATUSID=std3.STATUSID LEFT JOIN WorkOrder_Queue woq3 ON wo3.WORKORDERID=woq3.WORKORDERID LEFT JOIN QueueDefinition qd3 ON woq3.QUEUEID=qd3.QUEUEID    WHERE   std3.STATUSNAME = 'Closed'  AND wos3.ISOVERDUE = '0' AND wo3.CREATEDTIME >= fromDate AND wo3.CREATEDTIME <= toDate AND wot3.THD_WOID=wot3.WORKORDERID  AND wos3.PRIORITYID=(wos0.PRIORITYID) AND woq3.QUEUEID=(woq2.QUEUEID)) 'No: of calls Closed within SLA', "
                +"(SELECT COUNT(wo3.WORKORDERID)  FROM WorkOrder_Threaded wot3 INNER JOIN WorkOrder wo3 ON wot3.WORKORDERID=wo3.WORKORDERID LEFT JOIN WorkOrderStates wos3 ON wo3.WORKORDERID=wos3.WORKORDERID LEFT JOIN StatusDefinition std3 ON wos3.STATUSID=std3.STATUSID  LEFT JOIN WorkOrder_Queue woq3 ON wo3.WORKORDERID=woq3.WORKORDERID LEFT JOIN QueueDefinition qd3 ON woq3.QUEUEID=qd3.QUEUEID    WHERE   std3.STATUSNAME = 'Closed'  AND wos3.ISOVERDUE = '1' AND wot3.THD_WOID=wot3.WORKORDERID  AND wo3.CREATEDTIME >= fromDate AND wo3.CREATEDTIME <= toDate AND wos3.PRIORITYID=(wos0.PRIORITYID) AND woq3.QUEUEID=(woq2.QUEUEID)) 'No of calls Closed exceeding SLA',"
                +"CASE WHEN (SELECT COUNT(wo.WORKORDERID) FROM WorkOrder_Threaded wot INNER JOIN WorkOrder wo ON wot.WORKORDERID=wo.WORKORDERID LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID  WHERE   std.STATUSNAME = 'Closed' AND (wot.THD_WOID=wot.WORKORDERID) AND wo.CREATEDTIME >= fromDate AND wo.CREATEDTIME <= toDate AND wos.PRIORITYID=(wos0.PRIORITYID)) >0 THEN  (SELECT count(wo.workorderid) FROM WorkOrder_Threaded wot INNER JOIN WorkOrder wo ON wot.WORKORDERID=wo.WORKORDERID LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID  LEFT JOIN WorkOrder_Queue woq ON wo.WORKORDERID=woq.WORKORDERID LEFT JOIN QueueDefinition qd ON woq.QUEUEID=qd.QUEUEID    WHERE  ( std.STATUSNAME = 'Closed') and wot.THD_WOID=wot.WORKORDERID and wo.CREATEDTIME >= fromDate AND wo.CREATEDTIME <= toDate AND wos.PRIORITYID=(wos0.PRIORITYID) AND woq.QUEUEID=(woq2.QUEUEID)  and wos.ISOVERDUE = '0'  ) * 100 / (select count(wo4.workorderid) from workorder_threaded wot4 INNER JOIN workorder wo4 on wo4.workorderid=wot4.workorderid left join workorderstates wos4 on wos4.workorderid=wo4.workorderid  LEFT JOIN StatusDefinition std4 ON wos4.STATUSID=std4.STATUSID LEFT JOIN WorkOrder_Queue woq4 ON wo4.WORKORDERID=woq4.WORKORDERID LEFT JOIN QueueDefinition qd4 ON woq4.QUEUEID=qd4.QUEUEID     WHERE (wot4.THD_WOID=wot4.WORKORDERID) and wo4.CREATEDTIME >= fromDate AND wo4.CREATEDTIME <= toDate and wos4.PRIORITYID=(wos0.PRIORITYID) AND woq4.QUEUEID=(woq2.QUEUEID) and  std4.STATUSNAME = 'Closed') ELSE 0 END '% of calls created & completed within sla', "
                +"CASE WHEN (SELECT COUNT(wo.WORKORDERID) FROM WorkOrder_Threaded wot INNER JOIN WorkOrder wo ON wot.WORKORDERID=wo.WORKORDERID LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID WHERE   std.STATUSNAME = 'Closed' AND (wot.THD_WOID=wot.WORKORDERID) AND wo.CREATEDTIME >= fromDate AND wo.CREATEDTIME <= toDate AND wos.PRIORITYID=(wos0.PRIORITYID)) >0 THEN (SELECT count(wo3.WORKORDERID)  FROM WorkOrder_Threaded wot3 INNER JOIN WorkOrder wo3 ON wot3.WORKORDERID=wo3.WORKORDERID LEFT JOIN WorkOrderStates wos3 ON wo3.WORKORDERID=wos3.WORKORDERID LEFT JOIN StatusDefinition std3 ON wos3.STATUSID=std3.STATUSID LEFT JOIN WorkOrder_Queue woq3 ON wo3.WORKORDERID=woq3.WORKORDERID LEFT JOIN QueueDefinition qd3 ON woq3.QUEUEID=qd3.QUEUEID     WHERE   std3.STATUSNAME = 'Closed'  AND wos3.ISOVERDUE = '1'  and wot3.THD_WOID=wot3.WORKORDERID and wo3.CREATEDTIME >= fromDate AND wo3.CREATEDTIME <= toDate and wos3.PRIORITYID=(wos0.PRIORITYID) AND woq3.QUEUEID=(woq2.QUEUEID)) * 100 / (select count(wo4.workorderid) from workorder_threaded wot4 INNER JOIN workorder wo4 on wo4.workorderid=wot4.workorderid left join workorderstates wos4 on wos4.workorderid=wo4.workorderid LEFT JOIN WorkOrder_Queue woq4 ON wo4.WORKORDERID=woq4.WORKORDERID LEFT JOIN QueueDefinition qd4 ON woq4.QUEUEID=qd4.QUEUEID     WHERE  wos4.statusid=3 AND (wot4.THD_WOID=wot4.WORKORDERID) and wo4.CREATEDTIME >= fromDate AND wo4.CREATEDTIME <= toDate and wos4.PRIORITYID=(wos0.PRIORITYID) AND woq4.QUEUEID=(woq2.QUEUEID)) ELSE 0 END '%of calls  created and completed exceeding SLA' "
                +"FROM WorkOrder_Threaded wot2 INNER JOIN WorkOrder wo2 ON wot2.WORKORDERID=wo2.WORKORDERID LEFT JOIN WorkOrderStates wos0 ON wos0.workorderid=wo2.workorderid LEFT JOIN PRIORITYDEFINITION priorityDef  ON priorityDef.PRIORITYID=wos0.PRIORITYID  LEFT JOIN WorkOrder_Queue woq2 ON wo2.WORKORDERID=woq2.WORKORDERID LEFT JOIN QueueDefinition qd2 ON woq2.QUEUEID=qd2.QUEUEID   WHERE (wot2.THD_WOID=wot2.WORKORDERID)  AND wos0.PRIORITYID IS NOT NULL  and wo2.CREATEDTIME >= fromDate AND wo2.CREATEDTIME <= toDate and priorityDef.PRIORITYNAME is not null and qd2.QUEUENAME is not null  GROUP BY qd2.QUEUENAME ,priorityDef.PRIORITYNAME,wos0.PRIORITYID, woq2.QUEUEID \nORDER BY qd2.QUEUENAME ,priorityDef.PRIORITYNAME";
				
		// The query text is returned as built. Both the outer query and the subqueries still
		// contain the window tokens.
		return sqlString;
	}
	
	
	
	/**
	 * Counts work orders created in each calendar month of roughly the last year. Beside that
	 * count, it shows how many work orders have a completion time in the same year and month name.
	 * The window is relative to CURDATE() when the query runs, not to the fromDate and toDate
	 * tokens.
	 */
	@Override
	public String getCountofRequestCreatedAndCompletedByYearAndMonth() {
	
		// CREATEDTIME is in milliseconds, so dividing by 1000 gives the seconds that FROM_UNIXTIME
		// expects; for example, 1,500,000 ms becomes 1500 s. The window test is strict: a creation
		// time must be later than midnight of the date one year before today. In the 'Completed'
		// subquery, completedtime > 0 skips work orders that have no completion time. The
		// subquery's date-window condition reads the outer row's CREATEDTIME, so completed orders
		// are matched only by completion year and month name.
		String sqlString="select YEAR(FROM_UNIXTIME(wo.CREATEDTIME/1000)) Year, monthname(from_unixtime(wo.CREATEDTIME/1000))  'Month' , count(wo.workorderid) 'created',"
                        +"(SELECT count(workorderid) from workorder wo_comp where wo_comp.completedtime>0 and from_unixtime(wo.CREATEDTIME/1000) > DATE_SUB( CURDATE( ) ,INTERVAL 1 YEAR ) and YEAR(FROM_UNIXTIME(wo_comp.COMPLETEDTIME/1000))=YEAR(FROM_UNIXTIME(wo.CREATEDTIME/1000)) AND  monthname(from_unixtime(wo_comp.COMPLETEDTIME/1000))= monthname(from_unixtime(wo.CREATEDTIME/1000))) 'Completed'"
                        +" FROM workorder wo LEFT JOIN WorkOrderStates wos ON wo.WORKORDERID=wos.WORKORDERID LEFT JOIN StatusDefinition std ON wos.STATUSID=std.STATUSID where from_unixtime(wo.CREATEDTIME/1000) > DATE_SUB( CURDATE( ) ,INTERVAL 1 YEAR )  group by YEAR(FROM_UNIXTIME(wo.CREATEDTIME/1000)),monthname(from_unixtime(wo.CREATEDTIME/1000))  \n" + 
                        "order by 1 desc";
	   // order by 1 desc sorts on the Year column only, newest year first. The order of months
	   // within one year is not fixed by this clause.
	   return sqlString;		
	}
	
	
	/**
	 * Counts completed work orders per queue in buckets of resolution time. Resolution time is
	 * COMPLETEDTIME minus CREATEDTIME in milliseconds. The WHERE clause keeps only work orders
	 * with a completion time set and a creation time between the two tokens. 'Total' counts only
	 * positive durations. A zero or negative duration therefore lands in no bucket and is not in
	 * the total either.
	 */
	@Override
	public String getClosedWithinRangeByGroup() {		
		
		// Hour buckets divide by 3,600,000 ms, and MySQL's / keeps the fraction. A 30-minute
		// duration is 0.5 and counts as '< 1 hr'; exactly one hour is 1.0 and still counts as '< 1
		// hr', since the upper bound is inclusive. 90 minutes is 1.5 and lands in '1-4 hrs'. '1-2
		// days' mixes units: more than 24 hours and at most 2 days, where days divide by
		// 86,400,000 ms. A 36-hour duration is 1.5 days and lands there. Day buckets after that
		// are open below and closed above, up to '45+ days' for anything over 45 days.
		String sqlString="SELECT  QueueDefinition.QUEUENAME 'Group',  "
                +"sum(CASE WHEN  (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME) > 0 THEN 1 ELSE 0 END) 'Total',  "
				+"sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000)>0 AND "  
				+ " (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000) <= 1 THEN 1 ELSE 0 END) '< 1 hr',  "
				+"sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000) > 1 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000) <= 4  THEN 1 ELSE 0 END ) '1-4 hrs', "
				+"sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000) > 4 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000) <= 8  THEN 1 ELSE 0 END ) '4-8 hrs', "
				+"sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000) > 8 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000) <= 12  THEN 1 ELSE 0 END ) '8-12 hrs', "
				+"sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000) > 12 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000) <= 24  THEN 1 ELSE 0 END ) '12-24 hrs', "
				+"sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(60*60*1000) > 24 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000) <= 2  THEN 1 ELSE 0 END ) '1-2 days', "
				+"sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000) > 2 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000) <= 5  THEN 1 ELSE 0 END ) '2-5 days', "
				+"sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000) > 5 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000) <= 10  THEN 1 ELSE 0 END ) '5-10 days', "
				+"sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000) > 10 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000) <= 20  THEN 1 ELSE 0 END ) '10-20 days', "
				+"sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000) > 20 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000) <= 30  THEN 1 ELSE 0 END ) '20-30 days', "
				+"sum(CASE WHEN (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000) > 30 AND (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000) <= 45  THEN 1 ELSE 0 END ) '30-45 days', "
				+"sum(CASE WHEN  (WORKORDER.COMPLETEDTIME - WORKORDER.CREATEDTIME)/(24*60*60*1000) >45 THEN 1 ELSE 0 END) '45+ days' "
				+"FROM WorkOrder  "
				+"LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID = WorkOrderStates.WORKORDERID  "
				+"LEFT JOIN WorkOrder_Queue ON WorkOrder.WORKORDERID = WorkOrder_Queue.WORKORDERID   "
				+"LEFT JOIN QueueDefinition ON WorkOrder_Queue.QUEUEID = QueueDefinition.QUEUEID  "
				+"WHERE  WORKORDER.COMPLETEDTIME>0 AND WorkOrder.CREATEDTIME >=fromDate   AND  WorkOrder.CREATEDTIME <=toDate  "
				+"GROUP BY QueueDefinition.QUEUENAME \n" +
				"ORDER BY 1 asc";
		// GROUP BY QueueDefinition.QUEUENAME puts every work order without a queue into one row
		// whose group name is NULL. MySQL sorts NULL first in ascending order, so that row leads
		// the result.
		return sqlString;
		
	}
	
	/**
	 * This query has no date window and no window tokens, so it counts every work order ever
	 * created. Grouping by month name alone merges the same month from different years into one
	 * row.
	 */
	@Override
	public String getRequestCreatedbyHour() {		
		
		// HOUR returns 0 to 23, and each slot after the first is open below and closed above. Hour 3 counts in
		// '0:0 to 3:0 hrs' and hour 6 in '3:00 to 6:00 hrs'. Hours 22 and 23 fall in the last
		// slot. Hour 0 falls in the first slot. FROM_UNIXTIME converts in the session time zone, so the
		// slot a work order lands in depends on that setting. Rows are ordered by month number,
		// not alphabetically by month name.
		String sqlString="select monthname(from_unixtime(wo.CREATEDTIME/1000)) 'Month',"
                        +"sum(CASE WHEN HOUR(from_unixtime(wo.CREATEDTIME/1000))>=0 AND  HOUR(from_unixtime(wo.CREATEDTIME/1000)) <= 3 THEN 1 ELSE 0 END) '0:0 to 3:0 hrs',"
                        +"sum(CASE WHEN HOUR(from_unixtime(wo.CREATEDTIME/1000))>3 AND  HOUR(from_unixtime(wo.CREATEDTIME/1000)) <= 6 THEN 1 ELSE 0 END) '3:00 to 6:00 hrs',"
                        +"sum(CASE WHEN HOUR(from_unixtime(wo.CREATEDTIME/1000))>6 AND  HOUR(from_unixtime(wo.CREATEDTIME/1000)) <= 9 THEN 1 ELSE 0 END) '6:00 to 9:00 hrs',"
                        +"sum(CASE WHEN HOUR(from_unixtime(wo.CREATEDTIME/1000))>9 AND  HOUR(from_unixtime(wo.CREATEDTIME/1000)) <= 12 THEN 1 ELSE 0 END) '9:00 to 12:00 hrs',"
                        +"sum(CASE WHEN HOUR(from_unixtime(wo.CREATEDTIME/1000))>12 AND  HOUR(from_unixtime(wo.CREATEDTIME/1000)) <= 15 THEN 1 ELSE 0 END) '12:00 to 15:00 hrs',"
                        +"sum(CASE WHEN HOUR(from_unixtime(wo.CREATEDTIME/1000))>15 AND  HOUR(from_unixtime(wo.CREATEDTIME/1000)) <= 18 THEN 1 ELSE 0 END) '15:00 to 18:00 hrs',"
                        +"sum(CASE WHEN HOUR(from_unixtime(wo.CREATEDTIME/1000))>18 AND  HOUR(from_unixtime(wo.CREATEDTIME/1000)) <= 21 THEN 1 ELSE 0 END) '18:00 to 21:00 hrs',"
                        +"sum(CASE WHEN HOUR(from_unixtime(wo.CREATEDTIME/1000))>21 AND  HOUR(from_unixtime(wo.CREATEDTIME/1000)) <= 24 THEN 1 ELSE 0 END) '21:00 to 24:00 hrs'"
                        +" from workorder wo group by monthname(from_unixtime(wo.CREATEDTIME/1000)) \n" + 
                        "order by month(from_unixtime(wo.CREATEDTIME/1000))";
		// The eight slots cover hours 0 to 23 without overlap, so the slot totals in a row add up
		// to the number of work orders created in that month.
		return sqlString;
		
	}
	
	/**
	 * Builds a status breakdown per impact level for work orders created between the two tokens.
	 * Each measure is a derived table that counts work orders per IMPACTID, and each is joined to
	 * the inbound counts by IMPACTID. Only impact ids that have inbound work orders produce rows.
	 * Every measure except the inbound total is LEFT JOINed, so an impact with no orders in a
	 * state shows NULL rather than 0 in that column.
	 */
	@Override
	public String getRequestCountinStatusByImpact() {		
		

		// The RIGHT JOIN keeps every inbound IMPACTID, so orders whose impact id has no
		// ImpactDefinition row, or is null, still appear, with a NULL impact name. Closed means
		// ISPENDING=0; Open is ISPENDING=1 with STATUSSTOPCLOCK=0; On Hold is ISPENDING=1 with
		// STATUSSTOPCLOCK=1; Resolved matches the status name; Awaiting User Response is
		// NOTIFICATIONSTATUS 'TECH_REPLY'. 'Closed %' multiplies before dividing: 30 closed of 120
		// inbound gives 25.0000. The SLA percentages divide first: 1 of 3 gives 0.3333, then
		// 33.3300.
		String sqlString="SELECT ImpactDefinition.NAME 'Impact',InProgressTable.INPROGRESS 'Open',OnHoldTable.ONHOLD 'On Hold',"
                        +"ResolvedTable.RESOLVED 'Resolved',"
                        +"    CompletedTable.COMPLETED 'Closed',PendingTable.PENDINGRESPONSE 'Awaiting User Response',"
                        +"    InboundTable.INBOUND 'TotalCount',    "
                        +"( (CompletedTable.COMPLETED*100)/InboundTable.INBOUND)  'Closed %',"
                        +"SlaViolatedTable.SLA_VIOLATED 'SLA Violated Count' ,"
                        +"( (SlaViolatedTable.SLA_VIOLATED/CompletedTable.COMPLETED)*100 )  'SLA Violated %' ,"
			 		    +"SlaNotViolatedTable.SLA_NOT_VIOLATED 'SLA Not Violated',"
			             +"( (SlaNotViolatedTable.SLA_NOT_VIOLATED/CompletedTable.COMPLETED)*100 )  '% SLA Not Violated' "
			             +"     "
			             +"FROM ImpactDefinition "
			             +" RIGHT JOIN ( SELECT  WorkOrderStates.IMPACTID, COUNT(WorkOrder.WORKORDERID) 'INBOUND' FROM WorkOrder "
			             +" LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID "
			             +" WHERE  WorkOrder.CREATEDTIME >= fromDate AND WorkOrder.CREATEDTIME <= toDate GROUP BY  WorkOrderStates.IMPACTID ) AS InboundTable ON  InboundTable.IMPACTID = ImpactDefinition.IMPACTID "
			             +"LEFT JOIN( SELECT  WorkOrderStates.IMPACTID, COUNT(WorkOrder.WORKORDERID) 'COMPLETED' FROM WorkOrder "
			             +" LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID "
			             +" LEFT JOIN STATUSDEFINITION ON STATUSDEFINITION.STATUSID=WorkOrderStates.STATUSID" 
			             +" WHERE  WorkOrder.CREATEDTIME >= fromDate AND WorkOrder.CREATEDTIME <= toDate AND STATUSDEFINITION.ISPENDING=0 GROUP BY WorkOrderStates.IMPACTID ) AS CompletedTable ON InboundTable.IMPACTID = CompletedTable.IMPACTID "
			             +"LEFT JOIN( SELECT WorkOrderStates.IMPACTID, COUNT(WorkOrder.WORKORDERID) 'INPROGRESS' FROM WorkOrder "
			             +" LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID "
			             +" LEFT JOIN STATUSDEFINITION ON STATUSDEFINITION.STATUSID=WorkOrderStates.STATUSID " 
			             +"WHERE  WorkOrder.CREATEDTIME >= fromDate AND WorkOrder.CREATEDTIME <= toDate AND STATUSDEFINITION.ISPENDING=1 AND STATUSDEFINITION.STATUSSTOPCLOCK=0 GROUP BY WorkOrderStates.IMPACTID ) AS InProgressTable ON InboundTable.IMPACTID = InProgressTable.IMPACTID "
			             +"LEFT JOIN( SELECT WorkOrderStates.IMPACTID, COUNT(WorkOrder.WORKORDERID) 'ONHOLD' FROM WorkOrder "
			             +" LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID "
			             +" LEFT JOIN STATUSDEFINITION ON STATUSDEFINITION.STATUSID=WorkOrderStates.STATUSID "
			             +"WHERE  WorkOrder.CREATEDTIME >= fromDate AND WorkOrder.CREATEDTIME <= toDate AND STATUSDEFINITION.ISPENDING=1 AND STATUSDEFINITION.STATUSSTOPCLOCK=1 GROUP BY WorkOrderStates.IMPACTID ) AS OnHoldTable ON InboundTable.IMPACTID = OnHoldTable.IMPACTID "
			             +"LEFT JOIN( SELECT WorkOrderStates.IMPACTID, COUNT(WorkOrder.WORKORDERID) 'RESOLVED' FROM WorkOrder "
			             +" LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID "
				         +" LEFT JOIN STATUSDEFINITION ON STATUSDEFINITION.STATUSID=WorkOrderStates.STATUSID " 
				         +"WHERE  WorkOrder.CREATEDTIME >= fromDate AND WorkOrder.CREATEDTIME <= toDate AND STATUSDEFINITION.STATUSNAME = 'Resolved' GROUP BY WorkOrderStates.IMPACTID ) AS ResolvedTable ON InboundTable.IMPACTID = ResolvedTable.IMPACTID "
				        +"LEFT JOIN( SELECT WorkOrderStates.IMPACTID, COUNT(WorkOrder.WORKORDERID) 'PENDINGRESPONSE' FROM WorkOrder "
			            +" LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID "
			            +" WHERE  WorkOrder.CREATEDTIME >= fromDate AND WorkOrder.CREATEDTIME <= toDate AND WorkOrderStates.NOTIFICATIONSTATUS='TECH_REPLY' GROUP BY WorkOrderStates.IMPACTID ) AS PendingTable ON InboundTable.IMPACTID = PendingTable.IMPACTID "
			            +"LEFT JOIN(SELECT WorkOrderStates.IMPACTID,COUNT(WorkOrder.WORKORDERID) 'SLA_VIOLATED' FROM WorkOrder "
			            +"LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID "
			            +"WHERE WorkOrder.CREATEDTIME >= fromDate AND WorkOrder.CREATEDTIME <= toDate AND WorkOrderStates.ISOVERDUE = 1 GROUP BY WorkOrderStates.IMPACTID ) AS SlaViolatedTable ON InboundTable.IMPACTID = SlaViolatedTable.IMPACTID "
			            +"LEFT JOIN(SELECT WorkOrderStates.IMPACTID,COUNT(WorkOrder.WORKORDERID) 'SLA_NOT_VIOLATED' FROM WorkOrder "
			            +"LEFT JOIN WorkOrderStates ON WorkOrder.WORKORDERID=WorkOrderStates.WORKORDERID "
			            +"WHERE WorkOrder.CREATEDTIME >= fromDate AND WorkOrder.CREATEDTIME <= toDate AND WorkOrderStates.ISOVERDUE = 0 GROUP BY WorkOrderStates.IMPACTID ) AS SlaNotViolatedTable ON InboundTable.IMPACTID = SlaNotViolatedTable.IMPACTID \n" + 
			            "ORDER BY  InboundTable.IMPACTID";
		// The SLA violated and not-violated counts are not limited to closed orders, but their
		// percentages divide by the closed count. Rows are sorted by numeric impact id, not by
		// impact name.
		return sqlString;		
	}
	
	/**
	 * Counts pending work orders per queue and splits them by age in days. The INNER JOIN on
	 * WORKORDERSTATES drops any work order without a state row. The status filter keeps any status
	 * that StatusDefinition flags with ISPENDING=1. There is no creation-date window, so every
	 * pending order is counted whatever its age.
	 */
	@Override
	public String getPendingRequestAgeByGroup() {		
		
		// DATEDIFF(now(), created) compares calendar dates only, so an order created late
		// yesterday is already 1 day old. COUNT(CASE ... ELSE NULL) counts only the rows where the
		// CASE yields 1. An order 7 days old lands in '5 - 10 Days'; one exactly 2 days old lands
		// in '0 - 2 Days'. A creation time in the future gives a negative DATEDIFF, which also
		// falls in '0 - 2 Days'. The six age buckets cover every age without overlap, so they add
		// up to 'Total Pending Count'.
		String sqlString="SELECT QUEUEDEFINITION.QUEUENAME,COUNT(WORKORDER.WORKORDERID) 'Total Pending Count',"
			        +"COUNT(CASE WHEN DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 2 THEN 1 ELSE NULL END) '0 - 2 Days',"
			        +"COUNT(CASE WHEN DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 5 and DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 2 THEN 1 ELSE NULL END) '2 - 5 Days', "
			        +"COUNT(CASE WHEN DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 10 and DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 5 THEN 1 ELSE NULL END) '5 - 10 Days', "
			        +"COUNT(CASE WHEN DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 15 and DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 10 THEN 1 ELSE NULL END) '10 - 15 Days', "
			        +"COUNT(CASE WHEN DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 30 and DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 15 THEN 1 ELSE NULL END) '15 - 30 Days', "
			        +"COUNT(CASE when DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 30 THEN 1 ELSE NULL END) 'More than 30 Days' "
			        +"FROM WORKORDER INNER JOIN WORKORDERSTATES on WORKORDERSTATES.WORKORDERID = WORKORDER.WORKORDERID "
			        +"LEFT JOIN STATUSDEFINITION on STATUSDEFINITION.STATUSID = WORKORDERSTATES.STATUSID "
			        +"LEFT JOIN WORKORDER_QUEUE ON WORKORDER.WORKORDERID = WORKORDER_QUEUE.WORKORDERID "
			        +"LEFT JOIN QUEUEDEFINITION ON QUEUEDEFINITION.QUEUEID=WORKORDER_QUEUE.QUEUEID "
			        +"WHERE WORKORDERSTATES.STATUSID IN ( Select STATUSID from StatusDefinition where ISPENDING=1) GROUP BY QUEUEDEFINITION.QUEUENAME \n" + 
			        "ORDER BY QUEUEDEFINITION.QUEUENAME";
		return sqlString;		
	}
	
	/**
	 * Same pending-age buckets, grouped by the category set on the work order's state row. Orders
	 * with no category, or with a category id missing from CATEGORYDEFINITION, share one row with
	 * a NULL name.
	 */
	@Override
	public String getPendingRequestAgeByCategory() {		
		
		// The LEFT JOIN to STATUSDEFINITION adds no columns; which orders count as pending is
		// decided only by the IN subquery on StatusDefinition. The ORDER BY sorts by category
		// name, with the NULL row first.
		String sqlString="SELECT CATEGORYDEFINITION.CATEGORYNAME,COUNT(WORKORDER.WORKORDERID) 'Total Pending Count',"
			        +"COUNT(CASE WHEN DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 2 THEN 1 ELSE NULL END) '0 - 2 Days',"
			        +"COUNT(CASE WHEN DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 5 and DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 2 THEN 1 ELSE NULL END) '2 - 5 Days', "
			        +"COUNT(CASE WHEN DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 10 and DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 5 THEN 1 ELSE NULL END) '5 - 10 Days', "
			        +"COUNT(CASE WHEN DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 15 and DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 10 THEN 1 ELSE NULL END) '10 - 15 Days', "
			        +"COUNT(CASE WHEN DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 30 and DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 15 THEN 1 ELSE NULL END) '15 - 30 Days', "
			        +"COUNT(CASE when DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 30 THEN 1 ELSE NULL END) 'More than 30 Days' "
			        +"FROM WORKORDER INNER JOIN WORKORDERSTATES on WORKORDERSTATES.WORKORDERID = WORKORDER.WORKORDERID "
			        +"LEFT JOIN STATUSDEFINITION on STATUSDEFINITION.STATUSID = WORKORDERSTATES.STATUSID  "
			        +"LEFT JOIN CATEGORYDEFINITION ON WORKORDERSTATES.CATEGORYID=CATEGORYDEFINITION.CATEGORYID "
			        +"WHERE WORKORDERSTATES.STATUSID IN ( Select STATUSID from StatusDefinition where ISPENDING=1) GROUP BY CATEGORYDEFINITION.CATEGORYNAME \n" + 
			        "ORDER BY CATEGORYDEFINITION.CATEGORYNAME";
		return sqlString;		
	}
	
	/**
	 * Same pending-age buckets, grouped by the owner's first name taken from AAAUSER through
	 * OWNERID. Unassigned orders fall into a NULL-name row. Two technicians who share a first name
	 * are merged into one row, because grouping is by name and not by user id.
	 */
	@Override
	public String getPendingRequestAgeByTechnician() {		
		
		// The bucket conditions repeat the group report's exactly. If a boundary changes, change
		// it in all four pending-age queries so their columns still line up.
		String sqlString="SELECT AAAUSER.FIRST_NAME,COUNT(WORKORDER.WORKORDERID) 'Total Pending Count',"
			        +"COUNT(CASE WHEN DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 2 THEN 1 ELSE NULL END) '0 - 2 Days',"
			        +"COUNT(CASE WHEN DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 5 and DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 2 THEN 1 ELSE NULL END) '2 - 5 Days', "
			        +"COUNT(CASE WHEN DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 10 and DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 5 THEN 1 ELSE NULL END) '5 - 10 Days', "
			        +"COUNT(CASE WHEN DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 15 and DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 10 THEN 1 ELSE NULL END) '10 - 15 Days', "
			        +"COUNT(CASE WHEN DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 30 and DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 15 THEN 1 ELSE NULL END) '15 - 30 Days', "
			        +"COUNT(CASE when DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 30 THEN 1 ELSE NULL END) 'More than 30 Days' "
			        +"FROM WORKORDER INNER JOIN WORKORDERSTATES on WORKORDERSTATES.WORKORDERID = WORKORDER.WORKORDERID "
			        +"LEFT JOIN STATUSDEFINITION on STATUSDEFINITION.STATUSID = WORKORDERSTATES.STATUSID  "
			        +"LEFT JOIN AAAUSER ON WORKORDERSTATES.OWNERID=AAAUSER.USER_ID "
			        +"WHERE WORKORDERSTATES.STATUSID IN ( Select STATUSID from StatusDefinition where ISPENDING=1) GROUP BY AAAUSER.FIRST_NAME \n" + 
			        "ORDER BY AAAUSER.FIRST_NAME";
		return sqlString;		
	}
	
	/**
	 * Same pending-age buckets, grouped by the priority name set on the work order's state row.
	 * Orders with no priority share one row with a NULL name, which sorts first.
	 */
	@Override
	public String getPendingRequestAgeByPriority() {		
		
		// The priority comes from WORKORDERSTATES.PRIORITYID through a LEFT JOIN, so a priority id
		// with no PRIORITYDEFINITION row is also counted under the NULL name.
		String sqlString="SELECT PRIORITYDEFINITION.PRIORITYNAME,COUNT(WORKORDER.WORKORDERID) 'Total Pending Count',"
			        +"COUNT(CASE WHEN DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 2 THEN 1 ELSE NULL END) '0 - 2 Days',"
			        +"COUNT(CASE WHEN DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 5 and DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 2 THEN 1 ELSE NULL END) '2 - 5 Days', "
			        +"COUNT(CASE WHEN DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 10 and DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 5 THEN 1 ELSE NULL END) '5 - 10 Days', "
			        +"COUNT(CASE WHEN DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 15 and DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 10 THEN 1 ELSE NULL END) '10 - 15 Days', "
			        +"COUNT(CASE WHEN DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) <= 30 and DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 15 THEN 1 ELSE NULL END) '15 - 30 Days', "
			        +"COUNT(CASE when DATEDIFF(now(), FROM_UNIXTIME(WORKORDER.CREATEDTIME/1000)) > 30 THEN 1 ELSE NULL END) 'More than 30 Days' "
			        +"FROM WORKORDER INNER JOIN WORKORDERSTATES on WORKORDERSTATES.WORKORDERID = WORKORDER.WORKORDERID "
			        +"LEFT JOIN STATUSDEFINITION on STATUSDEFINITION.STATUSID = WORKORDERSTATES.STATUSID  "
			        +"LEFT JOIN PRIORITYDEFINITION ON WORKORDERSTATES.PRIORITYID=PRIORITYDEFINITION.PRIORITYID "
			        +"WHERE WORKORDERSTATES.STATUSID IN ( Select STATUSID from StatusDefinition where ISPENDING=1) GROUP BY PRIORITYDEFINITION.PRIORITYNAME \n" + 
			        "ORDER BY PRIORITYDEFINITION.PRIORITYNAME";
		return sqlString;		
	}

	}
