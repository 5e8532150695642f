package com.adventnet.asset;

/**
* This class discribes the table IncomingMailServer
* 
* It contains all the column name variables for the table, its column index and 
* table name to get information about it
*/
public final class INCOMINGMAILSERVER 
{

	/** constructor */
	private INCOMINGMAILSERVER()
	{
	}

	/** the table name */
	 public static final String TABLE="IncomingMailServer";

	/** The column name SERVERID*/
	public static final String SERVERID="SERVERID";
	/** The index of the column SERVERID*/
	public static final int SERVERID_IDX=1;

	/** The column name HOSTNAME*/
	public static final String HOSTNAME="HOSTNAME";
	/** The index of the column HOSTNAME*/
	public static final int HOSTNAME_IDX=2;

	/** The column name USERNAME*/
	public static final String USERNAME="USERNAME";
	/** The index of the column USERNAME*/
	public static final int USERNAME_IDX=3;

	/** The column name USERPWD*/
	public static final String USERPWD="USERPWD";
	/** The index of the column USERPWD*/
	public static final int USERPWD_IDX=4;

	/** The column name RETAINMAIL*/
	public static final String RETAINMAIL="RETAINMAIL";
	/** The index of the column RETAINMAIL*/
	public static final int RETAINMAIL_IDX=5;

	/** The column name PORTID*/
	public static final String PORTID="PORTID";
	/** The index of the column PORTID*/
	public static final int PORTID_IDX=6;

	/** The column name ISENABLED*/
	public static final String ISENABLED="ISENABLED";
	/** The index of the column ISENABLED*/
	public static final int ISENABLED_IDX=7;

	/** The column name ISRUNNING*/
	public static final String ISRUNNING="ISRUNNING";
	/** The index of the column ISRUNNING*/
	public static final int ISRUNNING_IDX=8;

	/** The column name HELPDESKID*/
	public static final String HELPDESKID="HELPDESKID";
	/** The index of the column HELPDESKID*/
	public static final int HELPDESKID_IDX=9;

}
