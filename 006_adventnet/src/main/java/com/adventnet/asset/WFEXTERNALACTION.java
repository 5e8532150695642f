package com.adventnet.asset;

/**
 * The table class for table,
 *<p>
 * <pre>
 * <b>{@value#TABLE}</b> - <i>null</i>
 * </pre>
 * </p>
 * <p>
 * {@link table##EXTERNAL_ACTION_ID} - <i>null</i> - Column Index: {@value#EXTERNAL_ACTION_ID_IDX}
 * </br>
 * {@link table##ACTIONID} - <i>Refers to {@link WFACTION}.{@link WFACTION#ACTIONID}</i> - Column Index: {@value#ACTIONID_IDX}
 * </br>
 * {@link table##COMMAND} - <i>null</i> - Column Index: {@value#COMMAND_IDX}
 * </br>
 * 
 * </p>
 */
public final class WFEXTERNALACTION {

	/**
	 * Constants only, so the private constructor prevents instances. ACTIONID refers to
	 * WFACTION.ACTIONID, which ties each row to one action. COMMAND is VARCHAR with a declared
	 * length of 200, so longer text exceeds the column. Indexes run 1 to 3.
	 */
	private WFEXTERNALACTION(){}
	
	/** Table Name */
	public static final String TABLE = "WFExternalAction";
	
	/**
	 * Index: {@value#EXTERNAL_ACTION_ID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String EXTERNAL_ACTION_ID = "EXTERNAL_ACTION_ID";
	/** Index Value - {@value#EXTERNAL_ACTION_ID_IDX}*/
	public static final int EXTERNAL_ACTION_ID_IDX = 1;
	
	/**
	 * Index: {@value#ACTIONID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String ACTIONID = "ACTIONID";
	/** Index Value - {@value#ACTIONID_IDX}*/
	public static final int ACTIONID_IDX = 2;
	
	/**
	 * Index: {@value#COMMAND_IDX}
	 * DataType: VARCHAR
	 * Length: 200
	 */
	public static final String COMMAND = "COMMAND";
	/** Index Value - {@value#COMMAND_IDX}*/
	public static final int COMMAND_IDX = 3;
	
		
}
