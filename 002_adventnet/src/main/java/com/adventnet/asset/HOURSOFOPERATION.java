package com.adventnet.asset;

/**
* This class discribes the table HoursOfOperation
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class HOURSOFOPERATION 
{

	/** constructor */
	private HOURSOFOPERATION()
	{
	}

	/** the table name */
	 public static final String TABLE="HoursOfOperation";

	/** The column name HOURSOFOPERATIONID*/
	public static final String HOURSOFOPERATIONID="HOURSOFOPERATIONID";
	/** The index of the column HOURSOFOPERATIONID*/
	public static final int HOURSOFOPERATIONID_IDX=1;

	/** The column name OPERATIONALHOURSDEFID*/
	public static final String OPERATIONALHOURSDEFID="OPERATIONALHOURSDEFID";
	/** The index of the column OPERATIONALHOURSDEFID*/
	public static final int OPERATIONALHOURSDEFID_IDX=2;

	/** The column name STARTTIME*/
	public static final String STARTTIME="STARTTIME";
	/** The index of the column STARTTIME*/
	public static final int STARTTIME_IDX=3;

	/** The column name ENDTIME*/
	public static final String ENDTIME="ENDTIME";
	/** The index of the column ENDTIME*/
	public static final int ENDTIME_IDX=4;

}
