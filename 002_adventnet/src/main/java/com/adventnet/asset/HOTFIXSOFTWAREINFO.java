package com.adventnet.asset;

/**
* This class discribes the table HotFixSoftwareInfo
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class HOTFIXSOFTWAREINFO 
{

	/** constructor */
	private HOTFIXSOFTWAREINFO()
	{
	}

	/** the table name */
	 public static final String TABLE="HotFixSoftwareInfo";

	/** The column name HOTFIXID*/
	public static final String HOTFIXID="HOTFIXID";
	/** The index of the column HOTFIXID*/
	public static final int HOTFIXID_IDX=1;

	/** The column name SOFTWAREID*/
	public static final String SOFTWAREID="SOFTWAREID";
	/** The index of the column SOFTWAREID*/
	public static final int SOFTWAREID_IDX=2;

}
