package com.adventnet.asset;

/**
 * This class holds the field details of the table SDPDCTechnicianSyncBacklog
 */
 public final class SDPDCTECHNICIANSYNCBACKLOG{

	private SDPDCTECHNICIANSYNCBACKLOG()
	{
	}
	//Table name
	public static final String TABLE = "SDPDCTechnicianSyncBacklog"; //NO I18N

	//The fields of the table
	public static final String ENTRYID = "ENTRYID";//NO I18N
	/**
	 * Columns are numbered from 1 in declaration order, so ENTRYID is 1 and HELPDESKID is 4.
	 */
	public static final int ENTRYID_IDX = 1;

	public static final String USERID = "USERID";//NO I18N
	public static final int USERID_IDX = 2;

	public static final String OPERATION = "OPERATION";//NO I18N
	public static final int OPERATION_IDX = 3;

	public static final String HELPDESKID = "HELPDESKID";//NO I18N
	public static final int HELPDESKID_IDX = 4;

}
