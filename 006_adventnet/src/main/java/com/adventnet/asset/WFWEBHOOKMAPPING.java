package com.adventnet.asset;

/**
 * The table class for table,
 *<p>
 * <pre>
 * <b>{@value#TABLE}</b> - <i>null</i>
 * </pre>
 * </p>
 * <p>
 * {@link table##WFWEBHOOKMAPPINGID} - <i>null</i> - Column Index: {@value#WFWEBHOOKMAPPINGID_IDX}
 * </br>
 * {@link table##WFRULEACTIONID} - <i>Refers to {@link WFRULE_ACTION_MAP}.{@link WFRULE_ACTION_MAP#MAPID}</i> - Column Index: {@value#WFRULEACTIONID_IDX}
 * </br>
 * {@link table##WEBHOOKACTIONID} - <i>Refers to {@link WFWEBHOOKACTION}.{@link WFWEBHOOKACTION#WEBHOOKACTIONID}</i> - Column Index: {@value#WEBHOOKACTIONID_IDX}
 * </br>
 * 
 * </p>
 */
public final class WFWEBHOOKMAPPING {

	/**
	 * Constants only, so the private constructor prevents instances. The WFWEBHOOKMAPPINGID
	 * constant holds the mixed-case string WFWebhookMappingID, unlike the upper-case column names
	 * elsewhere, so use the constant rather than retyping the name. WFRULEACTIONID refers to
	 * WFRULE_ACTION_MAP.MAPID. WEBHOOKACTIONID refers to WFWEBHOOKACTION.WEBHOOKACTIONID.
	 */
	private WFWEBHOOKMAPPING(){}
	
	/** Table Name */
	public static final String TABLE = "WFWebhookMapping";
	
	/**
	 * Index: {@value#WFWEBHOOKMAPPINGID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String WFWEBHOOKMAPPINGID = "WFWebhookMappingID";
	/** Index Value - {@value#WFWEBHOOKMAPPINGID_IDX}*/
	public static final int WFWEBHOOKMAPPINGID_IDX = 1;
	
	/**
	 * Index: {@value#WFRULEACTIONID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String WFRULEACTIONID = "WFRULEACTIONID";
	/** Index Value - {@value#WFRULEACTIONID_IDX}*/
	public static final int WFRULEACTIONID_IDX = 2;
	
	/**
	 * Index: {@value#WEBHOOKACTIONID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String WEBHOOKACTIONID = "WEBHOOKACTIONID";
	/** Index Value - {@value#WEBHOOKACTIONID_IDX}*/
	public static final int WEBHOOKACTIONID_IDX = 3;
	
		
}
