package com.adventnet.asset;

/**This class holds the definition for the table ReportCriteria.
 * </p> ReportCriteria
 * 
 **/

public final class REPORTCRITERIA
{
	/**
	 * Private constructor; constants only.
	 */
	private REPORTCRITERIA()
	{
	}

	public static final String TABLE = "ReportCriteria";

	/**
	* <p> table ReportCriteria
	* <br> Type : BIGINT
	* <br> PrimaryKey :
	**/
	public static final String CRITERIA_ID =  "CRITERIA_ID" ;

	public static final int   CRITERIA_ID_IDX = 1;

	/**
	* <p> table ReportCriteria
	* <br> Type : BIGINT
	* <br> ForeignKey : ReportCriteriaType.CRITERIA_TYPEID
	**/
	public static final String CRITERIA_TYPEID =  "CRITERIA_TYPEID" ;

	/**
	 * CRITERIA_TYPEID must exist in ReportCriteriaType before a criteria row refers to it.
	 */
	public static final int   CRITERIA_TYPEID_IDX = 2;

	/**
	* <p> table ReportCriteria
	* <br> Type : VARCHAR
	**/
	public static final String CRITERIA_NAME =  "CRITERIA_NAME" ;

	public static final int   CRITERIA_NAME_IDX = 3;

}
