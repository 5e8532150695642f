package com.adventnet.asset;

/**
 * The table class for table, - Which Place holders needs to be added in notification
 *<p>
 * <pre>
 * <b>{@value#TABLE}</b> - <i>null</i>
 * </pre>
 * </p>
 * <p>
 * {@link table##WFNOTIFYPLACEHOLDERSID} - <i>null</i> - Column Index: {@value#WFNOTIFYPLACEHOLDERSID_IDX}
 * </br>
 * {@link table##NOTIFICATIONACTIONID} - <i>Refers to {@link WFNOTIFICATIONACTION}.{@link WFNOTIFICATIONACTION#NOTIFICATIONACTIONID}</i> - Column Index: {@value#NOTIFICATIONACTIONID_IDX}
 * </br>
 * {@link table##PLACEHOLDERID} - <i>Refers to {@link WFNOTIFICATIONPLACEHOLDER}.{@link WFNOTIFICATIONPLACEHOLDER#PLACEHOLDERID}</i> - Column Index: {@value#PLACEHOLDERID_IDX}
 * </br>
 * {@link table##TYPE} - <i>null</i> - Column Index: {@value#TYPE_IDX}
 * </br>
 * 
 * </p>
 */
public final class WF_NOTIFY_PLACEHOLDERS {

	/**
	 * Constants only, so the private constructor prevents instances. Each row attaches one
	 * placeholder to one notification action. PLACEHOLDERID refers to
	 * WFNOTIFICATIONPLACEHOLDER.PLACEHOLDERID, and NOTIFICATIONACTIONID refers to
	 * WFNOTIFICATIONACTION. TYPE declares a default of 0, so a row inserted without it takes 0.
	 * WF_NOTIFY_USERS and WF_NOTIFY_ORG_ROLES declare no default for their TYPE. The table name
	 * string is written WF_Notify_PlaceHolders, so use TABLE instead of retyping it.
	 */
	private WF_NOTIFY_PLACEHOLDERS(){}
	
	/** Table Name - Which Place holders needs to be added in notification */
	public static final String TABLE = "WF_Notify_PlaceHolders";
	
	/**
	 * Index: {@value#WFNOTIFYPLACEHOLDERSID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String WFNOTIFYPLACEHOLDERSID = "WFNOTIFYPLACEHOLDERSID";
	/** Index Value - {@value#WFNOTIFYPLACEHOLDERSID_IDX}*/
	public static final int WFNOTIFYPLACEHOLDERSID_IDX = 1;
	
	/**
	 * Index: {@value#NOTIFICATIONACTIONID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String NOTIFICATIONACTIONID = "NOTIFICATIONACTIONID";
	/** Index Value - {@value#NOTIFICATIONACTIONID_IDX}*/
	public static final int NOTIFICATIONACTIONID_IDX = 2;
	
	/**
	 * Index: {@value#PLACEHOLDERID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String PLACEHOLDERID = "PLACEHOLDERID";
	/** Index Value - {@value#PLACEHOLDERID_IDX}*/
	public static final int PLACEHOLDERID_IDX = 3;
	
	/**
	 * Index: {@value#TYPE_IDX}
	 * DataType: INT
	 * Length: 10
	 * Default Value: 0
	 */
	public static final String TYPE = "TYPE";
	/** Index Value - {@value#TYPE_IDX}*/
	public static final int TYPE_IDX = 4;
	
		
}
