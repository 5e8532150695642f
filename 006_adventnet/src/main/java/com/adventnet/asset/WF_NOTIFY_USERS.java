package com.adventnet.asset;

/**
 * The table class for table,
 *<p>
 * <pre>
 * <b>{@value#TABLE}</b> - <i>null</i>
 * </pre>
 * </p>
 * <p>
 * {@link table##WFNOTIFYUSERSID} - <i>null</i> - Column Index: {@value#WFNOTIFYUSERSID_IDX}
 * </br>
 * {@link table##NOTIFICATIONACTIONID} - <i>Refers to {@link WFNOTIFICATIONACTION}.{@link WFNOTIFICATIONACTION#NOTIFICATIONACTIONID}</i> - Column Index: {@value#NOTIFICATIONACTIONID_IDX}
 * </br>
 * {@link table##USERID} - <i>Refers to {@link AAAUSER}.{@link AAAUSER#USER_ID}</i> - Column Index: {@value#USERID_IDX}
 * </br>
 * {@link table##TYPE} - <i>null</i> - Column Index: {@value#TYPE_IDX}
 * </br>
 * 
 * </p>
 */
public final class WF_NOTIFY_USERS {

	/**
	 * Constants only, so the private constructor prevents instances. USERID here is a BIGINT that
	 * refers to AAAUSER.USER_ID. USERID in VERIFYUSERS is VARCHAR text, so values cannot move
	 * between the two columns without conversion. NOTIFICATIONACTIONID refers to
	 * WFNOTIFICATIONACTION.NOTIFICATIONACTIONID. TYPE is an INT with no declared default.
	 */
	private WF_NOTIFY_USERS(){}
	
	/** Table Name */
	public static final String TABLE = "WF_Notify_Users";
	
	/**
	 * Index: {@value#WFNOTIFYUSERSID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String WFNOTIFYUSERSID = "WFNOTIFYUSERSID";
	/** Index Value - {@value#WFNOTIFYUSERSID_IDX}*/
	public static final int WFNOTIFYUSERSID_IDX = 1;
	
	/**
	 * Index: {@value#NOTIFICATIONACTIONID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String NOTIFICATIONACTIONID = "NOTIFICATIONACTIONID";
	/** Index Value - {@value#NOTIFICATIONACTIONID_IDX}*/
	public static final int NOTIFICATIONACTIONID_IDX = 2;
	
	/**
	 * Index: {@value#USERID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String USERID = "USERID";
	/** Index Value - {@value#USERID_IDX}*/
	public static final int USERID_IDX = 3;
	
	/**
	 * Index: {@value#TYPE_IDX}
	 * DataType: INT
	 * Length: 10
	 */
	public static final String TYPE = "TYPE";
	/** Index Value - {@value#TYPE_IDX}*/
	public static final int TYPE_IDX = 4;
	
		
}
