package com.adventnet.asset;

/**
 * This class defines the column names of a table
 * generated in the schema.
 */
public final class SDGROUPS
{
	/**
	 * Private constructor
	 */
	private SDGROUPS()
	{
	}

	/**
	 * TABLE is a variable defining the name of a table in a schema.
	 */
	public static final String TABLE = "SDGroups";

	public static final String ID = "ID";

	/**
	 * Index of the column ID
	 */
	public static final int ID_IDX = 1;

	/**
	 * Column name of SAMACCOUNTNAME, index 2. The value is all upper case, as is every column name
	 * in this class.
	 */
	public static final String SAMACCOUNTNAME = "SAMACCOUNTNAME";

	/**
	 * Index of the column SAMACCOUNTNAME
	 */
	public static final int SAMACCOUNTNAME_IDX = 2;

	public static final String DOMAINID = "DOMAINID";

	/**
	 * Index of the column DOMAINID
	 */
	public static final int DOMAINID_IDX = 3;

}
