/*
 * Names the NotificationAttributes table and its six columns, each with a 1-based index, from
 * NOTIF_ATTR_ID at 1 to ISCOMMONNOTIFICATION at 6.
 */
package com.adventnet.asset;

public final class NOTIFICATIONATTRIBUTES 
{
	private NOTIFICATIONATTRIBUTES() 
	{
	}
	public static final String TABLE = "NotificationAttributes";
	/**
	 * The key constant uses the NOTIF_ATTR_ID spelling, while the next column uses NOTIFY_TYPE;
	 * both must be used exactly as written.
	 */
	public static final String NOTIF_ATTR_ID = "NOTIF_ATTR_ID";
	public static final int NOTIF_ATTR_ID_IDX = 1;
	
	public static final String NOTIFY_TYPE = "NOTIFY_TYPE";
	public static final int NOTIFY_TYPE_IDX = 2;
	
	public static final String MESSAGE_KEY = "MESSAGE_KEY";
	public static final int MESSAGE_KEY_IDX = 3;
	
	public static final String MESSAGE_URL_KEY = "MESSAGE_URL_KEY";
	public static final int MESSAGE_URL_KEY_IDX = 4;
	
	public static final String TITLE = "TITLE";
	public static final int TITLE_IDX = 5;
	
	public static final String ISCOMMONNOTIFICATION = "ISCOMMONNOTIFICATION";
	public static final int ISCOMMONNOTIFICATION_IDX = 6;
	
}
