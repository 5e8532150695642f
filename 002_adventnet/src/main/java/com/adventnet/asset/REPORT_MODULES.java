package com.adventnet.asset;

/**This class holds the definition for the table Report_Modules.
 * </p> Report_Modules
 * 
 **/

public final class REPORT_MODULES
{
	/**
	 * Private constructor; constants only.
	 */
	private REPORT_MODULES()
	{
	}

	public static final String TABLE = "Report_Modules";

	/**
	* <p> Report Module ID's
	* <br> Type : INTEGER
	* <br> PrimaryKey :
	**/
	public static final String MODULE_ID =  "MODULE_ID" ;

	public static final int   MODULE_ID_IDX = 1;

	/**
	* <p> Report Module Name's
	* <br> Type : VARCHAR
	**/
	public static final String MODULE_NAME =  "MODULE_NAME" ;

	public static final int   MODULE_NAME_IDX = 2;

	/**
	* <p> Parent ID for the Module
	* <br> Type : INTEGER
	**/
	public static final String PARENT_ID =  "PARENT_ID" ;

	/**
	 * PARENT_ID holds another module's id, letting modules nest; ORDERID sorts them.
	 */
	public static final int   PARENT_ID_IDX = 3;

	/**
	* <p> For Ordering purpose
	* <br> Type : INTEGER
	**/
	public static final String ORDERID =  "ORDERID" ;

	public static final int   ORDERID_IDX = 4;

	/**
	* <p> For AM only
	* <br> Type : BIGINT
	**/
	public static final String HELPDESKID =  "HELPDESKID" ;

	/**
	 * Five columns, indexed 1 to 5.
	 */
	public static final int   HELPDESKID_IDX = 5;

}
