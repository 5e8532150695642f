package com.adventnet.asset;

/**This class holds the definition for the table ReportScheduleTask.
 * </p> ReportScheduleTask
 * 
 **/

public final class REPORTSCHEDULETASK
{
	/**
	 * Private constructor; constants only.
	 */
	private REPORTSCHEDULETASK()
	{
	}

	public static final String TABLE = "ReportScheduleTask";

	/**
	* <p> ReportScheduleTask
	* <br> Type : BIGINT
	* <br> PrimaryKey :
	**/
	public static final String TASKID =  "TASKID" ;

	public static final int   TASKID_IDX = 1;

	/**
	* <p> Scheduled Task varies based on instance name, so this is added to distinguish which product it belongs to.
	* <br> Type : VARCHAR
	**/
	public static final String INSTANCE_ID =  "INSTANCE_ID" ;

	/**
	 * INSTANCE_ID keeps tasks of different products apart, so lookups by schedule should filter on
	 * it as well.
	 */
	public static final int   INSTANCE_ID_IDX = 2;

	/**
	* <p> ReportScheduleTask
	* <br> Type : VARCHAR
	**/
	public static final String SCHEDULENAME =  "SCHEDULENAME" ;

	public static final int   SCHEDULENAME_IDX = 3;

	/**
	* <p> Saved Report ID From ReportFilter table
	* <br> Type : BIGINT
	* <br> ForeignKey : ReportFilter.REPORTID
	**/
	public static final String REPORTID =  "REPORTID" ;

	/**
	 * REPORTID must exist in ReportFilter and REPORT_TYPE in SavedReportType before a task can
	 * point at them.
	 */
	public static final int   REPORTID_IDX = 4;

	/**
	* <p> ReportScheduleTask
	* <br> Type : VARCHAR
	**/
	public static final String MAILID =  "MAILID" ;

	public static final int   MAILID_IDX = 5;

	/**
	* <p> Schedule Mail Subject
	* <br> Type : VARCHAR
	**/
	public static final String SUBJECT =  "SUBJECT" ;

	public static final int   SUBJECT_IDX = 6;

	/**
	* <p> Scheduler mail Message
	* <br> Type : TEXT
	**/
	public static final String MESSAGE =  "MESSAGE" ;

	public static final int   MESSAGE_IDX = 7;

	/**
	* <p> ReportScheduleTask
	* <br> Type : BIGINT
	**/
	public static final String OWNERID =  "OWNERID" ;

	public static final int   OWNERID_IDX = 8;

	/**
	* <p> ReportScheduleTask
	* <br> Type : INTEGER
	* <br> ForeignKey : SavedReportType.REPORT_TYPE
	**/
	public static final String REPORT_TYPE =  "REPORT_TYPE" ;

	public static final int   REPORT_TYPE_IDX = 9;

	/**
	* <p> For AM only
	* <br> Type : BIGINT
	**/
	public static final String HELPDESKID =  "HELPDESKID" ;

	/**
	 * Ten columns, indexed 1 to 10 in the order declared.
	 */
	public static final int   HELPDESKID_IDX = 10;

}
