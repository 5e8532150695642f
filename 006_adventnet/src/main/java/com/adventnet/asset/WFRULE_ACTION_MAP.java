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
 * {@link table##ACTIONID} - <i>Refers to {@link WFACTION}.{@link WFACTION#ACTIONID}</i> - Column Index: {@value#ACTIONID_IDX}
 * </br>
 * {@link table##RULEID} - <i>Refers to {@link WFRULE}.{@link WFRULE#RULEID}</i> - Column Index: {@value#RULEID_IDX}
 * </br>
 * {@link table##ORDERID} - <i>null</i> - Column Index: {@value#ORDERID_IDX}
 * </br>
 * 
 * </p>
 */
public final class WFRULE_ACTION_MAP {

	/**
	 * Constants only, so the private constructor prevents instances. Each row pairs a RULEID,
	 * which refers to WFRULE.RULEID, with an ACTIONID, which refers to WFACTION.ACTIONID. ORDERID
	 * is an INT of length 11 stored on each pairing. MAPID at 1 is the serial key that
	 * WFRULECFMAPPING and WFWEBHOOKMAPPING refer to through their WFRULEACTIONID columns.
	 */
	private WFRULE_ACTION_MAP(){}
	
	/** Table Name */
	public static final String TABLE = "WFRule_Action_Map";
	
	/**
	 * Index: {@value#MAPID_IDX}
	 * DataType: BIGINT (SERIAL)
	 * Length: 20
	 */
	public static final String MAPID = "MAPID";
	/** Index Value - {@value#MAPID_IDX}*/
	public static final int MAPID_IDX = 1;
	
	/**
	 * Index: {@value#ACTIONID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String ACTIONID = "ACTIONID";
	/** Index Value - {@value#ACTIONID_IDX}*/
	public static final int ACTIONID_IDX = 2;
	
	/**
	 * Index: {@value#RULEID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String RULEID = "RULEID";
	/** Index Value - {@value#RULEID_IDX}*/
	public static final int RULEID_IDX = 3;
	
	/**
	 * Index: {@value#ORDERID_IDX}
	 * DataType: INT
	 * Length: 11
	 */
	public static final String ORDERID = "ORDERID";
	/** Index Value - {@value#ORDERID_IDX}*/
	public static final int ORDERID_IDX = 4;
	
		
}
