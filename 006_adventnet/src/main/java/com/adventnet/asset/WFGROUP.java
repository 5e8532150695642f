package com.adventnet.asset;

/**
 * The table class for table,
 *<p>
 * <pre>
 * <b>{@value#TABLE}</b> - <i>null</i>
 * </pre>
 * </p>
 * <p>
 * {@link table##ID} - <i>null</i> - Column Index: {@value#ID_IDX}
 * </br>
 * {@link table##NAME} - <i>null</i> - Column Index: {@value#NAME_IDX}
 * </br>
 * {@link table##DESCRIPTION} - <i>null</i> - Column Index: {@value#DESCRIPTION_IDX}
 * </br>
 * {@link table##MODULEID} - <i>Refers to {@link MODULES}.{@link MODULES#MODULE_ID}</i> - Column Index: {@value#MODULEID_IDX}
 * </br>
 * {@link table##MODULE_TYPE} - <i>null</i> - Column Index: {@value#MODULE_TYPE_IDX}
 * </br>
 * {@link table##TYPE} - <i>null</i> - Column Index: {@value#TYPE_IDX}
 * </br>
 * {@link table##ORDERID} - <i>null</i> - Column Index: {@value#ORDERID_IDX}
 * </br>
 * {@link table##CREATEDTIME} - <i>null</i> - Column Index: {@value#CREATEDTIME_IDX}
 * </br>
 * {@link table##LASTUPDATEDTIME} - <i>null</i> - Column Index: {@value#LASTUPDATEDTIME_IDX}
 * </br>
 * {@link table##HELPDESKID} - <i>Refers to {@link HELPDESK}.{@link HELPDESK#HELPDESK_ID}</i> - Column Index: {@value#HELPDESKID_IDX}
 * </br>
 * 
 * </p>
 */
public final class WFGROUP {

	/**
	 * Constants only, so the private constructor prevents instances. ID at 1 is the serial key
	 * that WFRULE.GROUPID refers to. MODULEID refers to MODULES.MODULE_ID. MODULE_TYPE and TYPE
	 * are separate INT columns at 5 and 6 and are not interchangeable. ORDERID is an INT of length
	 * 5, narrower than the length 11 used by ORDERID in WFFIELDUPDATEACTION and WFRULE_ACTION_MAP.
	 * CREATEDTIME and LASTUPDATEDTIME are BIGINT values. HELPDESKID at 10 refers to
	 * HELPDESK.HELPDESK_ID.
	 */
	private WFGROUP(){}
	
	/** Table Name */
	public static final String TABLE = "WFGroup";
	
	/**
	 * Index: {@value#ID_IDX}
	 * DataType: BIGINT (SERIAL)
	 * Length: 20
	 */
	public static final String ID = "ID";
	/** Index Value - {@value#ID_IDX}*/
	public static final int ID_IDX = 1;
	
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
	 * Index: {@value#MODULEID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String MODULEID = "MODULEID";
	/** Index Value - {@value#MODULEID_IDX}*/
	public static final int MODULEID_IDX = 4;
	
	/**
	 * Index: {@value#MODULE_TYPE_IDX}
	 * DataType: INT
	 * Length: 10
	 */
	public static final String MODULE_TYPE = "MODULE_TYPE";
	/** Index Value - {@value#MODULE_TYPE_IDX}*/
	public static final int MODULE_TYPE_IDX = 5;
	
	/**
	 * Index: {@value#TYPE_IDX}
	 * DataType: INT
	 * Length: 10
	 */
	public static final String TYPE = "TYPE";
	/** Index Value - {@value#TYPE_IDX}*/
	public static final int TYPE_IDX = 6;
	
	/**
	 * Index: {@value#ORDERID_IDX}
	 * DataType: INT
	 * Length: 5
	 */
	public static final String ORDERID = "ORDERID";
	/** Index Value - {@value#ORDERID_IDX}*/
	public static final int ORDERID_IDX = 7;
	
	/**
	 * Index: {@value#CREATEDTIME_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String CREATEDTIME = "CREATEDTIME";
	/** Index Value - {@value#CREATEDTIME_IDX}*/
	public static final int CREATEDTIME_IDX = 8;
	
	/**
	 * Index: {@value#LASTUPDATEDTIME_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String LASTUPDATEDTIME = "LASTUPDATEDTIME";
	/** Index Value - {@value#LASTUPDATEDTIME_IDX}*/
	public static final int LASTUPDATEDTIME_IDX = 9;
	
	/**
	 * Index: {@value#HELPDESKID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String HELPDESKID = "HELPDESKID";
	/** Index Value - {@value#HELPDESKID_IDX}*/
	public static final int HELPDESKID_IDX = 10;
	
		
}
