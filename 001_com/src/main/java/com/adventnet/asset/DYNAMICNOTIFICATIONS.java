package com.adventnet.asset;

/**
 * Column names and 1-based positions for DynamicNotifications. MODULE at 2 and MODULEID at 3 are
 * separate columns with near-identical names.
 */
public final class DYNAMICNOTIFICATIONS {
	private DYNAMICNOTIFICATIONS() {
	}

	/**
	*Table Name
	*/
	public static final String TABLE="DynamicNotifications";

	/**
	*Primary key id of the Dynamic Notifications table.
	**/
	public static final String DYNAMICNOTIFICATIONID="DYNAMICNOTIFICATIONID";
	public static final int DYNAMICNOTIFICATIONID_IDX	=	1;

	/**
	*Safeguard to identify notifications earmarked for a particular module
	**/
	public static final String MODULE="MODULE";
	public static final int MODULE_IDX	=	2;

	public static final String MODULEID="MODULEID";
	public static final int MODULEID_IDX	=	3;

	public static final String NOTIFY_TYPE="NOTIFY_TYPE";
	public static final int NOTIFY_TYPE_IDX	=	4;

	public static final String NOTIFY_TIME="NOTIFY_TIME";
	public static final int NOTIFY_TIME_IDX	=	5;

	/**
	*Foreign key references to ownerId column of Users table.
	**/
	public static final String OWNERID="OWNERID";
	public static final int OWNERID_IDX	=	6;
}
