/*
 * Holds the CentralDataInfo table name and seven column names with positions 1 to 7, letting other
 * code refer to these columns without repeating string literals.
 */
package com.adventnet.asset;

public final class CENTRALDATAINFO
{
     private  CENTRALDATAINFO()
	{
	}
	public static final String TABLE="CentralDataInfo";
	public static final String CENTRALDATAID="CENTRALDATAID";
	public static final int CENTRALDATAID_IDX = 1 ;
	/**
	 * DATA is simply the column name string; this class defines no content or format for the
	 * column.
	 */
	public static final String DATA="DATA";
	public static final int DATA_IDX = 2 ;
	public static final String SITEID="SITEID";
	public static final int SITEID_IDX = 3 ;
	public static final String RECEIVEDTIME="RECEIVEDTIME";
	public static final int RECEIVEDTIME_IDX = 4 ;
	public static final String IMPORTEDTIME="IMPORTEDTIME";
	public static final int IMPORTEDTIME_IDX = 5 ;
	public static final String IMPORTSTATUS="IMPORTSTATUS";
	public static final int IMPORTSTATUS_IDX = 6 ;
	public static final String COMMENTS="COMMENTS";
	public static final int COMMENTS_IDX = 7 ;
}
