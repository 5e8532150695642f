package com.adventnet.asset;

/**This class holds the definition for the table ReportModuleConfiguration.
 * </p> ReportModuleConfiguration
 * 
 **/

public final class REPORTMODULECONFIGURATION
{
	/**
	 * Private constructor; constants only.
	 */
	private REPORTMODULECONFIGURATION()
	{
	}

	public static final String TABLE = "ReportModuleConfiguration";

	/**
	* <p> table ReportModuleConfiguration
	* <br> Type : BIGINT
	* <br> PrimaryKey :
	**/
	public static final String ID =  "ID" ;

	public static final int   ID_IDX = 1;

	/**
	* <p> table ReportModuleConfiguration
	* <br> Type : VARCHAR
	**/
	public static final String CATEGORY =  "CATEGORY" ;

	public static final int   CATEGORY_IDX = 2;

	/**
	* <p> table ReportModuleConfiguration
	* <br> Type : VARCHAR
	**/
	public static final String PARAMETER =  "PARAMETER" ;

	public static final int   PARAMETER_IDX = 3;

	/**
	* <p> table ReportModuleConfiguration
	* <br> Type : TEXT
	**/
	public static final String PARAMVALUE =  "PARAMVALUE" ;

	/**
	 * Settings are kept as category, parameter and value rows, so a new setting needs a new row,
	 * not a new column; PARAMVALUE is TEXT, so values are strings.
	 */
	public static final int   PARAMVALUE_IDX = 4;

	/**
	* <p> AM Server ID
	* <br> Type : BIGINT
	**/
	public static final String HELPDESKID =  "HELPDESKID" ;

	public static final int   HELPDESKID_IDX = 5;

}
