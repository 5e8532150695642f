/*
 * Holds the UserNotifications table name and three columns with their 1-based positions:
 * DYNAMICNOTIFICATIONID 1, USERID 2, ISREAD 3.
 */
package com.adventnet.asset;

public final class USERNOTIFICATIONS 
{
	private USERNOTIFICATIONS(){}
	public static final java.lang.String TABLE="UserNotifications";
	public static final java.lang.String DYNAMICNOTIFICATIONID="DYNAMICNOTIFICATIONID";
	public static final int DYNAMICNOTIFICATIONID_IDX=1;
	public static final java.lang.String USERID="USERID";
	public static final int USERID_IDX=2;
	public static final java.lang.String ISREAD="ISREAD";
	public static final int ISREAD_IDX=3;
}
