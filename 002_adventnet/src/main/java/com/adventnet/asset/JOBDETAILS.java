package com.adventnet.asset;

/**
* This class discribes the table JobDetails
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class JOBDETAILS 
{

	/** constructor */
	private JOBDETAILS()
	{
	}

	/** the table name */
	 public static final String TABLE="JobDetails";

	/** The column name JOBID*/
	public static final String JOBID="JOBID";
	/** The index of the column JOBID*/
	public static final int JOBID_IDX=1;

	/** The column name MODULEID*/
	public static final String MODULEID="MODULEID";
	/** The index of the column MODULEID*/
	public static final int MODULEID_IDX=2;

	/** The column name STATUSID*/
	public static final String STATUSID="STATUSID";
	/** The index of the column STATUSID*/
	public static final int STATUSID_IDX=3;

	/** The column name UPDATEDTIME*/
	public static final String UPDATEDTIME="UPDATEDTIME";
	/** The index of the column UPDATEDTIME*/
	public static final int UPDATEDTIME_IDX=4;

	/** The column name INPUTJSON*/
	public static final String INPUTJSON="INPUTJSON";
	/** The index of the column INPUTJSON*/
	public static final int INPUTJSON_IDX=5;

}
