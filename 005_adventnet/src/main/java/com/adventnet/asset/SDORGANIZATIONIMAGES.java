package com.adventnet.asset;

/**
 * This class defines the column names of a table
 * generated in the schema.
 */
public final class SDORGANIZATIONIMAGES
{
	/**
	 * Private constructor
	 */
	private SDORGANIZATIONIMAGES()
	{
	}

	/**
	 * TABLE is a variable defining the name of a table in a schema.
	 */
	public static final String TABLE = "SDOrganizationImages";

	/**
	 * Column name of ORG_ID, index 1. It is written with an underscore, unlike most identifier
	 * columns in these tables, so the string must be copied exactly.
	 */
	public static final String ORG_ID = "ORG_ID";

	/**
	 * Index of the column ORG_ID
	 */
	public static final int ORG_ID_IDX = 1;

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
