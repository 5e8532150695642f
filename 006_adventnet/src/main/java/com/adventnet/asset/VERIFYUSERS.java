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
 * {@link table##USERID} - <i>null</i> - Column Index: {@value#USERID_IDX}
 * </br>
 * {@link table##CREATEDBY} - <i>Refers to {@link AAAUSER}.{@link AAAUSER#USER_ID}</i> - Column Index: {@value#CREATEDBY_IDX}
 * </br>
 * {@link table##CREATEDTIME} - <i>null</i> - Column Index: {@value#CREATEDTIME_IDX}
 * </br>
 * 
 * </p>
 */
public final class VERIFYUSERS {

	/**
	 * Holds only constants, so the private constructor keeps the class from being instantiated.
	 * Each _IDX value is a 1-based column position, from ID at 1 to CREATEDTIME at 4, and
	 * renumbering one changes what any lookup by index reads. USERID here is VARCHAR text.
	 * CREATEDBY is the BIGINT column that refers to AAAUSER.
	 */
	private VERIFYUSERS(){}
	
	/** Table Name */
	public static final String TABLE = "VerifyUsers";
	
	/**
	 * Index: {@value#ID_IDX}
	 * DataType: BIGINT (SERIAL)
	 * Length: 20
	 */
	public static final String ID = "ID";
	/** Index Value - {@value#ID_IDX}*/
	public static final int ID_IDX = 1;
	
	/**
	 * Index: {@value#USERID_IDX}
	 * DataType: VARCHAR
	 * Length: 255
	 */
	public static final String USERID = "USERID";
	/** Index Value - {@value#USERID_IDX}*/
	public static final int USERID_IDX = 2;
	
	/**
	 * Index: {@value#CREATEDBY_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String CREATEDBY = "CREATEDBY";
	/** Index Value - {@value#CREATEDBY_IDX}*/
	public static final int CREATEDBY_IDX = 3;
	
	/**
	 * Index: {@value#CREATEDTIME_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String CREATEDTIME = "CREATEDTIME";
	/** Index Value - {@value#CREATEDTIME_IDX}*/
	public static final int CREATEDTIME_IDX = 4;
	
		
}
