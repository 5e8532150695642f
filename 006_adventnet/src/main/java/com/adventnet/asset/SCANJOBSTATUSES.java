package com.adventnet.asset;

/**
 * This class holds the field details of the table ScanJobStatuses
 */
 public final class SCANJOBSTATUSES{

	private SCANJOBSTATUSES()
	{
	}
	//Table name
	public static final String TABLE = "ScanJobStatuses"; //NO I18N

	//The fields of the table
	public static final String STATUSID = "STATUSID";//NO I18N
	/**
	 * Positions run 1 to 4 in declaration order, and HELPDESKID comes last here, after the status
	 * columns.
	 */
	public static final int STATUSID_IDX = 1;

	public static final String STATUS = "STATUS";//NO I18N
	public static final int STATUS_IDX = 2;

	public static final String ISFINALSTATE = "ISFINALSTATE";//NO I18N
	public static final int ISFINALSTATE_IDX = 3;

	public static final String HELPDESKID = "HELPDESKID";//NO I18N
	public static final int HELPDESKID_IDX = 4;

}
