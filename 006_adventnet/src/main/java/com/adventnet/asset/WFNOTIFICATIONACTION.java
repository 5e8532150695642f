package com.adventnet.asset;

/**
 * The table class for table, - This contains To Notification Content, From Whom it's getting notified and Via what actions are available here
 *<p>
 * <pre>
 * <b>{@value#TABLE}</b> - <i>null</i>
 * </pre>
 * </p>
 * <p>
 * {@link table##NOTIFICATIONACTIONID} - <i>null</i> - Column Index: {@value#NOTIFICATIONACTIONID_IDX}
 * </br>
 * {@link table##ACTIONID} - <i>Refers to {@link WFACTION}.{@link WFACTION#ACTIONID}</i> - Column Index: {@value#ACTIONID_IDX}
 * </br>
 * {@link table##NOTIFICATIONCONTENTID} - <i>Refers to {@link WFNOTIFICATIONCONTENT}.{@link WFNOTIFICATIONCONTENT#NOTIFICATIONCONTENTID}</i> - Column Index: {@value#NOTIFICATIONCONTENTID_IDX}
 * </br>
 * {@link table##MODE} - <i>null</i> - Column Index: {@value#MODE_IDX}
 * </br>
 * 
 * </p>
 */
public final class WFNOTIFICATIONACTION {

	/**
	 * Constants only, so the private constructor prevents instances. A row links an action to a
	 * content row. It reaches the action through ACTIONID, which refers to WFACTION.ACTIONID, and
	 * the content through NOTIFICATIONCONTENTID, which refers to WFNOTIFICATIONCONTENT.
	 * NOTIFICATIONACTIONID at 1 is the key that WF_NOTIFY_USERS, WF_NOTIFY_ORG_ROLES and
	 * WF_NOTIFY_PLACEHOLDERS refer to, so renaming that column reaches all three. MODE is an INT
	 * of length 5.
	 */
	private WFNOTIFICATIONACTION(){}
	
	/** Table Name - This contains To Notification Content, From Whom it's getting notified and Via what actions are available here */
	public static final String TABLE = "WFNotificationAction";
	
	/**
	 * Index: {@value#NOTIFICATIONACTIONID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String NOTIFICATIONACTIONID = "NOTIFICATIONACTIONID";
	/** Index Value - {@value#NOTIFICATIONACTIONID_IDX}*/
	public static final int NOTIFICATIONACTIONID_IDX = 1;
	
	/**
	 * Index: {@value#ACTIONID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String ACTIONID = "ACTIONID";
	/** Index Value - {@value#ACTIONID_IDX}*/
	public static final int ACTIONID_IDX = 2;
	
	/**
	 * Index: {@value#NOTIFICATIONCONTENTID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String NOTIFICATIONCONTENTID = "NOTIFICATIONCONTENTID";
	/** Index Value - {@value#NOTIFICATIONCONTENTID_IDX}*/
	public static final int NOTIFICATIONCONTENTID_IDX = 3;
	
	/**
	 * Index: {@value#MODE_IDX}
	 * DataType: INT
	 * Length: 5
	 */
	public static final String MODE = "MODE";
	/** Index Value - {@value#MODE_IDX}*/
	public static final int MODE_IDX = 4;
	
		
}
