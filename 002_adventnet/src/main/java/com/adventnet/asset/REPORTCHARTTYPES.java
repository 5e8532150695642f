package com.adventnet.asset;

/**This class holds the definition for the table ReportChartTypes.
 * </p> ReportChartTypes
 * 
 **/

public final class REPORTCHARTTYPES
{
	/**
	 * Private constructor; a holder for the table and column names only.
	 */
	private REPORTCHARTTYPES()
	{
	}

	public static final String TABLE = "ReportChartTypes";

	/**
	* <p> table ReportChartTypes
	* <br> Type : INTEGER
	* <br> PrimaryKey :
	**/
	public static final String CHART_ID =  "CHART_ID" ;

	/**
	 * CHART_ID is INTEGER, not BIGINT like most ids in these tables.
	 */
	public static final int   CHART_ID_IDX = 1;

	/**
	* <p> table ReportChartTypes
	* <br> Type : VARCHAR
	**/
	public static final String CHART_NAME =  "CHART_NAME" ;

	public static final int   CHART_NAME_IDX = 2;

}
