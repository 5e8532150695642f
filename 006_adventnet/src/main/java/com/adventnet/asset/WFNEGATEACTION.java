package com.adventnet.asset;

/**
 * The table class for table,
 *<p>
 * <pre>
 * <b>{@value#TABLE}</b> - <i>null</i>
 * </pre>
 * </p>
 * <p>
 * {@link table##NEGATEID} - <i>null</i> - Column Index: {@value#NEGATEID_IDX}
 * </br>
 * {@link table##ACTIONID} - <i>Refers to {@link WFACTION}.{@link WFACTION#ACTIONID}</i> - Column Index: {@value#ACTIONID_IDX}
 * </br>
 * {@link table##COMMENTS} - <i>null</i> - Column Index: {@value#COMMENTS_IDX}
 * </br>
 * 
 * </p>
 */
public final class WFNEGATEACTION {

	/**
	 * Constants only, so the private constructor prevents instances. NEGATEID at 1 is declared as
	 * a plain BIGINT, without the SERIAL marking carried by WFACTION.ACTIONID. ACTIONID refers to
	 * WFACTION.ACTIONID. COMMENTS holds up to 500 characters.
	 */
	private WFNEGATEACTION(){}
	
	/** Table Name */
	public static final String TABLE = "WFNegateAction";
	
	/**
	 * Index: {@value#NEGATEID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String NEGATEID = "NEGATEID";
	/** Index Value - {@value#NEGATEID_IDX}*/
	public static final int NEGATEID_IDX = 1;
	
	/**
	 * Index: {@value#ACTIONID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String ACTIONID = "ACTIONID";
	/** Index Value - {@value#ACTIONID_IDX}*/
	public static final int ACTIONID_IDX = 2;
	
	/**
	 * Index: {@value#COMMENTS_IDX}
	 * DataType: VARCHAR
	 * Length: 500
	 */
	public static final String COMMENTS = "COMMENTS";
	/** Index Value - {@value#COMMENTS_IDX}*/
	public static final int COMMENTS_IDX = 3;
	
		
}
