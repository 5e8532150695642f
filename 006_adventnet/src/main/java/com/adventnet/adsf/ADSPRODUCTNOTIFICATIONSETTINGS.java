package com.adventnet.adsf;

/**
 * Table hold notification settings of a product
 */
public final class ADSPRODUCTNOTIFICATIONSETTINGS 
{
	private ADSPRODUCTNOTIFICATIONSETTINGS()
	{
	}
	public static final String TABLE="ADSProductNotificationSettings";

	/*
	*UNIQUE_ID :UNIQUEID
	*UNIQUE_ID :UniqueIdentifierforeachproduct
	**/
	public static final String UNIQUE_ID="UNIQUE_ID" ;
	public static final int UNIQUE_ID_IDX=1;

	/*
	*NOTIFICATION_NAME :UNIQUE_ID BUT PRIMARY KEY
	*NOTIFICATION_NAME :UniqueIdentifierforeachentry
	**/
	public static final String NOTIFICATION_NAME="NOTIFICATION_NAME" ;
	/**
	 * NOTIFICATION_NAME is the primary key, so each notification name has exactly one settings
	 * row.
	 */
	public static final int NOTIFICATION_NAME_IDX=2;

	/*
	*MAIL_IDS :MAILIDS
	*MAIL_IDS :mailidsviacomma
	**/
	public static final String MAIL_IDS="MAIL_IDS" ;
	/**
	 * Several addresses share this one value, separated by commas; a single address needs no
	 * separator.
	 */
	public static final int MAIL_IDS_IDX=3;

	/*
	*INCLUDE_ALL_ADMINS :INCLUDEALLADMINS
	*INCLUDE_ALL_ADMINS :AllAdmins
	**/
	public static final String INCLUDE_ALL_ADMINS="INCLUDE_ALL_ADMINS" ;
	public static final int INCLUDE_ALL_ADMINS_IDX=4;

	/*
	*IS_ENABLED :ISENABLED
	*IS_ENABLED :NotificationIsEnable
	**/
	public static final String IS_ENABLED="IS_ENABLED" ;
	public static final int IS_ENABLED_IDX=5;

}
