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
 * {@link table##EMAILID} - <i>null</i> - Column Index: {@value#EMAILID_IDX}
 * </br>
 * {@link table##USERID} - <i>Refers to {@link AAAUSER}.{@link AAAUSER#USER_ID}</i> - Column Index: {@value#USERID_IDX}
 * </br>
 * {@link table##USERTYPEID} - <i>null</i> - Column Index: {@value#USERTYPEID_IDX}
 * </br>
 * {@link table##HELPDESKID} - <i>null</i> - Column Index: {@value#HELPDESKID_IDX}
 * </br>
 * 
 * </p>
 */
public final class ZRSHAREDUSERS {

	/**
	 * Constants only, so the private constructor prevents instances. A row holds both EMAILID,
	 * text of up to 255 characters, and USERID, a BIGINT that refers to AAAUSER.USER_ID.
	 * USERTYPEID and HELPDESKID are BIGINT columns with no declared reference. ID at 1 is the
	 * serial key. Indexes run 1 to 5.
	 */
	private ZRSHAREDUSERS(){}
	
	/** Table Name */
	public static final String TABLE = "ZRSharedUsers";
	
	/**
	 * Index: {@value#ID_IDX}
	 * DataType: BIGINT (SERIAL)
	 * Length: 20
	 */
	public static final String ID = "ID";
	/** Index Value - {@value#ID_IDX}*/
	public static final int ID_IDX = 1;
	
	/**
	 * Index: {@value#EMAILID_IDX}
	 * DataType: VARCHAR
	 * Length: 255
	 */
	public static final String EMAILID = "EMAILID";
	/** Index Value - {@value#EMAILID_IDX}*/
	public static final int EMAILID_IDX = 2;
	
	/**
	 * Index: {@value#USERID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String USERID = "USERID";
	/** Index Value - {@value#USERID_IDX}*/
	public static final int USERID_IDX = 3;
	
	/**
	 * Index: {@value#USERTYPEID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String USERTYPEID = "USERTYPEID";
	/** Index Value - {@value#USERTYPEID_IDX}*/
	public static final int USERTYPEID_IDX = 4;
	
	/**
	 * Index: {@value#HELPDESKID_IDX}
	 * DataType: BIGINT
	 * Length: 20
	 */
	public static final String HELPDESKID = "HELPDESKID";
	/** Index Value - {@value#HELPDESKID_IDX}*/
	public static final int HELPDESKID_IDX = 5;
	
		
}
