/*
 * Constants for the CIRelAttributes table: PRIMARYKEYID, RELDID1 and RELDID2 at indexes 1, 2 and
 * 3.
 */
package com.adventnet.asset;

public final  class CIRELATTRIBUTES
{
	
	/**
	 * Hidden constructor for a constants-only class.
	 */
	private CIRELATTRIBUTES()
	{
	}

	/**
	Name of the table : CIRelAttributes
	Fields :
		PRIMARYKEYID
		RELDID1
		RELDID2
	**/ 
	
	public static final String TABLE="CIRelAttributes";
	public static final String PRIMARYKEYID="PRIMARYKEYID";
	public static final int PRIMARYKEYID_IDX=1;
	public static final String RELDID1="RELDID1";
	public static final int RELDID1_IDX=2;
	public static final String RELDID2="RELDID2";
	public static final int RELDID2_IDX=3;
}
