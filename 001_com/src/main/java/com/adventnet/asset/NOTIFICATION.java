package com.adventnet.asset;

/**
* This class represents Notification table
* It holds different Notification details of technicians
*/

public final class NOTIFICATION
{
    /**
	* Constructor for Utility Class
	*/

    private NOTIFICATION()
    {

    }
	
	/**
	 * Table name for the column constants below. The ten positions run from 1 to 10 in declaration
	 * order.
	 */
	public static final String TABLE = "Notification";
	/**
	* Unique identifier for notification
	*/

	public static final String NOTIFICATIONID = "NOTIFICATIONID";
	public static final int NOTIFICATIONID_IDX = 1;

	/**
	* Description about Notification
	*/

	public static final String NOTIFICATIONDESCRIPTION = "NOTIFICATIONDESCRIPTION";
	public static final int NOTIFICATIONDESCRIPTION_IDX = 2;

	/**
	* Title for Notification
	*/

	public static final String NOTIFICATIONTITLE = "NOTIFICATIONTITLE";
	public static final int NOTIFICATIONTITLE_IDX = 3;
	
	/**
	* Date of Notification creation
	*/

	public static final String NOTIFICATIONDATE = "NOTIFICATIONDATE";
	public static final int NOTIFICATIONDATE_IDX = 4;

	/**
	 * Sender and recipient are kept in two separate columns, at positions 5 and 6.
	 */
	public static final String SENDERID = "SENDERID";
	public static final int SENDERID_IDX = 5;

	public static final String RECIPIENTID = "RECIPIENTID";
	public static final int RECIPIENTID_IDX = 6;
	
	/**
	 * MESSAGEID has no description and takes position 7.
	 */
	public static final String MESSAGEID = "MESSAGEID";
	public static final int MESSAGEID_IDX = 7;
    /**
	* NotificationType for Notification
	*/
	public static final String NOTIFICATIONTYPE = "NOTIFICATIONTYPE";
	/**
	 * A column of the same name also exists in NotificationContent.
	 */
	public static final int NOTIFICATIONTYPE_IDX = 8;

	/**
	* Descriptor for Public notification
	*/ 
	public static final String ISPUBLIC =  "ISPUBLIC";
	public static final int ISPUBLIC_IDX = 9;
	
	/**
	 * Descriptor for notification with attachment
	 */
	
	public static final String HASATTACHMENT = "HASATTACHMENT";
	/**
	 * HASATTACHMENT is the last position, 10. A new column goes after it as 11.
	 */
	public static final int HASATTACHMENT_IDX = 10;
}
