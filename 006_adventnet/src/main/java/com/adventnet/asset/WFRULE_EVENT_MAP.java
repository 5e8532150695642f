package com.adventnet.asset;

/**
 * The table class for table,
 *<p>
 * <pre>
 * <b>{@value#TABLE}</b> - <i>null</i>
 * </pre>
 * </p>
 * <p>
 * {@link table##MAPID} - <i>null</i> - Column Index: {@value#MAPID_IDX}
 * </br>
 * {@link table##RULEID} - <i>Refers to {@link WFRULE}.{@link WFRULE#RULEID}</i> - Column Index: {@value#RULEID_IDX}
 * </br>
 * {@link table##EVENTID} - <i>Refers to {@link WFEVENT}.{@link WFEVENT#ID}</i> - Column Index: {@value#EVENTID_IDX}
 * </br>
 * 
 * </p>
 */
public final class WFRULE_EVENT_MAP {

	/**
	 * Constants only, so the private constructor prevents instances. Each row pairs a RULEID,
	 * which refers to WFRULE.RULEID, with an EVENTID. The event side targets WFEVENT.ID, not a
	 * column named EVENTID. MAPID at 1 is a serial key.
	 */
	private WFRULE_EVENT_MAP(){}
	
	/** Table Name */
	public static final String TABLE = "WFRule_Event_Map";
	
	/**
	 * Index: {@value#MAPID_IDX}
	 * DataType: BIGINT (SERIAL)
	 * Length: 20
	 */
	public static final String MAPID = "MAPID";
	/** Index Value - {@value#MAPID_IDX}*/
	public static final int MAPID_IDX = 1;
	
	/**
	 * Index: {@value#RULEID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String RULEID = "RULEID";
	/** Index Value - {@value#RULEID_IDX}*/
	public static final int RULEID_IDX = 2;
	
	/**
	 * Index: {@value#EVENTID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String EVENTID = "EVENTID";
	/** Index Value - {@value#EVENTID_IDX}*/
	public static final int EVENTID_IDX = 3;
	
		
}
