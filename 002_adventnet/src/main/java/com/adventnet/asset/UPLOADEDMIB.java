/*
 * Gives the UploadedMIB table name and three column names with their 1-based positions: MIBFILEID
 * 1, MIBNAME 2, HELPDESKID 3.
 */
package com.adventnet.asset;

public final class UPLOADEDMIB 
{
	private UPLOADEDMIB(){}
	public static final java.lang.String TABLE="UploadedMIB";
	public static final java.lang.String MIBFILEID="MIBFILEID";
	public static final int MIBFILEID_IDX=1;
	public static final java.lang.String MIBNAME="MIBNAME";
	public static final int MIBNAME_IDX=2;
	public static final java.lang.String HELPDESKID="HELPDESKID";
	public static final int HELPDESKID_IDX=3;
}
