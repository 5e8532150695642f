package com.adventnet.asset;

/**
 * The table class for table,
 *<p>
 * <pre>
 * <b>{@value#TABLE}</b> - <i>null</i>
 * </pre>
 * </p>
 * <p>
 * {@link table##WFNOTIFYORGROLESID} - <i>null</i> - Column Index: {@value#WFNOTIFYORGROLESID_IDX}
 * </br>
 * {@link table##NOTIFICATIONACTIONID} - <i>Refers to {@link WFNOTIFICATIONACTION}.{@link WFNOTIFICATIONACTION#NOTIFICATIONACTIONID}</i> - Column Index: {@value#NOTIFICATIONACTIONID_IDX}
 * </br>
 * {@link table##ORG_ROLEID} - <i>Refers to {@link Roles}.{@link Roles#ID}</i> - Column Index: {@value#ORG_ROLEID_IDX}
 * </br>
 * {@link table##TYPE} - <i>null</i> - Column Index: {@value#TYPE_IDX}
 * </br>
 * 
 * </p>
 */
public final class WF_NOTIFY_ORG_ROLES {

	/**
	 * Constants only, so the private constructor prevents instances. NOTIFICATIONACTIONID refers
	 * to WFNOTIFICATIONACTION.NOTIFICATIONACTIONID. ORG_ROLEID refers to Roles.ID, and Roles is
	 * the only mixed-case class name among these references. TYPE is an INT of length 10 with no
	 * declared default, unlike TYPE in WF_NOTIFY_PLACEHOLDERS, which defaults to 0. Indexes run 1
	 * to 4.
	 */
	private WF_NOTIFY_ORG_ROLES(){}
	
	/** Table Name */
	public static final String TABLE = "WF_Notify_Org_Roles";
	
	/**
	 * Index: {@value#WFNOTIFYORGROLESID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String WFNOTIFYORGROLESID = "WFNOTIFYORGROLESID";
	/** Index Value - {@value#WFNOTIFYORGROLESID_IDX}*/
	public static final int WFNOTIFYORGROLESID_IDX = 1;
	
	/**
	 * Index: {@value#NOTIFICATIONACTIONID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String NOTIFICATIONACTIONID = "NOTIFICATIONACTIONID";
	/** Index Value - {@value#NOTIFICATIONACTIONID_IDX}*/
	public static final int NOTIFICATIONACTIONID_IDX = 2;
	
	/**
	 * Index: {@value#ORG_ROLEID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String ORG_ROLEID = "ORG_ROLEID";
	/** Index Value - {@value#ORG_ROLEID_IDX}*/
	public static final int ORG_ROLEID_IDX = 3;
	
	/**
	 * Index: {@value#TYPE_IDX}
	 * DataType: INT
	 * Length: 10
	 */
	public static final String TYPE = "TYPE";
	/** Index Value - {@value#TYPE_IDX}*/
	public static final int TYPE_IDX = 4;
	
		
}
