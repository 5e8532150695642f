/*
 * Names the POStatusNotification table and its four columns as string constants with _IDX numbers
 * 1 to 4; the layout matches PRSTATUSNOTIFICATION except for the first identifier column.
 */
package com.adventnet.asset;

public final class POSTATUSNOTIFICATION 
{
	private  POSTATUSNOTIFICATION()
	{
	}

	public static final java.lang.String TABLE="POStatusNotification";
	public static final java.lang.String PONOTIFICATIONID="PONOTIFICATIONID";
	public static final int PONOTIFICATIONID_IDX=1;
	public static final java.lang.String STATUSID="STATUSID";
	public static final int STATUSID_IDX=2;
	public static final java.lang.String NOTIFICATIONCONTENTID="NOTIFICATIONCONTENTID";
	public static final int NOTIFICATIONCONTENTID_IDX=3;
	public static final java.lang.String MAILIDS="MAILIDS";
	public static final int MAILIDS_IDX=4;
}
