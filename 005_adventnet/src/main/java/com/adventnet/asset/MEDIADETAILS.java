package com.adventnet.asset;

/**
 * This class defines the column names of a table
 * generated in the schema.
 */
public final class MEDIADETAILS
{
	/**
	 * Private constructor
	 */
	private MEDIADETAILS()
	{
	}

	/**
	 * TABLE is a variable defining the name of a table in a schema.
	 */
	public static final String TABLE = "MediaDetails";

	/**
	 * Column name of MEDIAID, index 1. The same string is declared in several other tables here,
	 * so qualify it with MEDIADETAILS rather than relying on the string alone.
	 */
	public static final String MEDIAID = "MEDIAID";

	/**
	 * Index of the column MEDIAID
	 */
	public static final int MEDIAID_IDX = 1;

	public static final String FILEID = "FILEID";

	/**
	 * Index of the column FILEID
	 */
	public static final int FILEID_IDX = 2;

	public static final String ISDELETED = "ISDELETED";

	/**
	 * Index of the column ISDELETED
	 */
	public static final int ISDELETED_IDX = 3;

	public static final String ADDEDBY = "ADDEDBY";

	/**
	 * Index of the column ADDEDBY
	 */
	public static final int ADDEDBY_IDX = 4;

	public static final String ADDEDON = "ADDEDON";

	/**
	 * Index of the column ADDEDON
	 */
	public static final int ADDEDON_IDX = 5;

	public static final String MODULE = "MODULE";

	/**
	 * Index of the column MODULE
	 */
	public static final int MODULE_IDX = 6;

	public static final String IS_ENTITY_ASSOCIATED = "IS_ENTITY_ASSOCIATED";

	/**
	 * Index of the column IS_ENTITY_ASSOCIATED
	 */
	public static final int IS_ENTITY_ASSOCIATED_IDX = 7;

	/**
	 * Column name of HELPDESKID, the last column at index 8, which matches the column count.
	 */
	public static final String HELPDESKID = "HELPDESKID";

	/**
	 * Index of the column HELPDESKID
	 */
	public static final int HELPDESKID_IDX = 8;

}
