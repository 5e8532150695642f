/*
 * Names the MobileOSInfo table and its four columns, and gives each column a 1-based index that
 * follows declaration order, from RESOURCEID at 1 to BUILDVERSION at 4.
 */
package com.adventnet.asset;

public final class MOBILEOSINFO 
{
	private MOBILEOSINFO() 
	{
	}
	public static final String TABLE = "MobileOSInfo";
	public static final String RESOURCEID = "RESOURCEID";
	public static final int RESOURCEID_IDX = 1;
	
	public static final String OSTYPEID = "OSTYPEID";
	public static final int OSTYPEID_IDX = 2;
	
	public static final String OSVERSION = "OSVERSION";
	public static final int OSVERSION_IDX = 3;
	
	public static final String BUILDVERSION = "BUILDVERSION";
	public static final int BUILDVERSION_IDX = 4;
	
}
