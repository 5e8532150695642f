package com.adventnet.asset;

/**
 * This class holds the field details of the table ReconciledSW
 */
 public final class RECONCILEDSW{

	private RECONCILEDSW()
	{
	}
	//Table name
	public static final String TABLE = "ReconciledSW"; //NO I18N

	//The fields of the table
	public static final String RECONCILEID = "ReconcileID";//NO I18N
	/**
	 * Only this column keeps mixed case, "ReconcileID"; the other three are upper case, so compare
	 * names exactly as declared.
	 */
	public static final int RECONCILEID_IDX = 1;

	public static final String SOFTWARENAME = "SOFTWARENAME";//NO I18N
	public static final int SOFTWARENAME_IDX = 2;

	public static final String SOFTWAREID = "SOFTWAREID";//NO I18N
	public static final int SOFTWAREID_IDX = 3;

	public static final String HELPDESKID = "HELPDESKID";//NO I18N
	public static final int HELPDESKID_IDX = 4;

}
