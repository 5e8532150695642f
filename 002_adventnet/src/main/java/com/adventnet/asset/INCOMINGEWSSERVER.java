package com.adventnet.asset;

/**
* This class discribes the table IncomingEWSServer
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class INCOMINGEWSSERVER 
{

	/** constructor */
	private INCOMINGEWSSERVER()
	{
	}

	/** the table name */
	 public static final String TABLE="IncomingEWSServer";

	/** The column name ID*/
	public static final String ID="ID";
	/** The index of the column ID*/
	public static final int ID_IDX=1;

	/** The column name SERVERURL*/
	public static final String SERVERURL="SERVERURL";
	/** The index of the column SERVERURL*/
	public static final int SERVERURL_IDX=2;

	/** The column name EMAILID*/
	public static final String EMAILID="EMAILID";
	/** The index of the column EMAILID*/
	public static final int EMAILID_IDX=3;

	/** The column name USERNAME*/
	public static final String USERNAME="USERNAME";
	/** The index of the column USERNAME*/
	public static final int USERNAME_IDX=4;

	/** The column name USERPWD*/
	public static final String USERPWD="USERPWD";
	/** The index of the column USERPWD*/
	public static final int USERPWD_IDX=5;

	/** The column name ISENABLED*/
	public static final String ISENABLED="ISENABLED";
	/** The index of the column ISENABLED*/
	public static final int ISENABLED_IDX=6;

	/** The column name ISRUNNING*/
	public static final String ISRUNNING="ISRUNNING";
	/** The index of the column ISRUNNING*/
	public static final int ISRUNNING_IDX=7;

	/** The column name HELPDESKID*/
	public static final String HELPDESKID="HELPDESKID";
	/** The index of the column HELPDESKID*/
	public static final int HELPDESKID_IDX=8;

}
