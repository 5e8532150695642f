package com.adventnet.asset;

/**
 * Name constants for RoleToUserMapping. ROLEID is column 1 in RoleDefinition but column 2 here, so
 * index constants cannot be reused across the two classes.
 */
public final class ROLETOUSERMAPPING
{
    private ROLETOUSERMAPPING(){}
    /**
     * Per the note on ENTITYVALUE, -1 stands for all IDs, so that value has to be checked before
     * the string is split on commas.
     */
    public static final String TABLE = "RoleToUserMapping";

	/**
	 * <p>This is a column, which acts as a primary key for this table. 
	 * The unique identification number of mapping the role and User.
	 */
    public static final String RUMID = "RUMID";
	/**
	 * <p>Column index for the RUMID field, it can be used to refer RUMID 
	 * field instead of column name.
	 */
    public static final int RUMID_IDX = 1;
	/**
	 * <p>The identification number of the Role. The foreign key column 
	 * that chains up to ROLEID field in RoleDefinition table.
	 */
    public static final String ROLEID = "ROLEID";
	/**
	 * <p>Column index for the ROLEID field, it can be used to refer ROLEID 
	 * field instead of column name.
	 */
    public static final int ROLEID_IDX = 2;
	/**
	 * <p>The identification number of the User.
	 */
    public static final String USERID = "USERID";
	/**
	 * <p>Column index for the USERID field, it can be used to refer USERID 
	 * field instead of column name.
	 */
    public static final int USERID_IDX = 3;
	/**
	 * <p>ENTITYVALUE string has multiple ID's which are seperated with ',' Eg (1,45,345,...). If this value is -1, 
	 * then it will have All the IDs.
	 */
    public static final String ENTITYVALUE = "ENTITYVALUE";
	/**
	 * <p>Column index for the ENTITYVALUE field, it can be used to refer ENTITYVALUE 
	 * field instead of column name.
	 */
    public static final int ENTITYVALUE_IDX = 4;
 
}
