package com.adventnet.asset;

/**This class holds the definition for the table ReportCriteriaType.
 * </p> ReportCriteriaType
 * 
 **/

public final class REPORTCRITERIATYPE
{
	/**
	 * Private constructor; constants only.
	 */
	private REPORTCRITERIATYPE()
	{
	}

	public static final String TABLE = "ReportCriteriaType";

	/**
	* <p> table ReportCriteriaType
	* <br> Type : BIGINT
	* <br> PrimaryKey :
	**/
	public static final String CRITERIA_TYPEID =  "CRITERIA_TYPEID" ;

	/**
	 * Rows here are what ReportCriteria.CRITERIA_TYPEID refers to, so ids must stay stable.
	 */
	public static final int   CRITERIA_TYPEID_IDX = 1;

	/**
	* <p> table ReportCriteriaType
	* <br> Type : VARCHAR
	**/
	public static final String CRITERIA_TYPE =  "CRITERIA_TYPE" ;

	public static final int   CRITERIA_TYPE_IDX = 2;

}
