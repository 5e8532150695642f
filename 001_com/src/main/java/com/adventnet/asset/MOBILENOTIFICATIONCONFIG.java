package com.adventnet.asset;

/**
* This class represents MobileNotificationConfig table
* It holds different mobile notification configuration for each technician
*/

public final class MOBILENOTIFICATIONCONFIG
{
    /**
	* Constructor for Utility Class
	*/

	private MOBILENOTIFICATIONCONFIG()
	{

   	}
	
	/**
	 * Table name for the column constants below. Positions start at 1.
	 */
	public static final String TABLE = "MobileNotificationConfig";
	/**
	* Unique identifier for mobile notification configuration
	*/

	public static final String MOBILE_NOT_ID = "MOBILE_NOT_ID";
	public static final int MOBILE_NOT_ID_IDX = 1;

	/**
	* Description for Notification attribute id
	*/

	public static final String NOTIF_ATTR_ID = "NOTIF_ATTR_ID";
	/**
	 * Same column name as the key of NotificationAttributes.
	 */
	public static final int NOTIF_ATTR_ID_IDX = 2;
	
	/**
	* Description for  True/False states
	*/
	public static final String ISENABLED = "ISENABLED";
	/**
	 * ISENABLED and NOTIFYALWAYS are two independent flag columns, at positions 3 and 4.
	 */
	public static final int ISENABLED_IDX = 3;

	/**
	* Description to check notification always
	*/
	public static final String NOTIFYALWAYS = "NOTIFYALWAYS";
	public static final int NOTIFYALWAYS_IDX = 4;

}
