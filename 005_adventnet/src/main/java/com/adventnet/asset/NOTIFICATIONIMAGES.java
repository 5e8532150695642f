package com.adventnet.asset;

/**
 * This class defines the column names of a table
 * generated in the schema.
 */
public final class NOTIFICATIONIMAGES
{
	/**
	 * Private constructor
	 */
	private NOTIFICATIONIMAGES()
	{
	}

	/**
	 * TABLE is a variable defining the name of a table in a schema.
	 */
	public static final String TABLE = "NotificationImages";

	/**
	 * Column name of NOTIFICATIONID, index 1. It is the same string as the NOTIFICATIONID column
	 * of the Notification table.
	 */
	public static final String NOTIFICATIONID = "NOTIFICATIONID";

	/**
	 * Index of the column NOTIFICATIONID
	 */
	public static final int NOTIFICATIONID_IDX = 1;

	public static final String MEDIAID = "MEDIAID";

	/**
	 * Index of the column MEDIAID
	 */
	public static final int MEDIAID_IDX = 2;

}
