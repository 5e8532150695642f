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
 * {@link table##DISPLAY_NAME} - <i>null</i> - Column Index: {@value#DISPLAY_NAME_IDX}
 * </br>
 * {@link table##MODULEID} - <i>Refers to {@link MODULES}.{@link MODULES#MODULE_ID}</i> - Column Index: {@value#MODULEID_IDX}
 * </br>
 * {@link table##PARENT_MODULEID} - <i>Refers to {@link MODULES}.{@link MODULES#MODULE_ID}</i> - Column Index: {@value#PARENT_MODULEID_IDX}
 * </br>
 * {@link table##ENTITY_OPERATION} - <i>null</i> - Column Index: {@value#ENTITY_OPERATION_IDX}
 * </br>
 * {@link table##CONVENIENCE_OPERATION_NAME} - <i>null</i> - Column Index: {@value#CONVENIENCE_OPERATION_NAME_IDX}
 * </br>
 * 
 * </p>
 */
public final class WFEVENT {

	/**
	 * Constants only, so the constructor is private. MODULEID and PARENT_MODULEID both refer to
	 * MODULES.MODULE_ID, so an event row names two module rows that may differ. Columns 4 and 5
	 * share a type and are easy to swap by mistake. NAME and DISPLAY_NAME are separate
	 * 200-character columns and need not hold the same text. ID at 1 is the serial key that
	 * WFRULE_EVENT_MAP.EVENTID refers to. Indexes run 1 to 7 in declaration order.
	 */
	private WFEVENT(){}
	
	/** Table Name - WFEvent(Any Update on Asset etc) */
	public static final String TABLE = "WFEvent";
	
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
	 * Length: 200
	 */
	public static final String NAME = "NAME";
	/** Index Value - {@value#NAME_IDX}*/
	public static final int NAME_IDX = 2;
	
	/**
	 * Index: {@value#DISPLAY_NAME_IDX}
	 * DataType: VARCHAR
	 * Length: 200
	 */
	public static final String DISPLAY_NAME = "DISPLAY_NAME";
	/** Index Value - {@value#DISPLAY_NAME_IDX}*/
	public static final int DISPLAY_NAME_IDX = 3;
	
	/**
	 * Index: {@value#MODULEID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String MODULEID = "MODULEID";
	/** Index Value - {@value#MODULEID_IDX}*/
	public static final int MODULEID_IDX = 4;
	
	/**
	 * Index: {@value#PARENT_MODULEID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String PARENT_MODULEID = "PARENT_MODULEID";
	/** Index Value - {@value#PARENT_MODULEID_IDX}*/
	public static final int PARENT_MODULEID_IDX = 5;
	
	/**
	 * Index: {@value#ENTITY_OPERATION_IDX}
	 * DataType: VARCHAR
	 * Length: 100
	 */
	public static final String ENTITY_OPERATION = "ENTITY_OPERATION";
	/** Index Value - {@value#ENTITY_OPERATION_IDX}*/
	public static final int ENTITY_OPERATION_IDX = 6;
	
	/**
	 * Index: {@value#CONVENIENCE_OPERATION_NAME_IDX}
	 * DataType: VARCHAR
	 * Length: 100
	 */
	public static final String CONVENIENCE_OPERATION_NAME = "CONVENIENCE_OPERATION_NAME";
	/** Index Value - {@value#CONVENIENCE_OPERATION_NAME_IDX}*/
	public static final int CONVENIENCE_OPERATION_NAME_IDX = 7;
	
		
}
