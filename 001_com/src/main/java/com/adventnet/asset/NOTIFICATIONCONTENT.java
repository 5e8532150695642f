package com.adventnet.asset;

/**
* This class represents NotificationContent table
* It holds different Notification content for mail and SMS
*/

public final class NOTIFICATIONCONTENT
{
    /**
	* Constructor for Utility Class
	*/

    private NOTIFICATIONCONTENT()
    {

    }
	
	/**
	 * Table name for the column constants below. The nine positions run from 1 to 9 in declaration
	 * order.
	 */
	public static final String TABLE = "NotificationContent";
	/**
	* Unique identifier for notification Content
	*/

	public static final String NOTIFICATIONCONTENTID = "NOTIFICATIONCONTENTID";
	public static final int NOTIFICATIONCONTENTID_IDX = 1;

	/**
	* Notification Type for Notification Content
	*/

	public static final String NOTIFICATIONTYPE = "NOTIFICATIONTYPE";
	public static final int NOTIFICATIONTYPE_IDX = 2;

	/**
	* Notification Subject
	*/

	public static final String SUBJECT = "SUBJECT";
	public static final int SUBJECT_IDX = 3;

	/**
	* Notification Content
	*/

	public static final String CONTENT = "CONTENT";
	public static final int CONTENT_IDX = 4;
	
	/**
	* ISENABLED for NotificationContent
	*/

	public static final String ISENABLED = "ISENABLED";
	public static final int ISENABLED_IDX = 5;

	/**
	* The list of Technician ID for Escalation
	*/
	
	public static final String ESCALATETOID = "ESCALATETOID";
	public static final int ESCALATETOID_IDX = 6;
	
	/**
	 * MODULE, DISPLAYNAME and NAME carry no description. They occupy positions 7 to 9.
	 */
	public static final String MODULE = "MODULE";
	public static final int MODULE_IDX = 7;
	
	public static final String DISPLAYNAME = "DISPLAYNAME";
	public static final int DISPLAYNAME_IDX = 8;
	
	/**
	 * NAME is a column separate from DISPLAYNAME.
	 */
	public static final String NAME = "NAME";
	public static final int NAME_IDX = 9;
	
}
