package com.adventnet.adsf;

/**
 * Table hold list of reports available for each tab.
 */
public final class ADSREPORTS 
{
	private ADSREPORTS()
	{
	}
	public static final String TABLE="ADSReports";

	/*
	*UNIQUE_ID :to maintain uniquness in report related things
	*UNIQUE_ID :tomaintainuniquenessinreportrelatedthings
	**/
	public static final String UNIQUE_ID="UNIQUE_ID" ;
	public static final int UNIQUE_ID_IDX=1;

	/*
	*CATEGORY_ID :Category ID of the current report
	*CATEGORY_ID :CATEGORY_ID
	**/
	public static final String CATEGORY_ID="CATEGORY_ID" ;
	/**
	 * Refers to a CATEGORY_ID in ADSReportCategories, which is unique across the server, so the
	 * tab is not stored here as well.
	 */
	public static final int CATEGORY_ID_IDX=2;

	/*
	*PRODUCT_ID :Product ID
	*PRODUCT_ID :PRODUCTID
	**/
	public static final String PRODUCT_ID="PRODUCT_ID" ;
	public static final int PRODUCT_ID_IDX=3;

	/*
	*MENU_ID :Menu ID.
	*MENU_ID :MENUID
	**/
	public static final String MENU_ID="MENU_ID" ;
	public static final int MENU_ID_IDX=4;

	/*
	*REPORT_ID :Report ID.Primary key
	*REPORT_ID :Primarykey
	**/
	public static final String REPORT_ID="REPORT_ID" ;
	/**
	 * REPORT_ID alone is the primary key, even though it sits at index 5, after UNIQUE_ID,
	 * CATEGORY_ID, PRODUCT_ID and MENU_ID.
	 */
	public static final int REPORT_ID_IDX=5;

	/*
	*REPORT_NAME :Report_Name
	*REPORT_NAME :REPORT_NAME
	**/
	public static final String REPORT_NAME="REPORT_NAME" ;
	public static final int REPORT_NAME_IDX=6;

	/*
	*REPORT_URL :REPORT_URL
	*REPORT_URL :REPORT_URL
	**/
	public static final String REPORT_URL="REPORT_URL" ;
	public static final int REPORT_URL_IDX=7;

	/*
	*ROUTE_NAME :ROUTENAME
	*ROUTE_NAME :ROUTENAME
	**/
	public static final String ROUTE_NAME="ROUTE_NAME" ;
	public static final int ROUTE_NAME_IDX=8;

	/*
	*IS_SELECTED :IS_SELECTED
	*IS_SELECTED :ISSELECTED
	**/
	public static final String IS_SELECTED="IS_SELECTED" ;
	public static final int IS_SELECTED_IDX=9;

}
