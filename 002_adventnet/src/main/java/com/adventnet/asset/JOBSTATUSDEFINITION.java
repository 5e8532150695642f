package com.adventnet.asset;

/**
 * Table Class for JobStatusDefinition
 *
 */
public final class JOBSTATUSDEFINITION {

	/**
	 * Constant holder only; the private constructor blocks instances.
	 */
	private JOBSTATUSDEFINITION()
	{
	}

	/**
	 * Table Name: JobStatusDefinition
	 */

	public static final java.lang.String TABLE="JobStatusDefinition";

	/**
	 * STATUSID sits at position 1, STATUSNAME at 2.
	 */
	public static final java.lang.String STATUSID="STATUSID";

	/**
	* Index Position for coulmn statusid
	*/
	public static final int STATUSID_IDX=1;

	public static final java.lang.String STATUSNAME="STATUSNAME";

	/**
	* Index Position for coulmn statusname
	*/
	public static final int STATUSNAME_IDX=2;

}
