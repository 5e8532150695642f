package com.adventnet.asset;

/**
 * Column names and 1-based positions for Custom_Schedule. Indexes run from SCHEDULE_ID at 1 to
 * ISSDPDEFAULT at 7 with no gaps.
 */
public final class CUSTOM_SCHEDULE {
	/**
	 * The constructor is private, so no instance is ever created and every member is a static
	 * constant.
	 */
	private CUSTOM_SCHEDULE() {
	}

	/**
	*Table Name
	*/
	public static final String TABLE="Custom_Schedule";

	/**
	*Holds the primary key value of row.
	**/
	public static final String SCHEDULE_ID="SCHEDULE_ID";
	public static final int SCHEDULE_ID_IDX	=	1;

	/**
	*This column specifies the fully qualified path of the ExecutorClass which will be used for executing the schedule
	**/
	public static final String EXECUTORCLASS="EXECUTORCLASS";
	public static final int EXECUTORCLASS_IDX	=	2;

	/**
	*This column specifies when the schedule has to be run. Expected values EVERYHOUR HOURLY DAILY WEEKLY MONTHLY YEARLY ONETIME (OR) ONDEMAND
	**/
	public static final String EXECUTION_TYPE="EXECUTION_TYPE";
	public static final int EXECUTION_TYPE_IDX	=	3;

	/**
	*This column hold the userid of the user who created the entry.
	**/
	public static final String CREATED_BY="CREATED_BY";
	public static final int CREATED_BY_IDX	=	4;

	/**
	*Holds the time in millisecond when the entry was created.
	**/
	public static final String CREATED_TIME="CREATED_TIME";
	public static final int CREATED_TIME_IDX	=	5;

	/**
	*This column specifies the fully qualified path of the wait for result class.
	**/
	public static final String RESULT="RESULT";
	public static final int RESULT_IDX	=	6;

	public static final String ISSDPDEFAULT="ISSDPDEFAULT";
	public static final int ISSDPDEFAULT_IDX	=	7;
}
