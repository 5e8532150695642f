package com.adventnet.asset;

/**
 * This class holds the field details of the table QueueRoleToUserMapping
 */
 public final class QUEUEROLETOUSERMAPPING{

	private QUEUEROLETOUSERMAPPING()
	{
	}
	//Table name
	public static final String TABLE = "QueueRoleToUserMapping"; //NO I18N

	//The fields of the table
	public static final String MAPPINGID = "MAPPINGID";//NO I18N
	/**
	 * Positions start at 1, not 0, and run in declaration order up to 5. Inserting a column means
	 * renumbering every later _IDX value.
	 */
	public static final int MAPPINGID_IDX = 1;

	public static final String ORGROLEID = "ORGROLEID";//NO I18N
	public static final int ORGROLEID_IDX = 2;

	public static final String USERID = "USERID";//NO I18N
	public static final int USERID_IDX = 3;

	public static final String QUEUEID = "QUEUEID";//NO I18N
	public static final int QUEUEID_IDX = 4;

	public static final String HELPDESKID = "HELPDESKID";//NO I18N
	public static final int HELPDESKID_IDX = 5;

}
