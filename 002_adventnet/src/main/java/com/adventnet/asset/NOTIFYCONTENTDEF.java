/*
 * Names the NotifyContentDef table and its six columns, each with a 1-based index in declaration
 * order, from FIELDID at 1 to COLUMNORDER at 6.
 */
package com.adventnet.asset;

public final class NOTIFYCONTENTDEF 
{
	private NOTIFYCONTENTDEF() 
	{
	}
	public static final String TABLE = "NotifyContentDef";
	public static final String FIELDID = "FIELDID";
	public static final int FIELDID_IDX = 1;
	
	public static final String NOTIFYID = "NOTIFYID";
	public static final int NOTIFYID_IDX = 2;
	
	/**
	 * TABLENAME at 3 and COLUMNNAME at 4 use the same strings as the NotificationTemplate columns
	 * of those names, though their indexes differ there.
	 */
	public static final String TABLENAME = "TABLENAME";
	public static final int TABLENAME_IDX = 3;
	
	public static final String COLUMNNAME = "COLUMNNAME";
	public static final int COLUMNNAME_IDX = 4;
	
	public static final String COLUMNALIAS = "COLUMNALIAS";
	public static final int COLUMNALIAS_IDX = 5;
	
	public static final String COLUMNORDER = "COLUMNORDER";
	public static final int COLUMNORDER_IDX = 6;
	
}
