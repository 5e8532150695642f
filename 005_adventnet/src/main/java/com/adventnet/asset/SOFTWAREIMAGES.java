package com.adventnet.asset;

/**
 * This class defines the column names of a table
 * generated in the schema.
 */
public final class SOFTWAREIMAGES
{
	/**
	 * Private constructor
	 */
	private SOFTWAREIMAGES()
	{
	}

	/**
	 * TABLE is a variable defining the name of a table in a schema.
	 */
	public static final String TABLE = "SoftwareImages";

	public static final String SOFTWAREID = "SOFTWAREID";

	/**
	 * Index of the column SOFTWAREID
	 */
	public static final int SOFTWAREID_IDX = 1;

	public static final String MEDIAID = "MEDIAID";

	/**
	 * Index of the column MEDIAID
	 */
	public static final int MEDIAID_IDX = 2;

	/**
	 * Column name of PRIMARY, index 3, the last of three columns. The string is also a reserved
	 * word in SQL.
	 */
	public static final String PRIMARY = "PRIMARY";

	/**
	 * Index of the column PRIMARY
	 */
	public static final int PRIMARY_IDX = 3;

}
