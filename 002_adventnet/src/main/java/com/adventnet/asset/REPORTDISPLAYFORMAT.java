package com.adventnet.asset;

/**This class holds the definition for the table ReportDisplayFormat.
 * </p> ReportDisplayFormat
 * 
 **/

public final class REPORTDISPLAYFORMAT
{
	/**
	 * Private constructor; only holds the names below.
	 */
	private REPORTDISPLAYFORMAT()
	{
	}

	public static final String TABLE = "ReportDisplayFormat";

	/**
	* <p> table ReportDisplayFormat
	* <br> Type : BIGINT
	* <br> PrimaryKey :
	**/
	public static final String FORMAT_ID =  "FORMAT_ID" ;

	/**
	 * Two columns, indexed 1 and 2.
	 */
	public static final int   FORMAT_ID_IDX = 1;

	/**
	* <p> table ReportDisplayFormat
	* <br> Type : VARCHAR
	**/
	public static final String FORMAT_NAME =  "FORMAT_NAME" ;

	public static final int   FORMAT_NAME_IDX = 2;

}
