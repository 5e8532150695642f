package com.adventnet.asset;

/**
 * Column value differences of admin audit history records
 */
public final class ADMIN_AUDIT_HISTORY_DIFF{
	/**
	 * Holds only constants, so the private constructor blocks instances. Indexes run 1 to 5 in
	 * column order. HISTORYID is index 2 here but 1 in ADMIN_AUDIT_HISTORY, so an index constant
	 * from one table must not be used for the other.
	 */
	private ADMIN_AUDIT_HISTORY_DIFF(){}

	/**
	 * Table name : ADMIN_AUDIT_HISTORY_DIFF
	 */
	public static final String TABLE = "ADMIN_AUDIT_HISTORY_DIFF";

	/**
	 * 
	 *  Data Type : BIGINT
	 *  Field Type : PRIMARY_KEY_FIELD
	 *  ADMIN_AUDIT_HISTORY_DIFF.HISTORYDIFFID
     */
	public static final String HISTORYDIFFID = "HISTORYDIFFID";

	/** Field Index for column HISTORYDIFFID **/
	public static final int HISTORYDIFFID_IDX = 1;
	
	/**
	 * 
	 *  Data Type : BIGINT
	 *  ADMIN_AUDIT_HISTORY_DIFF.HISTORYID
     */
	public static final String HISTORYID = "HISTORYID";

	/** Field Index for column HISTORYID **/
	public static final int HISTORYID_IDX = 2;
	
	/**
	 * 
	 *  Data Type : VARCHAR
	 *  ADMIN_AUDIT_HISTORY_DIFF.COLUMNNAME
     */
	public static final String COLUMNNAME = "COLUMNNAME";

	/** Field Index for column COLUMNNAME **/
	public static final int COLUMNNAME_IDX = 3;
	
	/**
	 * 
	 *  Data Type : VARCHAR
	 *  ADMIN_AUDIT_HISTORY_DIFF.PREV_VALUE
     */
	public static final String PREV_VALUE = "PREV_VALUE";

	/** Field Index for column PREV_VALUE **/
	public static final int PREV_VALUE_IDX = 4;
	
	/**
	 * 
	 *  Data Type : VARCHAR
	 *  ADMIN_AUDIT_HISTORY_DIFF.CURRENT_VALUE
     */
	public static final String CURRENT_VALUE = "CURRENT_VALUE";
	
	/** Field Index for column CURRENT_VALUE **/
	public static final int CURRENT_VALUE_IDX = 5;
	
}
