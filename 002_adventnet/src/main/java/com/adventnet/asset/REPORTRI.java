package com.adventnet.asset;

/**This class holds the definition for the table ReportRI.
 * </p> ReportRI
 * View for Platformcget & reports the provision of RI
 **/

public final class REPORTRI
{
	/**
	 * Private constructor; constants only.
	 */
	private REPORTRI()
	{
	}

	public static final String TABLE = "ReportRI";

	/**
	* <p> table ReportRI
	* <br> Type : BIGINT
	**/
	public static final String ITEMID =  "ITEMID" ;

	/**
	 * Two BIGINT columns pairing an item with a work order, indexed 1 and 2.
	 */
	public static final int   ITEMID_IDX = 1;

	/**
	* <p> table ReportRI
	* <br> Type : BIGINT
	**/
	public static final String WORKORDERID =  "WORKORDERID" ;

	public static final int   WORKORDERID_IDX = 2;

}
