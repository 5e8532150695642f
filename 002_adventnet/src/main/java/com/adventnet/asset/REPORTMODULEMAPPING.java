package com.adventnet.asset;

/**This class holds the definition for the table ReportModuleMapping.
 * </p> ReportModuleMapping
 * 
 **/

public final class REPORTMODULEMAPPING
{
	/**
	 * Private constructor; constants only.
	 */
	private REPORTMODULEMAPPING()
	{
	}

	public static final String TABLE = "ReportModuleMapping";

	/**
	* <p> ReportModuleMapping
	* <br> Type : INTEGER
	**/
	public static final String TYPE_ID =  "TYPE_ID" ;

	public static final int   TYPE_ID_IDX = 1;

	/**
	* <p> ReportModuleMapping
	* <br> Type : INTEGER
	* <br> ForeignKey : Report_Modules.MODULE_ID
	**/
	public static final String MODULE_ID =  "MODULE_ID" ;

	/**
	 * MODULE_ID must name a row in Report_Modules; no primary key is declared here.
	 */
	public static final int   MODULE_ID_IDX = 2;

	/**
	* <p> For AM only ReportModuleMapping
	* <br> Type : BIGINT
	**/
	public static final String HELPDESKID =  "HELPDESKID" ;

	public static final int   HELPDESKID_IDX = 3;

}
