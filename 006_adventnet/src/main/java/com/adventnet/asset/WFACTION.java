package com.adventnet.asset;

/**
 * The table class for table,
 *<p>
 * <pre>
 * <b>{@value#TABLE}</b> - <i>null</i>
 * </pre>
 * </p>
 * <p>
 * {@link table##ACTIONID} - <i>null</i> - Column Index: {@value#ACTIONID_IDX}
 * </br>
 * {@link table##NAME} - <i>null</i> - Column Index: {@value#NAME_IDX}
 * </br>
 * {@link table##DESCRIPTION} - <i>null</i> - Column Index: {@value#DESCRIPTION_IDX}
 * </br>
 * {@link table##TYPE} - <i>null</i> - Column Index: {@value#TYPE_IDX}
 * </br>
 * {@link table##MODULEID} - <i>null</i> - Column Index: {@value#MODULEID_IDX}
 * </br>
 * {@link table##ISACTIVE} - <i>null</i> - Column Index: {@value#ISACTIVE_IDX}
 * </br>
 * {@link table##IS_SYSTEM} - <i>null</i> - Column Index: {@value#IS_SYSTEM_IDX}
 * </br>
 * {@link table##IS_OVERRIDE} - <i>null</i> - Column Index: {@value#IS_OVERRIDE_IDX}
 * </br>
 * {@link table##HELPDESKID} - <i>Refers to {@link HELPDESK}.{@link HELPDESK#HELPDESK_ID}</i> - Column Index: {@value#HELPDESKID_IDX}
 * </br>
 * 
 * </p>
 */
public final class WFACTION {

	/**
	 * Constants only, so the private constructor prevents instances. ACTIONID at 1 is a BIGINT
	 * serial key. WFEXTERNALACTION, WFFIELDUPDATEACTION, WFNEGATEACTION, WFNOTIFICATIONACTION and
	 * WFRULE_ACTION_MAP all point at it, so a change to its name or type reaches every one of
	 * them. The three BOOLEAN flags carry declared defaults: ISACTIVE false, IS_SYSTEM true and
	 * IS_OVERRIDE false. A row inserted without them is therefore inactive, marked system and not
	 * overriding. HELPDESKID at 9 refers to HELPDESK.HELPDESK_ID.
	 */
	private WFACTION(){}
	
	/** Table Name */
	public static final String TABLE = "WFAction";
	
	/**
	 * Index: {@value#ACTIONID_IDX}
	 * DataType: BIGINT (SERIAL)
	 * Length: 20
	 */
	public static final String ACTIONID = "ACTIONID";
	/** Index Value - {@value#ACTIONID_IDX}*/
	public static final int ACTIONID_IDX = 1;
	
	/**
	 * Index: {@value#NAME_IDX}
	 * DataType: VARCHAR
	 * Length: 100
	 */
	public static final String NAME = "NAME";
	/** Index Value - {@value#NAME_IDX}*/
	public static final int NAME_IDX = 2;
	
	/**
	 * Index: {@value#DESCRIPTION_IDX}
	 * DataType: VARCHAR
	 * Length: 500
	 */
	public static final String DESCRIPTION = "DESCRIPTION";
	/** Index Value - {@value#DESCRIPTION_IDX}*/
	public static final int DESCRIPTION_IDX = 3;
	
	/**
	 * Index: {@value#TYPE_IDX}
	 * DataType: INT
	 * Length: 10
	 */
	public static final String TYPE = "TYPE";
	/** Index Value - {@value#TYPE_IDX}*/
	public static final int TYPE_IDX = 4;
	
	/**
	 * Index: {@value#MODULEID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String MODULEID = "MODULEID";
	/** Index Value - {@value#MODULEID_IDX}*/
	public static final int MODULEID_IDX = 5;
	
	/**
	 * Index: {@value#ISACTIVE_IDX}
	 * DataType: BOOLEAN
	 * Length: 100
	 * Default Value: false
	 */
	public static final String ISACTIVE = "ISACTIVE";
	/** Index Value - {@value#ISACTIVE_IDX}*/
	public static final int ISACTIVE_IDX = 6;
	
	/**
	 * Index: {@value#IS_SYSTEM_IDX}
	 * DataType: BOOLEAN
	 * Length: 5
	 * Default Value: true
	 */
	public static final String IS_SYSTEM = "IS_SYSTEM";
	/** Index Value - {@value#IS_SYSTEM_IDX}*/
	public static final int IS_SYSTEM_IDX = 7;
	
	/**
	 * Index: {@value#IS_OVERRIDE_IDX}
	 * DataType: BOOLEAN
	 * Length: 5
	 * Default Value: false
	 */
	public static final String IS_OVERRIDE = "IS_OVERRIDE";
	/** Index Value - {@value#IS_OVERRIDE_IDX}*/
	public static final int IS_OVERRIDE_IDX = 8;
	
	/**
	 * Index: {@value#HELPDESKID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String HELPDESKID = "HELPDESKID";
	/** Index Value - {@value#HELPDESKID_IDX}*/
	public static final int HELPDESKID_IDX = 9;
	
		
}
