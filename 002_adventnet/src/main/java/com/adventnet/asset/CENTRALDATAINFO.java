/*
 * Constants for the CentralDataInfo table: its name string and eight column names, each followed
 * by an int index counting the columns from 1 in listed order.
 */
package com.adventnet.asset;

public final  class CENTRALDATAINFO
{
	
	/**
	 * Private so no object of this constants class can be built.
	 */
	private CENTRALDATAINFO()
	{
	}

	/**
	Name of the table : CentralDataInfo
	Fields :
		CENTRALDATAID
		DATA
		SITEID
		RECEIVEDTIME
		IMPORTEDTIME
		IMPORTSTATUS
		COMMENTS
		HELPDESKID
	**/ 
	
	public static final String TABLE="CentralDataInfo";
	public static final String CENTRALDATAID="CENTRALDATAID";
	public static final int CENTRALDATAID_IDX=1;
	public static final String DATA="DATA";
	public static final int DATA_IDX=2;
	public static final String SITEID="SITEID";
	public static final int SITEID_IDX=3;
	/**
	 * RECEIVEDTIME and IMPORTEDTIME are distinct columns at indexes 4 and 5; HELPDESKID closes the
	 * list at 8.
	 */
	public static final String RECEIVEDTIME="RECEIVEDTIME";
	public static final int RECEIVEDTIME_IDX=4;
	public static final String IMPORTEDTIME="IMPORTEDTIME";
	public static final int IMPORTEDTIME_IDX=5;
	public static final String IMPORTSTATUS="IMPORTSTATUS";
	public static final int IMPORTSTATUS_IDX=6;
	public static final String COMMENTS="COMMENTS";
	public static final int COMMENTS_IDX=7;
	public static final String HELPDESKID="HELPDESKID";
	public static final int HELPDESKID_IDX=8;
}
