package com.adventnet.asset;

/**
* This class discribes the table IncomingMailAliases
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class INCOMINGMAILALIASES 
{

	/** constructor */
	private INCOMINGMAILALIASES()
	{
	}

	/** the table name */
	 public static final String TABLE="IncomingMailAliases";

	/** The column name SERVERID*/
	public static final String SERVERID="SERVERID";
	/** The index of the column SERVERID*/
	public static final int SERVERID_IDX=1;

	/** The column name ID*/
	public static final String ID="ID";
	/** The index of the column ID*/
	public static final int ID_IDX=2;

	/** The column name EMAILID*/
	public static final String EMAILID="EMAILID";
	/** The index of the column EMAILID*/
	public static final int EMAILID_IDX=3;

	/** The column name MODULENAME*/
	public static final String MODULENAME="MODULENAME";
	/** The index of the column MODULENAME*/
	public static final int MODULENAME_IDX=4;

}
