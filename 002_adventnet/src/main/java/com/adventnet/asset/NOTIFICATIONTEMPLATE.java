/*
 * Names the NotificationTemplate table and its seven columns, each with a 1-based index:
 * TEMPLATEID at 1, NOTIFICATIONCONTENTID at 2, then variable, display, table, column and date-flag
 * columns.
 */
package com.adventnet.asset;

public final class NOTIFICATIONTEMPLATE 
{
	private NOTIFICATIONTEMPLATE() 
	{
	}
	public static final String TABLE = "NotificationTemplate";
	public static final String TEMPLATEID = "TEMPLATEID";
	public static final int TEMPLATEID_IDX = 1;
	
	/**
	 * NOTIFICATIONCONTENTID carries the same column string as the key column of
	 * NotificationContent.
	 */
	public static final String NOTIFICATIONCONTENTID = "NOTIFICATIONCONTENTID";
	public static final int NOTIFICATIONCONTENTID_IDX = 2;
	
	public static final String VARIABLENAME = "VARIABLENAME";
	public static final int VARIABLENAME_IDX = 3;
	
	public static final String DISPLAYNAME = "DISPLAYNAME";
	public static final int DISPLAYNAME_IDX = 4;
	
	public static final String TABLENAME = "TABLENAME";
	public static final int TABLENAME_IDX = 5;
	
	public static final String COLUMNNAME = "COLUMNNAME";
	public static final int COLUMNNAME_IDX = 6;
	
	public static final String ISDATECOLUMN = "ISDATECOLUMN";
	public static final int ISDATECOLUMN_IDX = 7;
	
}
