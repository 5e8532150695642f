package com.adventnet.asset;

/**
 * This class defines the column names of a table
 * generated in the schema.
 */
public final class HELPDESKDETAILS
{
	/**
	 * Private constructor
	 */
	private HELPDESKDETAILS()
	{
	}

	/**
	 * TABLE is a variable defining the name of a table in a schema.
	 */
	public static final String TABLE = "HelpDeskDetails";

	/**
	 * Column name of ID, first in column order. The index constants count from 1 and follow
	 * declaration order, so a column added or moved in the schema shifts every later index in this
	 * class.
	 */
	public static final String ID = "ID";

	/**
	 * Index of the column ID
	 */
	public static final int ID_IDX = 1;

	public static final String NAME = "NAME";

	/**
	 * Index of the column NAME
	 */
	public static final int NAME_IDX = 2;

	public static final String DISPLAYNAME = "DISPLAYNAME";

	/**
	 * Index of the column DISPLAYNAME
	 */
	public static final int DISPLAYNAME_IDX = 3;

	public static final String TYPEID = "TYPEID";

	/**
	 * Index of the column TYPEID
	 */
	public static final int TYPEID_IDX = 4;

	public static final String STATUSID = "STATUSID";

	/**
	 * Index of the column STATUSID
	 */
	public static final int STATUSID_IDX = 5;

	public static final String IS_ALLUSER_AS_REQUESTER = "IS_ALLUSER_AS_REQUESTER";

	/**
	 * Index of the column IS_ALLUSER_AS_REQUESTER
	 */
	public static final int IS_ALLUSER_AS_REQUESTER_IDX = 6;

	public static final String DESCRIPTION = "DESCRIPTION";

	/**
	 * Index of the column DESCRIPTION
	 */
	public static final int DESCRIPTION_IDX = 7;

	public static final String LICENSE_COMPONENT_NAME = "LICENSE_COMPONENT_NAME";

	/**
	 * Index of the column LICENSE_COMPONENT_NAME
	 */
	public static final int LICENSE_COMPONENT_NAME_IDX = 8;

	/**
	 * Column name of ALIAS_URL, the last column; its index 9 equals the column count of this
	 * table.
	 */
	public static final String ALIAS_URL = "ALIAS_URL";

	/**
	 * Index of the column ALIAS_URL
	 */
	public static final int ALIAS_URL_IDX = 9;

}
