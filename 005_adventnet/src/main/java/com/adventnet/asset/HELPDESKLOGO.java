package com.adventnet.asset;

/**
 * This class defines the column names of a table
 * generated in the schema.
 */
public final class HELPDESKLOGO
{
	/**
	 * Private constructor
	 */
	private HELPDESKLOGO()
	{
	}

	/**
	 * TABLE is a variable defining the name of a table in a schema.
	 */
	public static final String TABLE = "HelpDeskLogo";

	/**
	 * Column name of HELPDESKID, index 1. This table has only two columns, so MEDIAID at index 2
	 * is the last.
	 */
	public static final String HELPDESKID = "HELPDESKID";

	/**
	 * Index of the column HELPDESKID
	 */
	public static final int HELPDESKID_IDX = 1;

	public static final String MEDIAID = "MEDIAID";

	/**
	 * Index of the column MEDIAID
	 */
	public static final int MEDIAID_IDX = 2;

}
