/*
 * Names the OutgoingMailAliases table and its four columns, each column name string paired with an
 * _IDX position from 1 to 4.
 */
package com.adventnet.asset;

public final class OUTGOINGMAILALIASES
{

	/**
	 * Only static constants live here, so construction is blocked.
	 */
	private OUTGOINGMAILALIASES()
	{
	}

	//Constants for table name
	public static final String TABLE = "OutgoingMailAliases";
	
	//Constants for Column Names
	 public static final String SERVERID="SERVERID";
	 public static final int SERVERID_IDX=1;
	 public static final String FROMEMAILID="FROMEMAILID";
	 public static final int FROMEMAILID_IDX=2;
	 public static final String SENDERNAME="SENDERNAME";
	 public static final int SENDERNAME_IDX=3;
	 public static final String MODULENAME="MODULENAME";
	 public static final int MODULENAME_IDX=4;

}
