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
 * {@link table##CATEGORY} - <i>null</i> - Column Index: {@value#CATEGORY_IDX}
 * </br>
 * {@link table##PARAM_NAME} - <i>null</i> - Column Index: {@value#PARAM_NAME_IDX}
 * </br>
 * {@link table##PARAM_VALUE} - <i>null</i> - Column Index: {@value#PARAM_VALUE_IDX}
 * </br>
 * {@link table##HELPDESKID} - <i>null</i> - Column Index: {@value#HELPDESKID_IDX}
 * </br>
 * 
 * </p>
 */
public final class ZRDYNAMICVALUESINFO {

	/**
	 * Constants only, so the private constructor prevents instances. The column names and indexes
	 * match ZOHOREPORTSCONFIGURATION exactly, from ID at 1 to HELPDESKID at 5. The difference is
	 * PARAM_VALUE, declared with length -1 rather than 255, so code shared between the two tables
	 * must not assume the 255 cap. HELPDESKID declares no reference here.
	 */
	private ZRDYNAMICVALUESINFO(){}
	
	/** Table Name */
	public static final String TABLE = "ZRDynamicValuesInfo";
	
	/**
	 * Index: {@value#ID_IDX}
	 * DataType: BIGINT (SERIAL)
	 * Length: 20
	 */
	public static final String ID = "ID";
	/** Index Value - {@value#ID_IDX}*/
	public static final int ID_IDX = 1;
	
	/**
	 * Index: {@value#CATEGORY_IDX}
	 * DataType: VARCHAR
	 * Length: 255
	 */
	public static final String CATEGORY = "CATEGORY";
	/** Index Value - {@value#CATEGORY_IDX}*/
	public static final int CATEGORY_IDX = 2;
	
	/**
	 * Index: {@value#PARAM_NAME_IDX}
	 * DataType: VARCHAR
	 * Length: 255
	 */
	public static final String PARAM_NAME = "PARAM_NAME";
	/** Index Value - {@value#PARAM_NAME_IDX}*/
	public static final int PARAM_NAME_IDX = 3;
	
	/**
	 * Index: {@value#PARAM_VALUE_IDX}
	 * DataType: VARCHAR
	 * Length: -1
	 */
	public static final String PARAM_VALUE = "PARAM_VALUE";
	/** Index Value - {@value#PARAM_VALUE_IDX}*/
	public static final int PARAM_VALUE_IDX = 4;
	
	/**
	 * Index: {@value#HELPDESKID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String HELPDESKID = "HELPDESKID";
	/** Index Value - {@value#HELPDESKID_IDX}*/
	public static final int HELPDESKID_IDX = 5;
	
		
}
