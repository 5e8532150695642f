package com.adventnet.asset;

/**
 * This class defines the column names of a table
 * generated in the schema.
 */
public final class UDF_PICKLISTIMAGES
{
	/**
	 * Private constructor
	 */
	private UDF_PICKLISTIMAGES()
	{
	}

	/**
	 * TABLE is a variable defining the name of a table in a schema.
	 */
	public static final String TABLE = "UDF_PickListImages";

	/**
	 * Column name of PICKLISTID, index 1. Unlike the constant name and every other column here,
	 * the value is in mixed case.
	 */
	public static final String PICKLISTID = "PickListID";

	/**
	 * Index of the column PICKLISTID
	 */
	public static final int PICKLISTID_IDX = 1;

	public static final String MEDIAID = "MEDIAID";

	/**
	 * Index of the column MEDIAID
	 */
	public static final int MEDIAID_IDX = 2;

	public static final String HELPDESKID = "HELPDESKID";

	/**
	 * Index of the column HELPDESKID
	 */
	public static final int HELPDESKID_IDX = 3;

}
