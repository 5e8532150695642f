package com.adventnet.asset;

/**
 * This class defines the column names of a table
 * generated in the schema.
 */
public final class NOTIFICATIONCONTENTIMAGES
{
	/**
	 * Private constructor
	 */
	private NOTIFICATIONCONTENTIMAGES()
	{
	}

	/**
	 * TABLE is a variable defining the name of a table in a schema.
	 */
	public static final String TABLE = "NotificationContentImages";

	/**
	 * Column name of NOTIFICATIONCONTENTID, index 1. It differs from the NOTIFICATIONID column of
	 * the NotificationImages table, so the two names are not interchangeable.
	 */
	public static final String NOTIFICATIONCONTENTID = "NOTIFICATIONCONTENTID";

	/**
	 * Index of the column NOTIFICATIONCONTENTID
	 */
	public static final int NOTIFICATIONCONTENTID_IDX = 1;

	public static final String MEDIAID = "MEDIAID";

	/**
	 * Index of the column MEDIAID
	 */
	public static final int MEDIAID_IDX = 2;

}
