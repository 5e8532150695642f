package com.adventnet.asset;

/**
* This class discribes the table HelpDeskOwners
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class HELPDESKOWNERS 
{

	/** constructor */
	private HELPDESKOWNERS()
	{
	}

	/** the table name */
	 public static final String TABLE="HelpDeskOwners";

	/** The column name ID*/
	public static final String ID="ID";
	/** The index of the column ID*/
	public static final int ID_IDX=1;

	/** The column name HELPDESKID*/
	public static final String HELPDESKID="HELPDESKID";
	/** The index of the column HELPDESKID*/
	public static final int HELPDESKID_IDX=2;

	/** The column name OWNEDBY*/
	public static final String OWNEDBY="OWNEDBY";
	/** The index of the column OWNEDBY*/
	public static final int OWNEDBY_IDX=3;

}
