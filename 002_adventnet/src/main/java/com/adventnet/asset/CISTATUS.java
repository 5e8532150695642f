package com.adventnet.asset;

/**
 * Status values of CIs
 */
public final class CISTATUS{
	/**
	 * Holds only constants, so the private constructor blocks instances. The table name is the
	 * mixed-case "CIStatus", not the class name, so lookups must go through TABLE. Indexes run 1
	 * to 4 in column order.
	 */
	private CISTATUS(){}
	/**
	 * Table name : CIStatus
	 */
	public static final String TABLE = "CIStatus";
	
	/**
	 * Unique id for the specified CIStatus
	 *  Data Type : INTEGER
	 *  Field Type : PRIMARY_KEY_FIELD
	 *  CIStatus.STATUSID
     */
	public static final String STATUSID = "STATUSID";

	/** Field Index for column STATUSID **/
	public static final int STATUSID_IDX = 1;
	
	/**
	 * Status for the specified CI
	 *  Data Type : INTEGER
	 *  CIStatus.STATUS
     */
	public static final String STATUS = "STATUS";

	/** Field Index for column STATUS **/
	public static final int STATUS_IDX = 2;	

	/**
	 * DisplayName related to the status id
	 *  Data Type : VARCHAR
	 *  CIStatus.DISPLAYNAME
     */
	public static final String DISPLAYNAME = "DISPLAYNAME";

	/** Field Index for column DISPLAYNAME **/
	public static final int DISPLAYNAME_IDX = 3;

	/**
	 * Helpdesk id related to the status id
	 *  Data Type : BIGINT
	 *  CIStatus.HELPDESKID
     */
	public static final String HELPDESKID = "HELPDESKID";

	/** Field Index for column HELPDESKID **/
	public static final int HELPDESKID_IDX = 4;
}
