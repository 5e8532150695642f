package com.adventnet.asset;

/**This class holds the definition for the table Report_CustomDS.
 * </p> Report_CustomDS
 * 
 **/

public final class REPORT_CUSTOMDS
{
	/**
	 * Private constructor; constants only.
	 */
	private REPORT_CUSTOMDS()
	{
	}

	public static final String TABLE = "Report_CustomDS";

	/**
	* <p> Id of the custom datasource.
	* <br> Type : BIGINT
	* <br> PrimaryKey :
	* <br> ForeignKey : Report_CustomDS.REPORT_ID
	* <br> Role Type : Report_CustomDS.REPORT_ID
	**/
	public static final String REPORT_ID =  "REPORT_ID" ;

	public static final int   REPORT_ID_IDX = 1;

	/**
	* <p> Id of the sub custom  datasource if required.
	* <br> Type : BIGINT
	* <br> DefaultValue : 0
	* <br> ForeignKey : ReportDataSource.REPORTID
	* <br> Role Type : ReportDataSource.REPORTID
	**/
	public static final String SUB_REPORT_ID =  "SUB_REPORT_ID" ;

	/**
	 * SUB_REPORT_ID defaults to 0, so 0 marks a row with no sub datasource.
	 */
	public static final int   SUB_REPORT_ID_IDX = 2;

	/**
	* <p> Class name of the custom datasource.
	* <br> Type : VARCHAR
	* <br> Mandatory : true
	**/
	public static final String CLASS_NAME =  "CLASS_NAME" ;

	/**
	 * CLASS_NAME is mandatory, so every row has to name a class.
	 */
	public static final int   CLASS_NAME_IDX = 3;

	/**
	* <p> Description of the custom  datasource.
	* <br> Type : VARCHAR
	**/
	public static final String DESCRIPTION =  "DESCRIPTION" ;

	public static final int   DESCRIPTION_IDX = 4;

}
