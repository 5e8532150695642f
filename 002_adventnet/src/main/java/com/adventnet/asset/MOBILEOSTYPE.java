/*
 * Names the MobileOSType table and its three columns, and pairs each column string with a 1-based
 * index, from OSTYPEID at 1 to HELPDESKID at 3.
 */
package com.adventnet.asset;

public final class MOBILEOSTYPE 
{
	private MOBILEOSTYPE() 
	{
	}
	public static final String TABLE = "MobileOSType";
	public static final String OSTYPEID = "OSTYPEID";
	public static final int OSTYPEID_IDX = 1;
	
	public static final String OS = "OS";
	public static final int OS_IDX = 2;
	
	public static final String HELPDESKID = "HELPDESKID";
	public static final int HELPDESKID_IDX = 3;
	
}
