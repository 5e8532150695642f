package com.adventnet.asset;

/**
 * This class holds the field details of the table RegionRoleToUserMapping
 */
 public final class REGIONROLETOUSERMAPPING{

	private REGIONROLETOUSERMAPPING()
	{
	}
	//Table name
	public static final String TABLE = "RegionRoleToUserMapping"; //NO I18N

	//The fields of the table
	public static final String MAPPINGID = "MAPPINGID";//NO I18N
	public static final int MAPPINGID_IDX = 1;

	public static final String ORGROLEID = "ORGROLEID";//NO I18N
	public static final int ORGROLEID_IDX = 2;

	public static final String USERID = "USERID";//NO I18N
	public static final int USERID_IDX = 3;

	/**
	 * Same layout as QUEUEROLETOUSERMAPPING except that REGIONID sits at position 4, where that
	 * table has QUEUEID.
	 */
	public static final String REGIONID = "REGIONID";//NO I18N
	public static final int REGIONID_IDX = 4;

	public static final String HELPDESKID = "HELPDESKID";//NO I18N
	public static final int HELPDESKID_IDX = 5;

}
