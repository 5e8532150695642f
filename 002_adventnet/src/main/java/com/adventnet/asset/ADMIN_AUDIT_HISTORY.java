package com.adventnet.asset;

/**
 * Admin audit history records
 */
public final class ADMIN_AUDIT_HISTORY{
	/**
	 * Holds only constants, so the private constructor keeps it from being instantiated. Each
	 * column has a name constant and a 1-based index constant. The indexes run 1 to 8 in column
	 * order with no gaps, so inserting a column means renumbering every later index.
	 * ADMIN_AUDIT_HISTORY_DIFF also has a HISTORYID column, but at index 2 rather than 1.
	 */
	private ADMIN_AUDIT_HISTORY(){}

	/**
	 * Table name : ADMIN_AUDIT_HISTORY
	 */
	public static final String TABLE = "ADMIN_AUDIT_HISTORY";

	/**
	 * 
	 *  Data Type : BIGINT
	 *  Field Type : PRIMARY_KEY_FIELD
	 *  ADMIN_AUDIT_HISTORY.HISTORYID
     */
	public static final String HISTORYID = "HISTORYID";

	/** Field Index for column HISTORYID **/
	public static final int HISTORYID_IDX = 1;
	
	/**
	 * 
	 *  Data Type : VARCHAR
	 *  ADMIN_AUDIT_HISTORY.NAME
     */
	public static final String NAME = "NAME";

	/** Field Index for column NAME **/
	public static final int NAME_IDX = 2;
	
	/**
	 * 
	 *  Data Type : VARCHAR
	 *  ADMIN_AUDIT_HISTORY.MODULE
     */
	public static final String MODULE = "MODULE";

	/** Field Index for column MODULE **/
	public static final int MODULE_IDX = 3;
	
	/**
	 * 
	 *  Data Type : BIGINT
	 *  ADMIN_AUDIT_HISTORY.MODULEID
     */
	public static final String MODULEID = "MODULEID";

	/** Field Index for column MODULEID **/
	public static final int MODULEID_IDX = 4;
	
	/**
	 * 
	 *  Data Type : VARCHAR
	 *  ADMIN_AUDIT_HISTORY.ACTION
     */
	public static final String ACTION = "ACTION";
	
	/** Field Index for column ACTION **/
	public static final int ACTION_IDX = 5;
	
	/**
	 * 
	 *  Data Type : BIGINT
	 *  ADMIN_AUDIT_HISTORY.USERID
     */
	public static final String USERID = "USERID";

	/** Field Index for column USERID **/
	public static final int USERID_IDX = 6;
	
	/**
	 * 
	 *  Data Type : BIGINT
	 *  ADMIN_AUDIT_HISTORY.OPERATION_TIME
     */
	public static final String OPERATION_TIME = "OPERATION_TIME";

	/** Field Index for column OPERATION_TIME **/
	public static final int OPERATION_TIME_IDX = 7;

	/**
	 * 
	 *  Data Type : BIGINT
	 *  ADMIN_AUDIT_HISTORY.HELPDESKID
     */
	public static final String HELPDESKID = "HELPDESKID";

	/** Field Index for column HELPDESKID **/
	public static final int HELPDESKID_IDX = 8;
	
}
