package com.adventnet.asset;

/**
 * This class holds the field details of the table RoleDefinition
 */
 public final class ROLEDEFINITION{

	/**
	 * The private constructor keeps this a holder of constants only, so callers use TABLE and the
	 * column names statically.
	 */
	private ROLEDEFINITION()
	{
	}
	//Table name
	public static final String TABLE = "RoleDefinition"; //NO I18N

	//The fields of the table
	public static final String ROLEID = "ROLEID";//NO I18N
	public static final int ROLEID_IDX = 1;

	public static final String ROLENAME = "ROLENAME";//NO I18N
	public static final int ROLENAME_IDX = 2;

	public static final String HELPDESKID = "HELPDESKID";//NO I18N
	public static final int HELPDESKID_IDX = 3;

}
