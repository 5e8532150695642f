package com.adventnet.asset;

/**This class holds the definition for the table ReportWidget.
 * </p> ReportWidget
 * 
 **/

public final class REPORTWIDGET
{
	/**
	 * Private constructor; constants only.
	 */
	private REPORTWIDGET()
	{
	}

	public static final String TABLE = "ReportWidget";

	/**
	* <p> Widget ID's
	* <br> Type : BIGINT
	* <br> PrimaryKey :
	**/
	public static final String WIDGETID =  "WIDGETID" ;

	public static final int   WIDGETID_IDX = 1;

	/**
	* <p> Saved Reports ID's
	* <br> Type : BIGINT
	**/
	public static final String REPORTID =  "REPORTID" ;

	public static final int   REPORTID_IDX = 2;

	/**
	* <p> Tab in which Topic has to display
	* <br> Type : VARCHAR
	**/
	public static final String DASHBOARDTAB =  "DASHBOARDTAB" ;

	public static final int   DASHBOARDTAB_IDX = 3;

	/**
	* <p> If the chart is public, then it has to display under Public WidgetSection else under Private WidgetSection
	* <br> Type : BIT
	**/
	public static final String ISPUBLIC =  "ISPUBLIC" ;

	/**
	 * ISPUBLIC is a single bit choosing between the public and private widget sections.
	 */
	public static final int   ISPUBLIC_IDX = 4;

	/**
	* <p> User ID
	* <br> Type : BIGINT
	**/
	public static final String CREATEDBY =  "CREATEDBY" ;

	public static final int   CREATEDBY_IDX = 5;

	/**
	* <p> Creation Time
	* <br> Type : BIGINT
	* <br> enum.cg.VALUE_TIME
	**/
	public static final String CREATEDTIME =  "CREATEDTIME" ;

	/**
	 * Created and last-updated times are BIGINT values, each paired with the user id column before
	 * it.
	 */
	public static final int   CREATEDTIME_IDX = 6;

	/**
	* <p> LastUpdated User ID
	* <br> Type : BIGINT
	**/
	public static final String LASTUPDATEDBY =  "LASTUPDATEDBY" ;

	public static final int   LASTUPDATEDBY_IDX = 7;

	/**
	* <p> Last Updated Time
	* <br> Type : BIGINT
	* <br> enum.cg.VALUE_TIME
	**/
	public static final String LASTUPDATEDTIME =  "LASTUPDATEDTIME" ;

	/**
	 * Eight columns, indexed 1 to 8 in the order declared.
	 */
	public static final int   LASTUPDATEDTIME_IDX = 8;

}
