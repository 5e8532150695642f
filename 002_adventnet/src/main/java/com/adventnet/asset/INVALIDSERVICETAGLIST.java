package com.adventnet.asset;

/**
* This class discribes the table InvalidServiceTagList
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class INVALIDSERVICETAGLIST 
{

	/** constructor */
	private INVALIDSERVICETAGLIST()
	{
	}

	/** the table name */
	 public static final String TABLE="InvalidServiceTagList";

	/** The column name INVALIDSERVICETAGID*/
	public static final String INVALIDSERVICETAGID="INVALIDSERVICETAGID";
	/** The index of the column INVALIDSERVICETAGID*/
	public static final int INVALIDSERVICETAGID_IDX=1;

	/** The column name SERVICETAG*/
	public static final String SERVICETAG="SERVICETAG";
	/** The index of the column SERVICETAG*/
	public static final int SERVICETAG_IDX=2;

	/** The column name HELPDESKID*/
	public static final String HELPDESKID="HELPDESKID";
	/** The index of the column HELPDESKID*/
	public static final int HELPDESKID_IDX=3;

}
