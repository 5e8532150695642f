/*
 * Close_Mandatory table name and five column names, each paired with a 1-based index from ID at 1
 * to HELPDESKID at 5.
 */
package com.adventnet.asset;

public final class CLOSE_MANDATORY
{
	/**
	 * Hidden so the class is only used statically.
	 */
	private CLOSE_MANDATORY()
	{
	}

	public static final String TABLE="Close_Mandatory";
	public static final String ID="ID";
	public static final int ID_IDX=1;
	public static final String MODULE="MODULE";
	public static final int MODULE_IDX=2;
	public static final String FIELD_NAME="FIELD_NAME";
	public static final int FIELD_NAME_IDX=3;
	public static final String MANDATORY="MANDATORY";
	public static final int MANDATORY_IDX=4;
	public static final String HELPDESKID="HELPDESKID";
	public static final int HELPDESKID_IDX=5;
	
}
