/*
 * Static names and 1-based indexes for the six CIHistory columns, beginning with HISTORYID and
 * ending with USERNAME.
 */
package com.adventnet.asset;

public final  class CIHISTORY
{
	
	/**
	 * Constructor is private; the class holds only constants.
	 */
	private CIHISTORY()
	{
	}

	/**
	Name of the table : CIHistory
	Fields :
		HISTORYID
		CIID
		EDITMODE
		OPERATIONTIME
		USERID
		USERNAME
	**/ 
	
	public static final String TABLE="CIHistory";
	public static final String HISTORYID="HISTORYID";
	public static final int HISTORYID_IDX=1;
	public static final String CIID="CIID";
	public static final int CIID_IDX=2;
	public static final String EDITMODE="EDITMODE";
	public static final int EDITMODE_IDX=3;
	public static final String OPERATIONTIME="OPERATIONTIME";
	public static final int OPERATIONTIME_IDX=4;
	/**
	 * USERID at 5 and USERNAME at 6 are separate columns.
	 */
	public static final String USERID="USERID";
	public static final int USERID_IDX=5;
	public static final String USERNAME="USERNAME";
	public static final int USERNAME_IDX=6;
}
