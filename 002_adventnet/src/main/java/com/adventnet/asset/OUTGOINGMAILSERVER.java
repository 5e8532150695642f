/*
 * Names the OutgoingMailServer table and its six columns, each column name string paired with an
 * _IDX position from 1 to 6 in declaration order.
 */
package com.adventnet.asset;

public final class OUTGOINGMAILSERVER
{

	private OUTGOINGMAILSERVER()
	{
	}

	//Constants for table name
	public static final String TABLE = "OutgoingMailServer";
	
	//Constants for Column Names
	 public static final String SERVERID="SERVERID";
	 /**
	  * SERVERID is index 1 here, and OUTGOINGMAILALIASES also places its own SERVERID column at
	  * index 1.
	  */
	 public static final int SERVERID_IDX=1;
	 public static final String HOSTNAME="HOSTNAME";
	 public static final int HOSTNAME_IDX=2;
	 public static final String ALTERNATEHOSTNAME="ALTERNATEHOSTNAME";
	 public static final int ALTERNATEHOSTNAME_IDX=3;
	 public static final String PORTID="PORTID";
	 public static final int PORTID_IDX=4;
	 public static final String ISENABLED="ISENABLED";
	 public static final int ISENABLED_IDX=5;
	 public static final String HELPDESKID="HELPDESKID";
	 public static final int HELPDESKID_IDX=6;

}
