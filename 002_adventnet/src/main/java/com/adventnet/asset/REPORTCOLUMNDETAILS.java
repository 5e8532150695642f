package com.adventnet.asset;

/**This class holds the definition for the table ReportColumnDetails.
 * </p> ReportColumnDetails
 * 
 **/

public final class REPORTCOLUMNDETAILS
{
	/**
	 * Private constructor; constants only.
	 */
	private REPORTCOLUMNDETAILS()
	{
	}

	public static final String TABLE = "ReportColumnDetails";

	/**
	* <p> table ReportColumnDetails
	* <br> Type : INTEGER
	* <br> PrimaryKey :
	**/
	public static final String COLUMN_ID =  "COLUMN_ID" ;

	public static final int   COLUMN_ID_IDX = 1;

	/**
	* <p> table ReportColumnDetails
	* <br> Type : INTEGER
	* <br> ForeignKey : ReportSubModules.SUBMODULE_ID
	**/
	public static final String SUBMODULE_ID =  "SUBMODULE_ID" ;

	/**
	 * SUBMODULE_ID must match a row in ReportSubModules, so the submodule has to exist before its
	 * columns.
	 */
	public static final int   SUBMODULE_ID_IDX = 2;

	/**
	* <p> table ReportColumnDetails
	* <br> Type : VARCHAR
	**/
	public static final String COLUMN_NAME =  "COLUMN_NAME" ;

	public static final int   COLUMN_NAME_IDX = 3;

	/**
	* <p> table ReportColumnDetails
	* <br> Type : VARCHAR
	**/
	public static final String COLUMN_ALIAS =  "COLUMN_ALIAS" ;

	public static final int   COLUMN_ALIAS_IDX = 4;

	/**
	* <p> table ReportColumnDetails
	* <br> Type : VARCHAR
	**/
	public static final String DISPLAY_NAME =  "DISPLAY_NAME" ;

	public static final int   DISPLAY_NAME_IDX = 5;

	/**
	* <p> table ReportColumnDetails
	* <br> Type : VARCHAR
	**/
	public static final String APIDISPLAY_NAME =  "APIDISPLAY_NAME" ;

	public static final int   APIDISPLAY_NAME_IDX = 6;

	/**
	* <p> table ReportColumnDetails
	* <br> Type : BIT
	**/
	public static final String APIDISPLAY_STATUS =  "APIDISPLAY_STATUS" ;

	public static final int   APIDISPLAY_STATUS_IDX = 7;

	/**
	* <p> table ReportColumnDetails
	* <br> Type : BIT
	**/
	public static final String DISPLAY_STATUS =  "DISPLAY_STATUS" ;

	/**
	 * The UI and the API each have their own display name and flag, so one can show a column the
	 * other hides.
	 */
	public static final int   DISPLAY_STATUS_IDX = 8;

	/**
	* <p> table ReportColumnDetails
	* <br> Type : BIT
	* <br> Default : false
	**/
	public static final String MAP2SUBMODULE =  "MAP2SUBMODULE" ;

	/**
	 * MAP2SUBMODULE defaults to false, so rows written without it count as not mapped.
	 */
	public static final int   MAP2SUBMODULE_IDX = 9;

	/**
	* <p> table ReportColumnDetails
	* <br> Type : VARCHAR
	* <br> Comments : column type in the database
	**/
	public static final String DATA_TYPE =  "DATA_TYPE" ;

	/**
	 * DATA_TYPE records the column's database type as a string, not as a typed value.
	 */
	public static final int   DATA_TYPE_IDX = 10;

	/**
	* <p> table ReportColumnDetails
	* <br> Type : INTEGER
	**/
	public static final String ORDERID =  "ORDERID" ;

	public static final int   ORDERID_IDX = 11;

	/**
	* <p> table ReportColumnDetails
	* <br> Type : BIT
	**/
	public static final String PICKSTATUS =  "PICKSTATUS" ;

	public static final int   PICKSTATUS_IDX = 12;

	/**
	* <p> table ReportColumnDetails
	* <br> Type : VARCHAR
	**/
	public static final String HREFID =  "HREFID" ;

	public static final int   HREFID_IDX = 13;

	/**
	* <p> For AM only table ReportColumnDetails
	* <br> Type : BIGINT
	**/
	public static final String HELPDESKID =  "HELPDESKID" ;

	/**
	 * Fourteen columns, indexed 1 to 14; HELPDESKID is the last and applies only to AM per its
	 * note.
	 */
	public static final int   HELPDESKID_IDX = 14;

}
