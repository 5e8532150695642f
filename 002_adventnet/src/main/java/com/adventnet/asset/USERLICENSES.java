/*
 * Holds the UserLicenses table name and two columns: LICENSEID at position 1 and NOOFUSERS at 2.
 */
package com.adventnet.asset;

public final class USERLICENSES 
{
	private USERLICENSES(){}
	public static final java.lang.String TABLE="UserLicenses";
	public static final java.lang.String LICENSEID="LICENSEID";
	public static final int LICENSEID_IDX=1;
	public static final java.lang.String NOOFUSERS="NOOFUSERS";
	public static final int NOOFUSERS_IDX=2;
}
