package com.adventnet.asset;

/**
 * This class holds the field details of the table SDPJobsInfo
 */
 public final class SDPJOBSINFO{

	private SDPJOBSINFO()
	{
	}
	//Table name
	public static final String TABLE = "SDPJobsInfo"; //NO I18N

	//The fields of the table
	public static final String SDPJOBID = "SDPJOBID";//NO I18N
	/**
	 * Positions run 1 to 12 with no gaps; inserting a column means renumbering every _IDX after
	 * it.
	 */
	public static final int SDPJOBID_IDX = 1;

	public static final String RESOURCEID = "RESOURCEID";//NO I18N
	public static final int RESOURCEID_IDX = 2;

	public static final String RESOURCENAME = "RESOURCENAME";//NO I18N
	public static final int RESOURCENAME_IDX = 3;

	/**
	 * RESOURCEID at 2 and DCRESOURCEID at 4 are separate columns with separate positions, so
	 * reading one index for the other gives the wrong value.
	 */
	public static final String DCRESOURCEID = "DCRESOURCEID";//NO I18N
	public static final int DCRESOURCEID_IDX = 4;

	public static final String DCJOBID = "DCJOBID";//NO I18N
	public static final int DCJOBID_IDX = 5;

	public static final String AUDITTOKENID = "AUDITTOKENID";//NO I18N
	public static final int AUDITTOKENID_IDX = 6;

	/**
	 * This has the same string as the STATUSID column of SCANJOBSTATUSES, so a join on them must
	 * qualify each by TABLE.
	 */
	public static final String STATUSID = "STATUSID";//NO I18N
	public static final int STATUSID_IDX = 7;

	public static final String AUDITID = "AUDITID";//NO I18N
	public static final int AUDITID_IDX = 8;

	public static final String DCERRORCODE = "DCERRORCODE";//NO I18N
	public static final int DCERRORCODE_IDX = 9;

	public static final String DCERRORMESSAGE = "DCERRORMESSAGE";//NO I18N
	public static final int DCERRORMESSAGE_IDX = 10;

	public static final String DCKBLINK = "DCKBLINK";//NO I18N
	public static final int DCKBLINK_IDX = 11;

	public static final String HELPDESKID = "HELPDESKID";//NO I18N
	public static final int HELPDESKID_IDX = 12;

}
