package com.adventnet.asset;

/**
 * Holds the configuration items (CIs)
 */
public final class CI{
	/**
	 * Holds only constants, so the private constructor blocks instances. Column indexes are
	 * 1-based and follow column order, from CIID at 1 to HELPDESKID at 12. Adding or moving a
	 * column means shifting every later index. STATUSID shares its name and INTEGER type with
	 * CISTATUS.STATUSID, but it is index 11 here and 1 there, so each class's own index constant
	 * must be used. VERSION and STATUSID are INTEGER, while the id and date columns are BIGINT.
	 */
	private CI(){}

	/**
	 * Table name : CI
	 */
	public static final String TABLE = "CI";

	/**
	 * Unique id for the specified CI
	 *  Data Type : BIGINT
	 *  Field Type : PRIMARY_KEY_FIELD
	 *  CI.CIID
     */
	public static final String CIID = "CIID";

	/** Field Index for column CIID **/
	public static final int CIID_IDX = 1;

	/**
	 * CITypeID of a specified CI
	 *  Data Type : BIGINT
	 *  CI.CITYPEID
     */
	public static final String CITYPEID = "CITYPEID";

	/** Field Index for column CITYPEID **/
	public static final int CITYPEID_IDX = 2;

	/**
	 * Name of the specified CI
	 *  Data Type : VARCHAR
	 *  CI.CINAME
     */
	public static final String CINAME = "CINAME";

	/** Field Index for column CINAME **/
	public static final int CINAME_IDX = 3;

	/**
	 * Description related to a Specified CI
	 *  Data Type : VARCHAR
	 *  CI.DESCRIPTION
     */
	public static final String DESCRIPTION = "DESCRIPTION";

	/** Field Index for column DESCRIPTION **/
	public static final int DESCRIPTION_IDX = 4;

	/**
	 * Label related to a Specified CI
	 *  Data Type : VARCHAR
	 *  CI.LABEL
     */
	public static final String LABEL = "LABEL";

	/** Field Index for column LABEL **/
	public static final int LABEL_IDX = 5;

	/**
	 * Created date related to a specified CI
	 *  Data Type : BIGINT
	 *  CI.CREATEDDATE
     */
	public static final String CREATEDDATE = "CREATEDDATE";

	/** Field Index for column CREATEDDATE **/
	public static final int CREATEDDATE_IDX = 6;

	/**
	 * Modified date related to a specified CI
	 *  Data Type : BIGINT
	 *  CI.LASTMODIFIED
     */
	public static final String LASTMODIFIED = "LASTMODIFIED";

	/** Field Index for column LASTMODIFIED **/
	public static final int LASTMODIFIED_IDX = 7;

	/**
	 * Version of a specified CI
	 *  Data Type : INTEGER
	 *  CI.VERSION
     */
	public static final String VERSION = "VERSION";

	/** Field Index for column VERSION **/
	public static final int VERSION_IDX = 8;

	/**
	 * This refer the lifecycle group of the specified CI
	 *  Data Type : BIGINT
	 *  CI.LIFECYCLEGROUPIDENTIFIER
     */
	public static final String LIFECYCLEGROUPIDENTIFIER =   "LIFECYCLEGROUPIDENTIFIER";

	/** Field Index for column LIFECYCLEGROUPIDENTIFIER **/
	public static final int LIFECYCLEGROUPIDENTIFIER_IDX=9;

	//Site
	/**
	 * This refer the site of the specified CI
	 *  Data Type : BIGINT
	 *  CI.SITEID
     */
	public static final String SITEID = "SITEID";

	/** Field Index for column SITEID **/
	public static final int SITEID_IDX = 10;

	//Status
	/**
	 * This refer the status of the specified CI
	 *  Data Type : INTEGER
	 *  CI.STATUSID
     */
	public static final String STATUSID = "STATUSID";

	/** Field Index for column STATUSID **/
	public static final int STATUSID_IDX = 11;

	/**
	 * This refer the helpdesk id of the specified CI
	 *  Data Type : BIGINT
	 *  CI.HELPDESKID
     */
	public static final String HELPDESKID = "HELPDESKID";

	/** Field Index for column HELPDESKID **/
	public static final int HELPDESKID_IDX = 12;
}
