package com.adventnet.asset;

/**
 * The table class for table,
 *<p>
 * <pre>
 * <b>{@value#TABLE}</b> - <i>null</i>
 * </pre>
 * </p>
 * <p>
 * {@link table##FIELD_UPDATE_ID} - <i>null</i> - Column Index: {@value#FIELD_UPDATE_ID_IDX}
 * </br>
 * {@link table##ACTIONID} - <i>Refers to {@link WFACTION}.{@link WFACTION#ACTIONID}</i> - Column Index: {@value#ACTIONID_IDX}
 * </br>
 * {@link table##FIELD_NAME} - <i>null</i> - Column Index: {@value#FIELD_NAME_IDX}
 * </br>
 * {@link table##FIELD_VALUE} - <i>null</i> - Column Index: {@value#FIELD_VALUE_IDX}
 * </br>
 * {@link table##ORDERID} - <i>null</i> - Column Index: {@value#ORDERID_IDX}
 * </br>
 * 
 * </p>
 */
public final class WFFIELDUPDATEACTION {

	/**
	 * Constants only, so the private constructor prevents instances. Each row pairs a FIELD_NAME
	 * of up to 200 characters with a FIELD_VALUE of up to 500. The value is stored as text
	 * whatever type the named field has. ACTIONID refers to WFACTION.ACTIONID. ORDERID is an INT
	 * of length 11 kept per row. Indexes run 1 to 5 in declaration order.
	 */
	private WFFIELDUPDATEACTION(){}
	
	/** Table Name */
	public static final String TABLE = "WFFieldUpdateAction";
	
	/**
	 * Index: {@value#FIELD_UPDATE_ID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String FIELD_UPDATE_ID = "FIELD_UPDATE_ID";
	/** Index Value - {@value#FIELD_UPDATE_ID_IDX}*/
	public static final int FIELD_UPDATE_ID_IDX = 1;
	
	/**
	 * Index: {@value#ACTIONID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String ACTIONID = "ACTIONID";
	/** Index Value - {@value#ACTIONID_IDX}*/
	public static final int ACTIONID_IDX = 2;
	
	/**
	 * Index: {@value#FIELD_NAME_IDX}
	 * DataType: VARCHAR
	 * Length: 200
	 */
	public static final String FIELD_NAME = "FIELD_NAME";
	/** Index Value - {@value#FIELD_NAME_IDX}*/
	public static final int FIELD_NAME_IDX = 3;
	
	/**
	 * Index: {@value#FIELD_VALUE_IDX}
	 * DataType: VARCHAR
	 * Length: 500
	 */
	public static final String FIELD_VALUE = "FIELD_VALUE";
	/** Index Value - {@value#FIELD_VALUE_IDX}*/
	public static final int FIELD_VALUE_IDX = 4;
	
	/**
	 * Index: {@value#ORDERID_IDX}
	 * DataType: INT
	 * Length: 11
	 */
	public static final String ORDERID = "ORDERID";
	/** Index Value - {@value#ORDERID_IDX}*/
	public static final int ORDERID_IDX = 5;
	
		
}
