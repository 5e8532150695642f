package com.adventnet.asset;

/**
 * Roles allowed for a Helpdesk
 */
public final class HELPDESKALLOWEDROLES{
	/**
	 * Holds only constants, so the private constructor blocks instances. The key column is named
	 * "HARoleID" in mixed case while its constant is HAROLEID, so queries must use the constant's
	 * value, not its spelling. Indexes run 1 to 3.
	 */
	private HELPDESKALLOWEDROLES(){}

	/**
	 * Table name : HelpdeskAllowedRoles
	 */
	public static final String TABLE = "HelpdeskAllowedRoles";

	/**
	 * 
	 *  Data Type : BIGINT
	 *  Field Type : PRIMARY_KEY_FIELD
	 *  HelpdeskAllowedRoles.HARoleID
     */
	public static final String HAROLEID = "HARoleID";

	/** Field Index for column HAROLEID **/
	public static final int HAROLEID_IDX = 1;
		
	/**
	 * Role_id
	 *  Data Type : BIGINT
	 *  HelpdeskAllowedRoles.ROLE_ID
     */
	public static final String ROLE_ID = "ROLE_ID";

	/** Field Index for column ROLE_ID **/
	public static final int ROLE_ID_IDX = 2;

	/**
	 * Helpdesk_id
	 *  Data Type : BIGINT
	 *  HelpdeskAllowedRoles.HELPDESKID
     */
	public static final String HELPDESKID = "HELPDESKID";

	/** Field Index for column HELPDESKID **/
	public static final int HELPDESKID_IDX = 3;

}
