package com.adventnet.asset;

/**This class holds the definition for the table ReportSubModules.
 * </p> ReportSubModules
 * 
 **/

public final class REPORTSUBMODULES
{
	/**
	 * Private constructor; constants only.
	 */
	private REPORTSUBMODULES()
	{
	}

	public static final String TABLE = "ReportSubModules";

	/**
	* <p> table ReportSubModules
	* <br> Type : INTEGER
	**/
	public static final String SUBMODULE_ID =  "SUBMODULE_ID" ;

	/**
	 * ReportColumnDetails.SUBMODULE_ID refers to this column, so changing its type affects that
	 * table too.
	 */
	public static final int   SUBMODULE_ID_IDX = 1;

	/**
	* <p> table ReportSubModules
	* <br> Type : INTEGER
	**/
	public static final String MODULE_ID =  "MODULE_ID" ;

	public static final int   MODULE_ID_IDX = 2;

	/**
	* <p> table ReportSubModules
	* <br> Type : VARCHAR
	**/
	public static final String SUBMODULE_NAME =  "SUBMODULE_NAME" ;

	public static final int   SUBMODULE_NAME_IDX = 3;

	/**
	* <p> table ReportSubModules
	* <br> Type : VARCHAR
	**/
	public static final String TABLE_NAME =  "TABLE_NAME" ;

	public static final int   TABLE_NAME_IDX = 4;

	/**
	* <p> table ReportSubModules
	* <br> Type : VARCHAR
	**/
	public static final String TABLE_ALIAS =  "TABLE_ALIAS" ;

	/**
	 * Table name, alias, criteria and join type are all stored as strings, so each submodule
	 * describes its own join in text.
	 */
	public static final int   TABLE_ALIAS_IDX = 5;

	/**
	* <p> table ReportSubModules
	* <br> Type : VARCHAR
	**/
	public static final String CRITERIA =  "CRITERIA" ;

	public static final int   CRITERIA_IDX = 6;

	/**
	* <p> table ReportSubModules
	* <br> Type : VARCHAR
	**/
	public static final String JOIN_TYPE =  "JOIN_TYPE" ;

	public static final int   JOIN_TYPE_IDX = 7;

	/**
	* <p> table ReportSubModules
	* <br> Type : VARCHAR
	**/
	public static final String ONE2MANYRELATION =  "ONE2MANYRELATION" ;

	public static final int   ONE2MANYRELATION_IDX = 8;

	/**
	* <p> table ReportSubModules
	* <br> Type : TEXT
	**/
	public static final String CUSTOM_CRITERIA =  "CUSTOM_CRITERIA" ;

	public static final int   CUSTOM_CRITERIA_IDX = 9;

	/**
	* <p> table ReportSubModules
	* <br> Type : BIT
	* <br> Default : 0
	**/
	public static final String ISMULTIVALUE =  "ISMULTIVALUE" ;

	/**
	 * ISMULTIVALUE defaults to 0, so a submodule is single-valued unless set.
	 */
	public static final int   ISMULTIVALUE_IDX = 10;

	/**
	* <p> For AM only table ReportSubModules
	* <br> Type : BIGINT
	**/
	public static final String HELPDESKID =  "HELPDESKID" ;

	/**
	 * Eleven columns, indexed 1 to 11.
	 */
	public static final int   HELPDESKID_IDX = 11;

}
