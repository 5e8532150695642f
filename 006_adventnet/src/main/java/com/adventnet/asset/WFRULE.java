package com.adventnet.asset;

/**
 * The table class for table,
 *<p>
 * <pre>
 * <b>{@value#TABLE}</b> - <i>null</i>
 * </pre>
 * </p>
 * <p>
 * {@link table##RULEID} - <i>null</i> - Column Index: {@value#RULEID_IDX}
 * </br>
 * {@link table##NAME} - <i>null</i> - Column Index: {@value#NAME_IDX}
 * </br>
 * {@link table##DESCRIPTION} - <i>null</i> - Column Index: {@value#DESCRIPTION_IDX}
 * </br>
 * {@link table##MODULEID} - <i>Refers to {@link MODULES}.{@link MODULES#MODULE_ID}</i> - Column Index: {@value#MODULEID_IDX}
 * </br>
 * {@link table##MODULE_TYPE} - <i>null</i> - Column Index: {@value#MODULE_TYPE_IDX}
 * </br>
 * {@link table##IS_CASCADE} - <i>null</i> - Column Index: {@value#IS_CASCADE_IDX}
 * </br>
 * {@link table##CASCADE_TO_NEXT_GROUP} - <i>null</i> - Column Index: {@value#CASCADE_TO_NEXT_GROUP_IDX}
 * </br>
 * {@link table##IS_ENABLED} - <i>null</i> - Column Index: {@value#IS_ENABLED_IDX}
 * </br>
 * {@link table##ORDERID} - <i>null</i> - Column Index: {@value#ORDERID_IDX}
 * </br>
 * {@link table##GROUPID} - <i>Refers to {@link WFGROUP}.{@link WFGROUP#ID}</i> - Column Index: {@value#GROUPID_IDX}
 * </br>
 * {@link table##TIME_TO_EXECUTE} - <i>null</i> - Column Index: {@value#TIME_TO_EXECUTE_IDX}
 * </br>
 * {@link table##EXECUTE_ON_FIRST_MATCH} - <i>null</i> - Column Index: {@value#EXECUTE_ON_FIRST_MATCH_IDX}
 * </br>
 * {@link table##RULE_TYPE} - <i>null</i> - Column Index: {@value#RULE_TYPE_IDX}
 * </br>
 * {@link table##CRITERIAJSON} - <i>null</i> - Column Index: {@value#CRITERIAJSON_IDX}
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
public final class WFRULE {

	/**
	 * Constants only, so the private constructor prevents instances. RULEID at 1 is the serial key
	 * that both WFRULE_ACTION_MAP and WFRULE_EVENT_MAP refer to. GROUPID places the rule in a
	 * group by referring to WFGROUP.ID. MODULEID refers to MODULES.MODULE_ID, and HELPDESKID at 17
	 * refers to HELPDESK.HELPDESK_ID. Of the four BOOLEAN flags, only EXECUTE_ON_FIRST_MATCH
	 * declares a default, false. IS_CASCADE, CASCADE_TO_NEXT_GROUP and IS_ENABLED declare none
	 * here. RULE_TYPE declares a default of 0. TIME_TO_EXECUTE, ORDERID and MODULE_TYPE are INT of
	 * length 5. CRITERIAJSON is VARCHAR of length 1000, which caps the stored criteria text, and
	 * anything longer exceeds the column. CREATEDTIME and LASTUPDATEDTIME are BIGINT. Indexes run
	 * 1 to 17 in declaration order, so adding a column in the middle would mean shifting every
	 * later index.
	 */
	private WFRULE(){}
	
	/** Table Name */
	public static final String TABLE = "WFRule";
	
	/**
	 * Index: {@value#RULEID_IDX}
	 * DataType: BIGINT (SERIAL)
	 * Length: 20
	 */
	public static final String RULEID = "RULEID";
	/** Index Value - {@value#RULEID_IDX}*/
	public static final int RULEID_IDX = 1;
	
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
	 * Length: 5
	 */
	public static final String MODULE_TYPE = "MODULE_TYPE";
	/** Index Value - {@value#MODULE_TYPE_IDX}*/
	public static final int MODULE_TYPE_IDX = 5;
	
	/**
	 * Index: {@value#IS_CASCADE_IDX}
	 * DataType: BOOLEAN
	 * Length: 5
	 */
	public static final String IS_CASCADE = "IS_CASCADE";
	/** Index Value - {@value#IS_CASCADE_IDX}*/
	public static final int IS_CASCADE_IDX = 6;
	
	/**
	 * Index: {@value#CASCADE_TO_NEXT_GROUP_IDX}
	 * DataType: BOOLEAN
	 * Length: 5
	 */
	public static final String CASCADE_TO_NEXT_GROUP = "CASCADE_TO_NEXT_GROUP";
	/** Index Value - {@value#CASCADE_TO_NEXT_GROUP_IDX}*/
	public static final int CASCADE_TO_NEXT_GROUP_IDX = 7;
	
	/**
	 * Index: {@value#IS_ENABLED_IDX}
	 * DataType: BOOLEAN
	 * Length: 5
	 */
	public static final String IS_ENABLED = "IS_ENABLED";
	/** Index Value - {@value#IS_ENABLED_IDX}*/
	public static final int IS_ENABLED_IDX = 8;
	
	/**
	 * Index: {@value#ORDERID_IDX}
	 * DataType: INT
	 * Length: 5
	 */
	public static final String ORDERID = "ORDERID";
	/** Index Value - {@value#ORDERID_IDX}*/
	public static final int ORDERID_IDX = 9;
	
	/**
	 * Index: {@value#GROUPID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String GROUPID = "GROUPID";
	/** Index Value - {@value#GROUPID_IDX}*/
	public static final int GROUPID_IDX = 10;
	
	/**
	 * Index: {@value#TIME_TO_EXECUTE_IDX}
	 * DataType: INT
	 * Length: 5
	 */
	public static final String TIME_TO_EXECUTE = "TIME_TO_EXECUTE";
	/** Index Value - {@value#TIME_TO_EXECUTE_IDX}*/
	public static final int TIME_TO_EXECUTE_IDX = 11;
	
	/**
	 * Index: {@value#EXECUTE_ON_FIRST_MATCH_IDX}
	 * DataType: BOOLEAN
	 * Length: 5
	 * Default Value: false
	 */
	public static final String EXECUTE_ON_FIRST_MATCH = "EXECUTE_ON_FIRST_MATCH";
	/** Index Value - {@value#EXECUTE_ON_FIRST_MATCH_IDX}*/
	public static final int EXECUTE_ON_FIRST_MATCH_IDX = 12;
	
	/**
	 * Index: {@value#RULE_TYPE_IDX}
	 * DataType: INT
	 * Length: 5
	 * Default Value: 0
	 */
	public static final String RULE_TYPE = "RULE_TYPE";
	/** Index Value - {@value#RULE_TYPE_IDX}*/
	public static final int RULE_TYPE_IDX = 13;
	
	/**
	 * Index: {@value#CRITERIAJSON_IDX}
	 * DataType: VARCHAR
	 * Length: 1000
	 */
	public static final String CRITERIAJSON = "CRITERIAJSON";
	/** Index Value - {@value#CRITERIAJSON_IDX}*/
	public static final int CRITERIAJSON_IDX = 14;
	
	/**
	 * Index: {@value#CREATEDTIME_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String CREATEDTIME = "CREATEDTIME";
	/** Index Value - {@value#CREATEDTIME_IDX}*/
	public static final int CREATEDTIME_IDX = 15;
	
	/**
	 * Index: {@value#LASTUPDATEDTIME_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String LASTUPDATEDTIME = "LASTUPDATEDTIME";
	/** Index Value - {@value#LASTUPDATEDTIME_IDX}*/
	public static final int LASTUPDATEDTIME_IDX = 16;
	
	/**
	 * Index: {@value#HELPDESKID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String HELPDESKID = "HELPDESKID";
	/** Index Value - {@value#HELPDESKID_IDX}*/
	public static final int HELPDESKID_IDX = 17;
	
		
}
