/*
 * Names the OutgoingEWSServer table and its eight columns, each column name string paired with an
 * _IDX position numbered 1 to 8 in declaration order.
 */
package com.adventnet.asset;

public final class OUTGOINGEWSSERVER
{

	/**
	 * Private so no instance is made; callers use the static constants directly, for example
	 * OUTGOINGEWSSERVER.ISENABLED_IDX, which is 7.
	 */
	private OUTGOINGEWSSERVER()
	{
	}

	//Constants for table name
	public static final String TABLE = "OutgoingEWSServer";
	
	//Constants for Column Names
	 public static final String ID="ID";
	 public static final int ID_IDX=1;
	 public static final String SERVERURL="SERVERURL";
	 public static final int SERVERURL_IDX=2;
	 public static final String USERNAME="USERNAME";
	 public static final int USERNAME_IDX=3;
	 public static final String USERPWD="USERPWD";
	 public static final int USERPWD_IDX=4;
	 public static final String FROMEMAILID="FROMEMAILID";
	 public static final int FROMEMAILID_IDX=5;
	 public static final String SENDERNAME="SENDERNAME";
	 public static final int SENDERNAME_IDX=6;
	 public static final String ISENABLED="ISENABLED";
	 public static final int ISENABLED_IDX=7;
	 public static final String HELPDESKID="HELPDESKID";
	 public static final int HELPDESKID_IDX=8;

}
