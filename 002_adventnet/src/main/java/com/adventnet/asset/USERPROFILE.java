/*
 * Holds the UserProfile table name and three columns with their 1-based positions: USERID 1,
 * TIMEZONEID 2, DATEFORMAT 3.
 */
package com.adventnet.asset;

public final class USERPROFILE 
{
	private USERPROFILE(){}
	public static final java.lang.String TABLE="UserProfile";
	public static final java.lang.String USERID="USERID";
	public static final int USERID_IDX=1;
	public static final java.lang.String TIMEZONEID="TIMEZONEID";
	public static final int TIMEZONEID_IDX=2;
	public static final java.lang.String DATEFORMAT="DATEFORMAT";
	public static final int DATEFORMAT_IDX=3;
}
