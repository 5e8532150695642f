package com.adventnet.asset;

/**
* This class represents NotificationAttributes table
* It holds different attributes for every notification
*/

public final class NOTIFICATIONATTRIBUTES
{
    /**
	* Constructor for Utility Class
	*/

    private NOTIFICATIONATTRIBUTES()
    {

    }

	/**
	 * Table name for the column constants below. Positions count from 1.
	 */
	public static final String TABLE = "NotificationAttributes";
	/**
	* Unique identifier for every notification attribute
	*/

	public static final String NOTIF_ATTR_ID = "NOTIF_ATTR_ID";
	/**
	 * Same column name as the attribute column of MobileNotificationConfig.
	 */
	public static final int NOTIF_ATTR_ID_IDX = 1;

	/**
	* Description for Notification attribute type
	*/

	public static final String NOTIFY_TYPE = "NOTIFY_TYPE";
	public static final int NOTIFY_TYPE_IDX = 2;

	/**
	* Description for Message key 
	*/

	public static final String MESSAGE_KEY = "MESSAGE_KEY";
	public static final int MESSAGE_KEY_IDX = 3;
	
	/**
	* Description for Message with url key
	*/

	public static final String MESSAGE_URL_KEY = "MESSAGE_URL_KEY";
	/**
	 * Kept apart from MESSAGE_KEY, at position 4 rather than 3.
	 */
	public static final int MESSAGE_URL_KEY_IDX = 4;

	/**
	* TITLE for notification attribute
	*/

	public static final String TITLE = "TITLE";
	public static final int TITLE_IDX = 5;

	
}
