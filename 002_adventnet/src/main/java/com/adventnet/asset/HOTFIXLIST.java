package com.adventnet.asset;

/**
* This class discribes the table HotFixList
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class HOTFIXLIST 
{

	/** constructor */
	private HOTFIXLIST()
	{
	}

	/** the table name */
	 public static final String TABLE="HotFixList";

	/** The column name HOTFIXID*/
	public static final String HOTFIXID="HOTFIXID";
	/** The index of the column HOTFIXID*/
	public static final int HOTFIXID_IDX=1;

	/** The column name HOTFIXNAME*/
	public static final String HOTFIXNAME="HOTFIXNAME";
	/** The index of the column HOTFIXNAME*/
	public static final int HOTFIXNAME_IDX=2;

	/** The column name ISHOTFIX*/
	public static final String ISHOTFIX="ISHOTFIX";
	/** The index of the column ISHOTFIX*/
	public static final int ISHOTFIX_IDX=3;

	/** The column name DESCRIPTION*/
	public static final String DESCRIPTION="DESCRIPTION";
	/** The index of the column DESCRIPTION*/
	public static final int DESCRIPTION_IDX=4;

	/** The column name AUTOMODIFY*/
	public static final String AUTOMODIFY="AUTOMODIFY";
	/** The index of the column AUTOMODIFY*/
	public static final int AUTOMODIFY_IDX=5;

	/** The column name HELPDESKID*/
	public static final String HELPDESKID="HELPDESKID";
	/** The index of the column HELPDESKID*/
	public static final int HELPDESKID_IDX=6;

}
