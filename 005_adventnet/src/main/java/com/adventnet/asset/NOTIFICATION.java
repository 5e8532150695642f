package com.adventnet.asset;

/**
 * This class defines the column names of a table
 * generated in the schema.
 */
public final class NOTIFICATION
{
	/**
	 * Private constructor
	 */
	private NOTIFICATION()
	{
	}

	/**
	 * TABLE is a variable defining the name of a table in a schema.
	 */
	public static final String TABLE = "Notification";

	/**
	 * Column name of NOTIFICATIONID, index 1. Positions are 1-based and run without gaps up to 12,
	 * so any code that reads columns by index relies on this exact order.
	 */
	public static final String NOTIFICATIONID = "NOTIFICATIONID";

	/**
	 * Index of the column NOTIFICATIONID
	 */
	public static final int NOTIFICATIONID_IDX = 1;

	public static final String NOTIFICATIONTITLE = "NOTIFICATIONTITLE";

	/**
	 * Index of the column NOTIFICATIONTITLE
	 */
	public static final int NOTIFICATIONTITLE_IDX = 2;

	public static final String NOTIFICATIONDATE = "NOTIFICATIONDATE";

	/**
	 * Index of the column NOTIFICATIONDATE
	 */
	public static final int NOTIFICATIONDATE_IDX = 3;

	public static final String SENDERID = "SENDERID";

	/**
	 * Index of the column SENDERID
	 */
	public static final int SENDERID_IDX = 4;

	public static final String RECIPIENTID = "RECIPIENTID";

	/**
	 * Index of the column RECIPIENTID
	 */
	public static final int RECIPIENTID_IDX = 5;

	public static final String MESSAGEID = "MESSAGEID";

	/**
	 * Index of the column MESSAGEID
	 */
	public static final int MESSAGEID_IDX = 6;

	public static final String NOTIFICATIONTYPE = "NOTIFICATIONTYPE";

	/**
	 * Index of the column NOTIFICATIONTYPE
	 */
	public static final int NOTIFICATIONTYPE_IDX = 7;

	public static final String ISPUBLIC = "ISPUBLIC";

	/**
	 * Index of the column ISPUBLIC
	 */
	public static final int ISPUBLIC_IDX = 8;

	public static final String HASATTACHMENT = "HASATTACHMENT";

	/**
	 * Index of the column HASATTACHMENT
	 */
	public static final int HASATTACHMENT_IDX = 9;

	public static final String IS_DRAFT = "IS_DRAFT";

	/**
	 * Index of the column IS_DRAFT
	 */
	public static final int IS_DRAFT_IDX = 10;

	public static final String IS_SYSTEM_NOTIFICATION = "IS_SYSTEM_NOTIFICATION";

	/**
	 * Index of the column IS_SYSTEM_NOTIFICATION
	 */
	public static final int IS_SYSTEM_NOTIFICATION_IDX = 11;

	/**
	 * Column name of HELPDESKID, the last column at index 12. An index outside 1 to 12 does not
	 * refer to any column of this table, and the same name sits at other indices in other tables.
	 */
	public static final String HELPDESKID = "HELPDESKID";

	/**
	 * Index of the column HELPDESKID
	 */
	public static final int HELPDESKID_IDX = 12;

	public static final String NOTIFICATIONDESCRIPTION = "NOTIFICATIONDESCRIPTION";

	/**
	 * Index of the column NOTIFICATIONDESCRIPTION
	 */
	public static final int NOTIFICATIONDESCRIPTION_IDX = 13;

}
