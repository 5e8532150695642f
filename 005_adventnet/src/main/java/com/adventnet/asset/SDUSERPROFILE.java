package com.adventnet.asset;

/**
 * This class defines the column names of a table
 * generated in the schema.
 */
public final class SDUSERPROFILE
{
	/**
	 * Private constructor
	 */
	private SDUSERPROFILE()
	{
	}

	/**
	 * TABLE is a variable defining the name of a table in a schema.
	 */
	public static final String TABLE = "SDUserProfile";

	/**
	 * Column name of USERID, index 1. It is the same string as the USERID column of the SDUser
	 * table, at the same index.
	 */
	public static final String USERID = "USERID";

	/**
	 * Index of the column USERID
	 */
	public static final int USERID_IDX = 1;

	public static final String TIMEZONEID = "TIMEZONEID";

	/**
	 * Index of the column TIMEZONEID
	 */
	public static final int TIMEZONEID_IDX = 2;

	public static final String DATE_FORMAT = "DATE_FORMAT";

	/**
	 * Index of the column DATE_FORMAT
	 */
	public static final int DATE_FORMAT_IDX = 3;

	public static final String TIME_FORMAT = "TIME_FORMAT";

	/**
	 * Index of the column TIME_FORMAT
	 */
	public static final int TIME_FORMAT_IDX = 4;

	public static final String SIGNATURE = "SIGNATURE";

	/**
	 * Index of the column SIGNATURE
	 */
	public static final int SIGNATURE_IDX = 5;

	public static final String KBSHORTCUTS = "KBSHORTCUTS";

	/**
	 * Index of the column KBSHORTCUTS
	 */
	public static final int KBSHORTCUTS_IDX = 6;

	/**
	 * Column name of MEDIAID, the last of seven columns, at index 7.
	 */
	public static final String MEDIAID = "MEDIAID";

	/**
	 * Index of the column MEDIAID
	 */
	public static final int MEDIAID_IDX = 7;

}
