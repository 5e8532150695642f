package com.adventnet.asset;

/**
 * Name constants for RoleDefinition. ROLEID here is the column that ROLEID in RoleToUserMapping
 * chains up to, per the note there.
 */
public final class ROLEDEFINITION
{
    private ROLEDEFINITION(){}
    public static final String TABLE = "RoleDefinition";

	/**
	 * <p>The unique identification number of the role. This field acts 
	 * as the primary key of this table.
	 */
    public static final String ROLEID = "ROLEID";
	/**
	 * <p>Column index for the ROLEID field, it can be used to refer ROLEID 
	 * field instead of column name.
	 */
    public static final int ROLEID_IDX = 1;
	/**
	 * <p>The name given to the role,  Eg. Administrator. 
	 */
    public static final String ROLENAME = "ROLENAME";
	/**
	 * <p>Column index for the ROLENAME field, it can be used to refer ROLENAME 
	 * field instead of column name.
	 */
    public static final int ROLENAME_IDX = 2;
 
}
