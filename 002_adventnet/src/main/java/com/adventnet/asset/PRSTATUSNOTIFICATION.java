/*
 * Names the PRStatusNotification table and its four columns with _IDX numbers 1 to 4, matching
 * POSTATUSNOTIFICATION in every position except the first identifier column.
 */
package com.adventnet.asset;

public final class PRSTATUSNOTIFICATION 
{
	private  PRSTATUSNOTIFICATION()
	{
	}

	public static final java.lang.String TABLE="PRStatusNotification";
	public static final java.lang.String PRNOTIFICATIONID="PRNOTIFICATIONID";
	public static final int PRNOTIFICATIONID_IDX=1;
	public static final java.lang.String STATUSID="STATUSID";
	public static final int STATUSID_IDX=2;
	public static final java.lang.String NOTIFICATIONCONTENTID="NOTIFICATIONCONTENTID";
	public static final int NOTIFICATIONCONTENTID_IDX=3;
	public static final java.lang.String MAILIDS="MAILIDS";
	public static final int MAILIDS_IDX=4;
}
