/*
 * Names the NotificationToDesc table and its three columns, each with a 1-based index:
 * NOTIFICATIONID at 1, DESCRIPTION at 2 and ATTACHMENTID at 3.
 */
package com.adventnet.asset;

public final class NOTIFICATIONTODESC 
{
	private NOTIFICATIONTODESC() 
	{
	}
	public static final String TABLE = "NotificationToDesc";
	public static final String NOTIFICATIONID = "NOTIFICATIONID";
	public static final int NOTIFICATIONID_IDX = 1;
	
	public static final String DESCRIPTION = "DESCRIPTION";
	public static final int DESCRIPTION_IDX = 2;
	
	public static final String ATTACHMENTID = "ATTACHMENTID";
	public static final int ATTACHMENTID_IDX = 3;
	
}
