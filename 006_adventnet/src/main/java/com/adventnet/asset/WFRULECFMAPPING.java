package com.adventnet.asset;

/**
 * The table class for table,
 *<p>
 * <pre>
 * <b>{@value#TABLE}</b> - <i>null</i>
 * </pre>
 * </p>
 * <p>
 * {@link table##WFRULECFMAPPINGID} - <i>null</i> - Column Index: {@value#WFRULECFMAPPINGID_IDX}
 * </br>
 * {@link table##WFRULEACTIONID} - <i>Refers to {@link WFRULE_ACTION_MAP}.{@link WFRULE_ACTION_MAP#MAPID}</i> - Column Index: {@value#WFRULEACTIONID_IDX}
 * </br>
 * {@link table##CFDETAILID} - <i>Refers to {@link CFDETAILS}.{@link CFDETAILS#CF_ID}</i> - Column Index: {@value#CFDETAILID_IDX}
 * </br>
 * 
 * </p>
 */
public final class WFRULECFMAPPING {

	/**
	 * Constants only, so the private constructor prevents instances. WFRULEACTIONID refers to
	 * WFRULE_ACTION_MAP.MAPID, not to WFRULE or WFACTION directly. Each row therefore attaches to
	 * one rule-action pairing rather than to a rule or an action alone. CFDETAILID refers to
	 * CFDETAILS.CF_ID. Indexes run 1 to 3.
	 */
	private WFRULECFMAPPING(){}
	
	/** Table Name */
	public static final String TABLE = "WFRuleCFMapping";
	
	/**
	 * Index: {@value#WFRULECFMAPPINGID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String WFRULECFMAPPINGID = "WFRULECFMAPPINGID";
	/** Index Value - {@value#WFRULECFMAPPINGID_IDX}*/
	public static final int WFRULECFMAPPINGID_IDX = 1;
	
	/**
	 * Index: {@value#WFRULEACTIONID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String WFRULEACTIONID = "WFRULEACTIONID";
	/** Index Value - {@value#WFRULEACTIONID_IDX}*/
	public static final int WFRULEACTIONID_IDX = 2;
	
	/**
	 * Index: {@value#CFDETAILID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String CFDETAILID = "CFDETAILID";
	/** Index Value - {@value#CFDETAILID_IDX}*/
	public static final int CFDETAILID_IDX = 3;
	
		
}
