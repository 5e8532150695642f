package com.adventnet.adsf;

/**
 * Table hold list of reported tabs in product.
 */
public final class ADSREPORTTABS 
{
	private ADSREPORTTABS()
	{
	}
	public static final String TABLE="ADSReportTabs";

	/*
	*TAB_ID :PrimaryKey
	*TAB_ID :Primarykey
	**/
	public static final String TAB_ID="TAB_ID" ;
	/**
	 * This is the value ADSReportCategories stores in its own TAB_ID column.
	 */
	public static final int TAB_ID_IDX=1;

	/*
	*TAB_NAME :TAB_NAME
	*TAB_NAME :TABNAME
	**/
	public static final String TAB_NAME="TAB_NAME" ;
	public static final int TAB_NAME_IDX=2;

	/*
	*IS_CUSTOMIZABLE :IS_CUSTOMIZABLE
	*IS_CUSTOMIZABLE :IS_CUSTOMIZABLE
	**/
	public static final String IS_CUSTOMIZABLE="IS_CUSTOMIZABLE" ;
	public static final int IS_CUSTOMIZABLE_IDX=3;

	/*
	*IS_ENABLED :IS_ENABLED
	*IS_ENABLED :IS_ENABLED
	**/
	public static final String IS_ENABLED="IS_ENABLED" ;
	public static final int IS_ENABLED_IDX=4;

	/*
	*PRIORITY_ID :PRIORITYID
	*PRIORITY_ID :PRIORITYID
	**/
	public static final String PRIORITY_ID="PRIORITY_ID" ;
	public static final int PRIORITY_ID_IDX=5;

	/*
	*LOGIN_ID :Login ID of the users. '-1' value means super admin.
	*LOGIN_ID :LOGINID
	**/
	public static final String LOGIN_ID="LOGIN_ID" ;
	/**
	 * -1 is reserved for the super admin, so a per-user lookup must handle -1 separately rather
	 * than as an ordinary login.
	 */
	public static final int LOGIN_ID_IDX=6;

}
