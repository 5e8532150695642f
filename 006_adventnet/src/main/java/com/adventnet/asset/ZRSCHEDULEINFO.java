package com.adventnet.asset;

/**
 * The table class for table,
 *<p>
 * <pre>
 * <b>{@value#TABLE}</b> - <i>null</i>
 * </pre>
 * </p>
 * <p>
 * {@link table##INSTANCEID} - <i>null</i> - Column Index: {@value#INSTANCEID_IDX}
 * </br>
 * {@link table##HELPDESKID} - <i>null</i> - Column Index: {@value#HELPDESKID_IDX}
 * </br>
 * 
 * </p>
 */
public final class ZRSCHEDULEINFO {

	/**
	 * Constants only, so the private constructor prevents instances. The table has two BIGINT
	 * columns, INSTANCEID at 1 and HELPDESKID at 2, and neither is declared serial or as a
	 * reference.
	 */
	private ZRSCHEDULEINFO(){}
	
	/** Table Name */
	public static final String TABLE = "ZRScheduleInfo";
	
	/**
	 * Index: {@value#INSTANCEID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String INSTANCEID = "INSTANCEID";
	/** Index Value - {@value#INSTANCEID_IDX}*/
	public static final int INSTANCEID_IDX = 1;
	
	/**
	 * Index: {@value#HELPDESKID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String HELPDESKID = "HELPDESKID";
	/** Index Value - {@value#HELPDESKID_IDX}*/
	public static final int HELPDESKID_IDX = 2;
	
		
}
